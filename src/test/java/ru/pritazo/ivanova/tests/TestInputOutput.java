/*
 * Checks connector state: its owner and status, attaching a wire, and detaching wires one at a
 * time or all at once. JUnit 3 makes a new instance per test, so each test gets a fresh connector.
 */
package ru.pritazo.ivanova.tests;

import junit.framework.TestCase;

import ru.pritazo.ivanova.elements.AndElement;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.InputOutputStatus;
import ru.pritazo.ivanova.elements.JSchemeEditorModel;
import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.elements.WireEndStatus;

public class TestInputOutput extends TestCase {

	JSchemeEditorModel schemeEditorModel = new JSchemeEditorModel();
	AndElement and = new AndElement(schemeEditorModel);
	InputOutput inOut = new InputOutput(and, InputOutputStatus.INPUT, schemeEditorModel);
	
	public void testInputOutput() {
		assertEquals(inOut.getElement(), and);
		assertEquals(inOut.getStatus(), InputOutputStatus.INPUT);
		assertTrue(inOut.getWireElements().size() == 0);
	}
	
	public void testAddWireElementAndDisconnect() {
		// A wire with no ends is enough; attaching it to the connector makes the connector not
		// free until disconnect removes every wire.
		inOut.addWireElement(new WireElement(null, null, this.schemeEditorModel), WireEndStatus.END);
		assertFalse(inOut.isFree());
		assertTrue(inOut.getWireElements().size() == 1);
		inOut.disconnect();
		assertTrue(inOut.isFree());
		assertTrue(inOut.getWireElements().size() == 0);
	}
	
	public void testDisconnectWire() {
		// The wire's start is set to AND input 1, yet it is attached to the test connector as
		// START. disconnectWire is expected to clear the wire's start to null and leave the
		// connector free.
		WireElement wire = new WireElement(and.getInputs().get(1), null, this.schemeEditorModel);
		inOut.addWireElement(wire, WireEndStatus.START);
		inOut.disconnectWire(wire);
		assertTrue(wire.getStartInputOutput() == null);
		assertTrue(inOut.isFree());
		assertTrue(inOut.getWireElements().size() == 0);
	}
}
