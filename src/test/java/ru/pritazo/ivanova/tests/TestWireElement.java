/*
 * Checks that WireElement records the two InputOutput objects it joins and clears each end when it
 * is disconnected. The fields build one model, an And and a Xor element, a wire from the And's
 * first input to the Xor's first output, and a second wire with no ends.
 */
package ru.pritazo.ivanova.tests;

import junit.framework.TestCase;

import ru.pritazo.ivanova.elements.AndElement;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.JSchemeEditorModel;
import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.elements.XorElement;

/**
 * Tests for WireElement Class
 */
public class TestWireElement extends TestCase {
    JSchemeEditorModel schemeEditorModel = new JSchemeEditorModel();
    WireElement emptyWire = new WireElement(schemeEditorModel);
    AndElement and = new AndElement(schemeEditorModel);
    XorElement xor = new XorElement(schemeEditorModel);
    InputOutput inOut1 = and.getInputs().get(0);
    InputOutput inOut2 = xor.getOutputs().get(0);
    /**
     * The start is an And input and the end a Xor output, so the first test checks the constructor
     * keeps that order.
     */
    WireElement wire = new WireElement(inOut1, inOut2, schemeEditorModel);

    public void testWireElement() {
        assertEquals(wire.getStartInputOutput(), inOut1);
        assertEquals(wire.getEndInputOutput(), inOut2);
    }

    public void testSetStartInOutPoint() {
        emptyWire.setStartInputOutput(inOut1);
        assertEquals(emptyWire.getStartInputOutput(), inOut1);
        // Setting only the start leaves the end null.
        assertEquals(emptyWire.getEndInputOutput(), null);
    }

    public void testDisconnectWireStart() {
        // A new instance per test means this disconnect does not affect the end test.
        wire.disconnectWireStart();
        assertTrue(wire.getStartInputOutput() == null);
    }

    public void testDisconnectWireEnd() {
        wire.disconnectWireEnd();
        assertTrue(wire.getEndInputOutput() == null);
    }
}
