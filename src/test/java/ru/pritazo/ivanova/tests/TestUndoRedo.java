/*
 * Checks the scheme's undo and redo history through its public operations, with each test using
 * the inherited scheme fixture. Creation and removal are undone and redone, and both the
 * presentation list and the model's element list are checked, so the two layers must stay in step.
 * Starting a new scheme must clear both history stacks and the changed flag.
 */
package ru.pritazo.ivanova.tests;

import java.awt.Point;
import java.util.Collections;

import ru.pritazo.ivanova.presentations.BasicElementPresentation;
import ru.pritazo.ivanova.presentations.DataInElementPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

public class TestUndoRedo extends SchemeTestCase {

	public void testUndoRedoCreation() {
		BasicElementPresentation and = scheme.createAndElementPresentation(new Point(100, 100));
		scheme.undo();
		assertTrue(scheme.getElementPresentations().isEmpty());
		assertTrue(scheme.getModel().getElements().isEmpty());

		scheme.redo();
		// Redo must bring back the same presentation and model objects that were first created,
		// compared against the original references.
		assertEquals(Collections.singletonList(and), scheme.getElementPresentations());
		assertEquals(Collections.singletonList(and.getModel()), scheme.getModel().getElements());
	}

	/**
	 * The wires are not selected, so removing the In only cuts their starts; undo joins both again.
	 */
	public void testUndoRedoRemoval() {
		DataInElementPresentation in = scheme.createDataInElementPresentation(new Point(30, 80));
		BasicElementPresentation and = scheme.createAndElementPresentation(new Point(130, 80));
		WireElementPresentation first = wire(in.getOutputPresentations().get(0), and.getInputPresentations().get(0));
		WireElementPresentation second = wire(in.getOutputPresentations().get(0), and.getInputPresentations().get(1));
		// Clearing first leaves the In as the only selected element, so the two wires are not part
		// of the removal.
		scheme.clearSelection();
		scheme.addElementToSelection(in);

		scheme.removeSelection();
		assertFalse(scheme.getModel().getElements().contains(in.getModel()));
		// Both wires start at the In's single output, so removing it leaves both with no start.
		assertNull(first.getModel().getStartInputOutput());
		assertNull(second.getModel().getStartInputOutput());

		scheme.undo();
		assertTrue(scheme.getElementPresentations().contains(in));
		assertTrue(scheme.getModel().getElements().contains(in.getModel()));
		assertSame(in.getModel().getOutputs().get(0), first.getModel().getStartInputOutput());
		assertSame(in.getModel().getOutputs().get(0), second.getModel().getStartInputOutput());
		// The end check is made only on the second wire, which runs to the And's second input.
		assertSame(and.getModel().getInputs().get(1), second.getModel().getEndInputOutput());

		scheme.redo();
		assertFalse(scheme.getElementPresentations().contains(in));
		assertNull(first.getModel().getStartInputOutput());
	}

	public void testNewSchemeForgetsEverything() {
		scheme.createAndElementPresentation(new Point(100, 100));
		scheme.createOrElementPresentation(new Point(200, 100));
		// Two creations followed by one undo leave undone and redoable work behind, so the reset
		// below has history to discard.
		scheme.undo();

		scheme.newScheme();
		assertTrue(scheme.isEmpty());
		assertTrue(scheme.getElementPresentations().isEmpty());
		assertTrue(scheme.undoStackIsEmpty());
		assertTrue(scheme.redoStackIsEmpty());
		// The changed flag must also be false after the reset, even though edits came before it.
		assertFalse(scheme.isChanged());
	}
}
