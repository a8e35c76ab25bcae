/*
 * Records one wire end, the input or output it attaches to, and the wire itself, so the connection
 * can be made again with connect or cut with disconnect.
 */
package ru.pritazo.ivanova.editor;

import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.elements.WireEndStatus;

public class LastNonSelectedWireStateKeeper {

	private final WireElement wireElement;

	private final WireEndStatus wireEndStatus;

	private final InputOutput inputOutput;

	public LastNonSelectedWireStateKeeper(WireElement wireElement,
			WireEndStatus wireEndStatus, InputOutput inputOutput) {
		this.wireElement = wireElement;
		this.wireEndStatus = wireEndStatus;
		this.inputOutput = inputOutput;
	}

	public void connect() {
		// Both connect and disconnect pass the same recorded end status, so they act on the same
		// end of the wire.
		wireElement.setStartEndInOut(wireEndStatus, inputOutput);
	}

	public void disconnect() {
		wireElement.disconnectWireEndStart(wireEndStatus);
	}

	public final InputOutput getInputOutput() {
		return inputOutput;
	}

	public final WireElement getWireElement() {
		return wireElement;
	}

	public final WireEndStatus getWireEndStatus() {
		return wireEndStatus;
	}
}
