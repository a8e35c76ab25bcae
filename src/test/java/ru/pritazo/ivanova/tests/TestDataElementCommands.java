/*
 * Tests entering bits into an In and adding or removing pins of In and Out through editor
 * commands, each followed by undo. The tests expect an added In output to append a 0 bit and a
 * removed output to drop its bit, and they expect undo to bring back both the bits and the wires.
 */
package ru.pritazo.ivanova.tests;

import java.awt.Point;

import ru.pritazo.ivanova.editor.InputOutputAddingCommand;
import ru.pritazo.ivanova.editor.InputOutputRemovingCommand;
import ru.pritazo.ivanova.presentations.DataInElementPresentation;
import ru.pritazo.ivanova.presentations.DataOutElementPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

/**
 * Entering input bits and adding or removing the pins of In and Out.
 */
public class TestDataElementCommands extends SchemeTestCase {

	/**
	 * These are field initialisers, so each test instance gets a fresh In with two outputs and a
	 * fresh Out with one input in its own editor.
	 */
	DataInElementPresentation in = scheme.createDataInElementPresentation(new Point(30, 80));
	DataOutElementPresentation out = scheme.createDataOutElementPresentation(new Point(200, 80));

	public void testEnterInputIsUndoable() {
		in.acceptDoubleClick("10");
		assertEquals("10", in.getModel().getBits().toString());
		scheme.undo();
		assertNull(in.getModel().getBits());
	}

	public void testWrongInputIsRefused() {
		in.acceptDoubleClick("10");
		// "101" has more bits than the two outputs, and "1a" has a character that is not a bit;
		// both must throw and leave "10" as it was.
		String[] wrongInputs = { "101", "1a" };
		for (String bits : wrongInputs) {
			try {
				in.acceptDoubleClick(bits);
				fail(bits);
			} catch (IllegalArgumentException e) {
				assertEquals("10", in.getModel().getBits().toString());
			}
		}
	}

	public void testAddInOutIsUndoable() {
		in.acceptDoubleClick("10");
		scheme.addCommand(new InputOutputAddingCommand(in));
		scheme.addCommand(new InputOutputAddingCommand(out));
		assertEquals(3, in.getModel().getOutputs().size());
		assertEquals(3, in.getOutputPresentations().size());
		// The new third output adds a 0 bit, so "10" becomes "100".
		assertEquals("100", in.getModel().getBits().toString());
		assertEquals(2, out.getModel().getInputs().size());
		assertEquals(2, out.getInputPresentations().size());

		scheme.undo();
		scheme.undo();
		assertEquals(2, in.getModel().getOutputCount());
		assertEquals("10", in.getModel().getBits().toString());
		assertEquals(1, out.getModel().getInputCount());
	}

	public void testRemoveInOutIsUndoable() {
		in.acceptDoubleClick("10");
		scheme.addCommand(new InputOutputAddingCommand(out));
		// The wire goes to the Out's second input, so removing input 0 leaves the wire in place
		// and only removing In output 0 takes it away.
		WireElementPresentation wire = wire(in.getOutputPresentations().get(0), out.getInputPresentations().get(1));

		scheme.addCommand(new InputOutputRemovingCommand(in, 0));
		scheme.addCommand(new InputOutputRemovingCommand(out, 0));
		assertEquals(1, in.getModel().getOutputs().size());
		assertEquals(1, in.getOutputPresentations().size());
		// Removing output 0 drops its bit, so "10" becomes "0".
		assertEquals("0", in.getModel().getBits().toString());
		assertEquals(1, out.getModel().getInputCount());
		assertFalse(scheme.getWirePresentations().contains(wire));

		scheme.undo();
		scheme.undo();
		assertEquals("10", in.getModel().getBits().toString());
		assertEquals(2, out.getModel().getInputCount());
		assertTrue(scheme.getWirePresentations().contains(wire));
		// After undo the wire must be attached to the very same pin objects as before, not to
		// copies of them.
		assertSame(in.getModel().getOutputs().get(0), wire.getModel().getStartInputOutput());
		assertSame(out.getModel().getInputs().get(1), wire.getModel().getEndInputOutput());
	}
}
