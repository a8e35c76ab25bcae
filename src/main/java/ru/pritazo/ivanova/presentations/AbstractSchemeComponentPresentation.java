package ru.pritazo.ivanova.presentations;

import java.awt.Graphics;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.AbstractSchemeComponent;
import ru.pritazo.ivanova.saveload.SavingObject;

/**
 * Abstract boss class for all element which can be used in the scheme
 * 
 * 
 * @param <E>
 *            type of the corresponding model
 */
public abstract class AbstractSchemeComponentPresentation<E extends AbstractSchemeComponent>
		implements SavingObject<Element> {
	/** Scheme where element is used */
	private JSchemeEditor scheme;
	/** Presentation model */
	private final E model;
	/** Flag showing whether the element is selected */
	private boolean selected = false;
	/** Flag showing whether the element is selected as an error */
	private boolean selectedAsError = false;

	/**
	 * Constructor.
	 * 
	 * @param scheme
	 * @param model
	 * @throws IllegalArgumentException if at least one of the arguments is null
	 */
	protected AbstractSchemeComponentPresentation(E model, JSchemeEditor scheme)
			throws IllegalArgumentException {
		// The message names only 'model', but a null scheme also triggers it.
		if (model == null || scheme == null) {
			throw new IllegalArgumentException(
					"Null isn't aplicapable for the argument 'model'");
		}
		this.model = model;
		this.scheme = scheme;
	}

	/**
	 * @return the scheme
	 */
	public final JSchemeEditor getScheme() {
		return scheme;
	}

	/**
	 * @param scheme
	 *            the scheme to set
	 */
	public final void setScheme(JSchemeEditor scheme) {
		this.scheme = scheme;
	}

	/**
	 * @return the model
	 */
	public E getModel() {
		return model;
	}

	/**
	 * @return the selected
	 */
	public final boolean isSelected() {
		return selected;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the selectedAsError
	 */
	public final boolean isSelectedAsError() {
		return selectedAsError;
	}

	/**
	 * Sets selected as error flag if the element is information. Do nothing if
	 * the element isn't information.
	 * 
	 * @param selectedAsError
	 *            is the component selected as an error one
	 */
	public final void setSelectedAsError(boolean selectedAsError) {
		// Only an element whose model is information can be flagged as an error; clearing the flag
		// is always allowed.
		if (!getModel().isInformation() && selectedAsError) {
			return;
		}
		this.selectedAsError = selectedAsError;
		// A repaint follows every accepted change, so the error fill shows at once.
		getScheme().repaint();
	}

	// ///////////////////////////////////////////////////////////////////
	// New graphics colors can be added for new elements properties //
	// ///////////////////////////////////////////////////////////////////

	/**
	 * Sets on the given graphics informing color fore the element.
	 * 
	 * @param g
	 *            graphics for which informing color is set
	 * @return true if any information is set to the element
	 */
	public boolean setInformingColor(Graphics g) {
		// Error takes precedence over warning; with neither, the normal painting color is set and
		// false is returned.
		boolean information = true;
		if (model.isError()) {
			g.setColor(scheme.getErrorColor());
		} else if (model.isWarning()) {
			g.setColor(scheme.getWarningColor());

		} else {
			information = false;
			g.setColor(scheme.getPaintingColor());
		}
		return information;
	}

	/**
	 * Sets on the given graphics selection color fore the element.
	 * 
	 * @param g
	 *            graphics for which seection color is set
	 */
	public void setSelectionColor(Graphics g) {
		g.setColor(scheme.getSelectionColor());
	}

	/**
	 * Sets on the given graphics calculating color fore the element.
	 * 
	 * @param g
	 *            graphics for which calculating color is set
	 */
	public void setCalculatingColor(Graphics g) {
		g.setColor(scheme.getCalculatingColor());
	}

	/**
	 * Sets on the given graphics main painting color fore the element.
	 * 
	 * @param g
	 *            graphics for which painting color is set
	 */
	public void setPaintingColor(Graphics g) {
		g.setColor(scheme.getPaintingColor());
	}

	/**
	 * Sets on the given graphics background color fore the element.
	 * 
	 * @param g
	 *            graphics for which background color is set
	 */
	public void setBackgroundColor(Graphics g) {
		g.setColor(scheme.getBackgroundColor());
	}

	/**
	 * Draws the element in a given graphics.
	 * 
	 * @param graphics
	 *            graphics used to draw the element
	 */
	public abstract void paint(Graphics graphics);

	/*
	 * @see ru.pritazo.ivanova.saveload.SavingObject#getTagName()
	 */
	@Override
	public String getTagName() {
		return getModel().getTagName() + "Presentation";
	}
}
