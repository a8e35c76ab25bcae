/*
 * Undoable removal of the pin at a given index on a data element, together with its service
 * element, its bit and every wire attached to it. Execute records what it takes out, shrinks the
 * element to the orientation's optimal size, and deletes the wires. Undo reinserts the same pin
 * and service element, rebuilds each wire from its recorded ends, restores the bit and the
 * constructor's size, and reruns the error search.
 */
package ru.pritazo.ivanova.editor;

import java.util.ArrayList;

import ru.pritazo.ivanova.elements.AbstractDataElement;
import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.presentations.AbstractDataElementPresentation;
import ru.pritazo.ivanova.presentations.InOutDelServiceElementPresentatrion;
import ru.pritazo.ivanova.presentations.InputOutputPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

public class InputOutputRemovingCommand
		extends
		AbstractSingleComponentCommand<AbstractDataElementPresentation<? extends AbstractDataElement>> {

	private final int index;

	private InputOutputPresentation inOut;

	private InOutDelServiceElementPresentatrion serviceElement;

	private final int width;

	private final int height;

	private int newWidth;

	private int newHeiht;

	/**
	 * The bit at the removed index, or null when the element has no bits.
	 */
	private Character removingChar;

	private final StringBuffer bits;

	/**
	 * True while a one-character bit buffer has been dropped by setting the model's bits to null.
	 */
	private boolean removed = false;

	private ArrayList<LastSelectedWireStateKeeper> stateKeepers;

	{
		this.stateKeepers = new ArrayList<LastSelectedWireStateKeeper>();
	}

	public InputOutputRemovingCommand(
			AbstractDataElementPresentation<? extends AbstractDataElement> element,
			int index) {
		super(element.getScheme());
		this.setComponent(element);
		this.index = index;
		this.width = getComponent().getWidth();
		this.height = getComponent().getHeight();
		this.bits = getComponent().getModel().getBits();
		if (bits != null) {
			// For bits 101 and index 1, this keeps the character 0.
			this.removingChar = bits.charAt(index);
		} else {
			this.removingChar = null;
		}
	}

	public void execute() {
		returnLastSelection();
		if (bits != null) {
			// The last remaining bit is not deleted from the buffer; the model's bits become null
			// instead, and the buffer is kept whole for undo.
			if (bits.length() == 1) {
				getComponent().getModel().setBits(null);
				this.removed = true;
			} else {
				bits.deleteCharAt(index);
			}
		}
		this.inOut = getComponent().delInOut(index);
		this.newWidth = getComponent().getOrientation().getOptimalWidth();
		this.newHeiht = getComponent().getOrientation().getOptimalHeight();
		// Each attached wire's ends are recorded before removal so undo can reconnect it to the
		// same inputs and outputs; a redo records them afresh.
		stateKeepers.clear();
		for (WireElement wireElement : inOut.getModel().getWireElements()) {
			WireElementPresentation wire = (WireElementPresentation) getScheme()
					.getComponentToPresentationMap().get(wireElement);
			stateKeepers.add(new LastSelectedWireStateKeeper(wire, wireElement
					.getStartInputOutput(), wireElement.getEndInputOutput()));
		}
		this.serviceElement = (InOutDelServiceElementPresentatrion) getComponent()
				.removeServiceElement(index);
		// Each wire leaves the selection before it is removed from the scheme.
		for (LastSelectedWireStateKeeper stateKeeper : stateKeepers) {
			getScheme().removeWireFromSelection(stateKeeper.getWireElement());
			getScheme().doRemoveWire(stateKeeper.getWireElement());
		}
		// After removal the element takes the orientation's optimal size for the new pin count.
		getComponent().setWidth(newWidth);
		getComponent().setHeight(newHeiht);
		getScheme().repaint();
	}

	public void undo() {
		getComponent().addInOut(index, inOut);
		getComponent().addServiceElement(index, serviceElement);

		for (LastSelectedWireStateKeeper stateKeeper : stateKeepers) {
			this.getScheme().addOrRestoreWirePresentation(
					stateKeeper.getWireElement(), stateKeeper.getStartInOut(),
					stateKeeper.getEndInOut());
			stateKeeper.getWireElement().setRemoving(false);
		}

		if (bits != null) {
			if (removed) {
				getComponent().getModel().setBits(bits);
				this.removed = false;
			} else {
				// Puts the saved character back at its index: 11 with 0 reinserted at index 1
				// gives 101 again.
				bits.insert(index, removingChar);
			}
		}
		getComponent().setWidth(width);
		getComponent().setHeight(height);
		returnLastSelection();
		getScheme().getModel().searchErrors();
	}

}
