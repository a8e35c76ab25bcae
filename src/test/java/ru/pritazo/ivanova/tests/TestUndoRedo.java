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
		assertEquals(Collections.singletonList(and), scheme.getElementPresentations());
		assertEquals(Collections.singletonList(and.getModel()), scheme.getModel().getElements());
	}

	/**
	 * The wire is not selected, so removing the And only cuts its end; undo joins it again.
	 */
	public void testUndoRedoRemoval() {
		DataInElementPresentation in = scheme.createDataInElementPresentation(new Point(30, 80));
		BasicElementPresentation and = scheme.createAndElementPresentation(new Point(130, 80));
		WireElementPresentation wire = wire(in.getOutputPresentations().get(0), and.getInputPresentations().get(0));
		scheme.clearSelection();
		scheme.addElementToSelection(and);

		scheme.removeSelection();
		assertFalse(scheme.getModel().getElements().contains(and.getModel()));
		assertNull(wire.getModel().getEndInputOutput());

		scheme.undo();
		assertTrue(scheme.getElementPresentations().contains(and));
		assertTrue(scheme.getModel().getElements().contains(and.getModel()));
		assertSame(and.getModel().getInputs().get(0), wire.getModel().getEndInputOutput());
		assertSame(in.getModel().getOutputs().get(0), wire.getModel().getStartInputOutput());

		scheme.redo();
		assertFalse(scheme.getElementPresentations().contains(and));
		assertNull(wire.getModel().getEndInputOutput());
	}

	public void testNewSchemeForgetsEverything() {
		scheme.createAndElementPresentation(new Point(100, 100));
		scheme.createOrElementPresentation(new Point(200, 100));
		scheme.undo();

		scheme.newScheme();
		assertTrue(scheme.isEmpty());
		assertTrue(scheme.getElementPresentations().isEmpty());
		assertTrue(scheme.undoStackIsEmpty());
		assertTrue(scheme.redoStackIsEmpty());
		assertFalse(scheme.isChanged());
	}
}
