/*
 * Presents a basic element in the scheme editor, using the fixed input and output layout built by
 * the parent class. Double clicks are refused. Copies are rebuilt from a copied model, and saving
 * uses a fixed tag name with visitor dispatch.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Point;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.AbstractBasicElement;
import ru.pritazo.ivanova.saveload.Visitor;

/**
 * 
 * Basic elements presentations class.
 * 
 */
public class BasicElementPresentation extends
		AbstractElementPresentation<AbstractBasicElement> {
	/**
	 * Constructor.
	 * 
	 * @param elementModel
	 * @param loc
	 * @param scheme
	 */
	public BasicElementPresentation(AbstractBasicElement elementModel,
			Point loc, JSchemeEditor scheme) {
		super(elementModel, loc, scheme);
	}

	/**
	 * returns a copy of the element
	 * 
	 * @return the copy
	 */
	@Override
	public BasicElementPresentation doGetCopy() {
		// The copy reuses the same location Point object and the same scheme; getCopy then applies
		// this element's orientation, width and height to it.
		return new BasicElementPresentation(getModel().getCopy(), getLocation(), getScheme());
	}

	/**
	 * Always throws, whatever size is asked for.
	 */
	protected void ensureInputsOutputsSize(int newSize)
			throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * ru.pritazo.ivanova.presentations.AbstractElementPresentation#doubleClickAcceptable
	 * ()
	 */
	@Override
	public boolean doubleClickAcceptable() {
		return false;
	}

	@Override
	public void acceptDoubleClick(String bits)
			throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getTagName() {
		// This fixed tag replaces the parent's model tag with the "Presentation" suffix.
		return "basicElementPresentation";
	}

	@Override
	public Element accept(Visitor<Element> v) {
		return v.visit(this);
	}
}
