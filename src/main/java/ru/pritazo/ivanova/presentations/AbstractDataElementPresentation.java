package ru.pritazo.ivanova.presentations;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.AbstractDataElement;
import ru.pritazo.ivanova.elements.InputOutputStatus;

/**
 * Abstract class of view component of all data-elements.
 * @param  E - model of the view component that extends <code>AbstractDataElement</code>.
 */
public abstract class AbstractDataElementPresentation<E extends AbstractDataElement> 
							extends AbstractElementPresentation<E> {
	
	/**
	 * Status of presentation, which describes, is it input or output-presentation.
	 */
	private final DataInDataOutElementStatus status;

	/**
	 * Creates new presentation with some view parameters.
	 * @param elementModel
	 * @param loc - location.
	 * @param scheme
	 * @param status
	 */
	protected AbstractDataElementPresentation(E elementModel, Point loc, 
			JSchemeEditor scheme, DataInDataOutElementStatus status) {
		super(elementModel, loc, scheme);
		this.status = status;
		// Called from the constructor, so subclass overrides run before subclass fields are
		// initialised; they must rely only on state set by this point.
		fillServiceElements();
	}
	
	/**
	 * Creates list of special signs which can be added or removed from presentation.
	 */
	protected abstract void fillServiceElements();

	/**
	 * The shift by one keeps slot 0 of serviceElements for an element placed before the per-inOut
	 * removing signs; index 0 of inOuts maps to slot 1.
	 */
	public void addServiceElement(int number, InOutDelServiceElementPresentatrion delElement) {
		serviceElements.add(number + 1, delElement);
	}
	
	public ServiceElementsPresentation removeServiceElement(int number) {
		// Uses the same one-slot offset as addServiceElement, so both must change together.
		return serviceElements.remove(number + 1);
	}
	
	protected void fillInOutDec(ArrayList<InputOutputPresentation> inOuts) {
		for (int i = 0; i < inOuts.size(); i++) {
			InputOutputPresentation inOut = inOuts.get(i);
			// One removing sign is added per inOut, in list order, so sign i + 1 matches inOut i.
			serviceElements.add(new InOutDelServiceElementPresentatrion(this, inOut, status));
		}
	}
	
	protected InputOutputPresentation delInOutPresentation(int index, InputOutputStatus inOutStatus) {
		InputOutputPresentation inOut; 
		if (inOutStatus == InputOutputStatus.INPUT) {
			inOut = inputPresentations.remove(index);
		} else {
			inOut = outputPresentations.remove(index);
		}
		// The inOut is also dropped from the scheme's lists and model map, so a removed inOut no
		// longer resolves to a presentation.
		getScheme().getInOutPresentations().remove(inOut);

		getScheme().getComponentToPresentationMap().remove(inOut.getModel());
		return inOut;	
	}
		
	protected void addInOutPresentation(int index, InputOutputPresentation inOut, InputOutputStatus inOutStatus) {
		if (inOutStatus == InputOutputStatus.INPUT) {
			inputPresentations.add(index, inOut);
		} else {
			outputPresentations.add(index, inOut);
		}
		getScheme().getInOutPresentations().add(inOut);
		
		// Registering the model keeps lookups such as the wire-selection check able to find this
		// presentation.
		getScheme().getComponentToPresentationMap().put(inOut.getModel(), inOut);
		
		// Points are recomputed because inserting shifts every later inOut along the side.
		fillInputOutputPoints();
	}
	
	/**
	 * Removes input (or output) of some index, depended on instance of <code>AbstractDataElementPresentation</code>.
	 * @param index - index of <code>InputOutput</code>.
	 * @return removed output if the instance is dataout and removed input if the instance is datain.
	 */
	public abstract InputOutputPresentation delInOut(int index);
	
	public abstract void addInOut(int index, InputOutputPresentation inOut);
	
	public abstract int getInOutCount();
	
	/**
	 * Adds new <code>InputOutput</code> to the end of an instance.
	 */
	public abstract InputOutputPresentation addLastInOut();
	
	/**
	 * Returns status of current instance. See <code>DataInDataOutElementStatus</code> for detail.
	 * @return status
	 * @see DataInDataOutElementStatus
	 */
	public final DataInDataOutElementStatus getStatus() {
		return status;
	}
	
	@Override
	protected void drawElementName(Graphics g) {
		// Without bits the plain element name is drawn instead.
		if (getModel().getBits() == null) {
			super.drawElementName(g);
			return;
		}
		char[] bits = getModel().getBits().toString().toCharArray();
		
		setPaintingColor(g);
		
		Font font = g.getFont();
		
		g.setFont(new Font("Arial", Font.PLAIN, 10));

		for (int i = 0; i < bits.length; i++) {
			// Bit i is drawn at inOut i, so the bit string must not be longer than the inOut list.
			Point p = getInputAndOutputPresentations().get(i).getPoint();
			getOrientation().drawChar(p, bits[i], g);
		}

		// The previous font is restored so the 10-point font does not leak into later painting.
		g.setFont(font);
	}
}
