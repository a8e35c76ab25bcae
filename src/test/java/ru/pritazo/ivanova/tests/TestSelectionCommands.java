package ru.pritazo.ivanova.tests;

import java.awt.Point;
import java.util.ArrayList;

import ru.pritazo.ivanova.editor.tools.RotationTool;
import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.NotElement;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.BasicElementPresentation;
import ru.pritazo.ivanova.presentations.DataInElementPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

/**
 * Rotating, moving and copying the selected Not, which a wire joins to an In.
 */
public class TestSelectionCommands extends SchemeTestCase {

	BasicElementPresentation not;
	WireElementPresentation wire;

	public void setUp() {
		DataInElementPresentation in = scheme.createDataInElementPresentation(new Point(30, 100));
		not = scheme.createNotElementPresentation(new Point(150, 100));
		wire = wire(in.getOutputPresentations().get(0), not.getInputPresentations().get(0));
		scheme.clearSelection();
		scheme.addElementToSelection(not);
	}

	public void testRotation() {
		RotationTool rotationTool = scheme.getTools().getRotationTool();
		Point pin = new Point(not.getInputPresentations().get(0).getPoint());

		rotationTool.rotateLeft();
		assertFalse(pin.equals(not.getInputPresentations().get(0).getPoint()));
		assertSame(not.getModel().getInputs().get(0), wire.getModel().getEndInputOutput());

		rotationTool.rotateRight();
		assertEquals(pin, not.getInputPresentations().get(0).getPoint());
		assertSame(not.getModel().getInputs().get(0), wire.getModel().getEndInputOutput());
	}

	public void testMoveSelection() {
		scheme.moveSelection(locations(new Point(250, 180)), locations(), locations());
		assertEquals(new Point(250, 180), not.getLocation());
		assertSame(not.getModel().getInputs().get(0), wire.getModel().getEndInputOutput());
	}

	public void testCopySelection() {
		scheme.copySelection(locations(new Point(150, 200)), locations(), locations());
		AbstractElementPresentation<? extends AbstractElement> copy = scheme.getSelectedElements().get(0);
		assertNotSame(not, copy);
		assertTrue(copy.getModel() instanceof NotElement);
		assertNotSame(not.getModel(), copy.getModel());
		assertEquals(new Point(150, 200), copy.getLocation());
		assertEquals(new Point(150, 100), not.getLocation());
		assertTrue(scheme.getModel().getElements().contains(copy.getModel()));
	}

	private static ArrayList<Point> locations(Point... points) {
		ArrayList<Point> locations = new ArrayList<Point>();
		for (Point point : points) {
			locations.add(point);
		}
		return locations;
	}
}
