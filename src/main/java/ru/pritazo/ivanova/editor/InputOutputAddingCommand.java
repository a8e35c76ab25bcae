/*
 * Undoable addition of one pin at the end of a data element. The first execute appends a new pin
 * and remembers it and its service element. Redo reinserts those same objects at the saved index,
 * and undo removes them and restores the size and bits recorded at construction.
 */
package ru.pritazo.ivanova.editor;

import ru.pritazo.ivanova.elements.AbstractDataElement;
import ru.pritazo.ivanova.presentations.AbstractDataElementPresentation;
import ru.pritazo.ivanova.presentations.InOutDelServiceElementPresentatrion;
import ru.pritazo.ivanova.presentations.InputOutputPresentation;

public class InputOutputAddingCommand
		extends
		AbstractSingleComponentCommand<AbstractDataElementPresentation<? extends AbstractDataElement>> {

	private int index;

	private InputOutputPresentation inOut;

	private InOutDelServiceElementPresentatrion serviceElement;

	private final int width;

	private int height;

	private StringBuffer dataBits;

	public InputOutputAddingCommand(
			AbstractDataElementPresentation<? extends AbstractDataElement> element) {
		super(element.getScheme());
		this.setComponent(element);
		// The new pin goes after the existing ones, so its index is the pin count at construction,
		// for example 3 when three exist.
		this.index = getComponent().getInOutCount();
		this.width = getComponent().getWidth();
		this.height = getComponent().getHeight();
		this.dataBits = getComponent().getModel().getBits();
	}

	public void execute() {
		returnLastSelection();
		if (this.inOut == null) {
			this.inOut = getComponent().addLastInOut();
			this.serviceElement = (InOutDelServiceElementPresentatrion) getComponent()
					.getServiceElements().get(index + 1);
		} else {
			getComponent().addInOut(index, inOut);
			getComponent().addServiceElement(index, serviceElement);
		}
		if (dataBits != null) {
			// A 0 is appended on each execute when the element has bits, and undo drops the last
			// character.
			this.dataBits.append("0");
		}
		getScheme().ensureSize(getComponent());
		getScheme().repaint();
	}

	public void undo() {
		getComponent().delInOut(index);
		getComponent().removeServiceElement(index);
		getComponent().setWidth(width);
		getComponent().setHeight(height);
		if (dataBits != null) {
			this.dataBits.deleteCharAt(dataBits.length() - 1);
		}
		returnLastSelection();
	}

}
