/*
 * Record of a wire presentation with the input and output that its start and end were attached to.
 * InputOutputRemovingCommand fills these before deleting wires and uses them on undo to reconnect
 * each wire.
 */
package ru.pritazo.ivanova.editor;

import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

public class LastSelectedWireStateKeeper {

	private final WireElementPresentation wireElement;
	
	private final InputOutput startInOut;
	
	private final InputOutput endInOut;

	public LastSelectedWireStateKeeper(WireElementPresentation wireElement,
			InputOutput startInOut, InputOutput endInOut) {
		this.wireElement = wireElement;
		this.startInOut = startInOut;
		this.endInOut = endInOut;
	}

	public final InputOutput getEndInOut() {
		return endInOut;
	}

	public final InputOutput getStartInOut() {
		return startInOut;
	}

	public final WireElementPresentation getWireElement() {
		return wireElement;
	}
	
}
