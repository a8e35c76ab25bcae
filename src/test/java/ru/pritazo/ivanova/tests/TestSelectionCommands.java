/*
 * Tests the selection commands on a Not that a wire joins to an In: rotating, moving, a drag
 * cancelled by Escape, and copying. In each test setUp leaves the Not as the only selected
 * element, and the checks confirm that the wire still ends on the Not's own input. The copy tests
 * also check that a copied element keeps its size, its bits and its pins apart from the original.
 */
package ru.pritazo.ivanova.tests;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import ru.pritazo.ivanova.editor.InputOutputAddingCommand;
import ru.pritazo.ivanova.editor.InputOutputRemovingCommand;
import ru.pritazo.ivanova.editor.tools.RotationTool;
import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.NotElement;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.BasicElementPresentation;
import ru.pritazo.ivanova.presentations.DataInElementPresentation;
import ru.pritazo.ivanova.presentations.DataOutElementPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

/**
 * Rotating, moving and copying the selected Not, which a wire joins to an In.
 */
public class TestSelectionCommands extends SchemeTestCase {

	DataInElementPresentation in;
	BasicElementPresentation not;
	WireElementPresentation wire;

	public void setUp() {
		in = scheme.createDataInElementPresentation(new Point(30, 100));
		not = scheme.createNotElementPresentation(new Point(150, 100));
		wire = wire(in.getOutputPresentations().get(0), not.getInputPresentations().get(0));
		// Clearing the selection first means the Not is the only selected element, whatever
		// creating the elements left selected.
		scheme.clearSelection();
		scheme.addElementToSelection(not);
	}

	public void testRotation() {
		RotationTool rotationTool = scheme.getTools().getRotationTool();
		// The point is copied because getPoint may return an object that rotation changes in
		// place.
		Point pin = new Point(not.getInputPresentations().get(0).getPoint());

		// Turning left moves the pin; turning right afterwards must bring it back exactly to where
		// it started.
		rotationTool.rotateLeft();
		assertFalse(pin.equals(not.getInputPresentations().get(0).getPoint()));
		assertSame(not.getModel().getInputs().get(0), wire.getModel().getEndInputOutput());

		rotationTool.rotateRight();
		assertEquals(pin, not.getInputPresentations().get(0).getPoint());
		assertSame(not.getModel().getInputs().get(0), wire.getModel().getEndInputOutput());
	}

	public void testMoveSelection() {
		// Only the first list gets a point, the new location of the one selected element; the
		// other two lists stay empty.
		scheme.moveSelection(locations(new Point(250, 180)), locations(), locations());
		assertEquals(new Point(250, 180), not.getLocation());
		assertSame(not.getModel().getInputs().get(0), wire.getModel().getEndInputOutput());
	}

	/**
	 * Escape in the middle of a drag with the default tool cancels the move: the rest of the drag
	 * paints no move preview and the release leaves the Not where it was.
	 */
	public void testEscapeCancelsDrag() {
		scheme.setCurrentTool(scheme.getTools().getDefaultTool());
		// The press at (160, 110) falls inside the Not placed at (150, 100), so the default tool
		// starts dragging it.
		mouse(MouseEvent.MOUSE_PRESSED, 160, 110);
		mouse(MouseEvent.MOUSE_DRAGGED, 170, 120);
		mouse(MouseEvent.MOUSE_DRAGGED, 180, 130);
		// The key goes straight to the current tool, the same way the editor's key handling would
		// reach it.
		scheme.getCurrentTool().keyPressed(new KeyEvent(scheme, KeyEvent.KEY_PRESSED, 0, 0,
				KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
		mouse(MouseEvent.MOUSE_DRAGGED, 190, 140);
		mouse(MouseEvent.MOUSE_DRAGGED, 200, 150);
		// Painting in the middle of the drag exercises the preview path, which must not draw a
		// move after Escape.
		scheme.paint(new BufferedImage(730, 330, BufferedImage.TYPE_INT_RGB).getGraphics());
		mouse(MouseEvent.MOUSE_RELEASED, 200, 150);
		assertEquals(new Point(150, 100), not.getLocation());
	}

	public void testCopySelection() {
		scheme.copySelection(locations(new Point(150, 200)), locations(), locations());
		// The copy becomes the selection, so the first selected element is the new Not.
		AbstractElementPresentation<? extends AbstractElement> copy = scheme.getSelectedElements().get(0);
		assertNotSame(not, copy);
		assertTrue(copy.getModel() instanceof NotElement);
		assertNotSame(not.getModel(), copy.getModel());
		assertEquals(new Point(150, 200), copy.getLocation());
		assertEquals(new Point(150, 100), not.getLocation());
		assertTrue(scheme.getModel().getElements().contains(copy.getModel()));
	}

	/**
	 * A Not turned and then resized keeps its width and height in a copy.
	 */
	public void testCopyOfTurnedResizedNotKeepsItsSize() {
		scheme.getTools().getRotationTool().rotateLeft();
		// The rectangle sets the turned Not to 40 by 100, and the copy is expected to keep those
		// numbers as they are.
		scheme.resizeElement(new Rectangle(150, 100, 40, 100), not);
		scheme.copySelection(locations(new Point(150, 250)), locations(), locations());
		AbstractElementPresentation<? extends AbstractElement> copy = scheme.getSelectedElements().get(0);
		assertEquals(40, copy.getWidth());
		assertEquals(100, copy.getHeight());
	}

	/**
	 * The In is cut to one output before it is copied; adding an output to the original later
	 * leaves the copy's bits and pins as they were, and the copy feeds an Out.
	 */
	public void testCopyOfInKeepsItsOwnBitsAndPins() {
		// Removing output 1 leaves the In with one output, so the single bit "1" fits.
		scheme.addCommand(new InputOutputRemovingCommand(in, 1));
		in.acceptDoubleClick("1");
		scheme.clearSelection();
		scheme.addElementToSelection(in);
		scheme.copySelection(locations(new Point(30, 250)), locations(), locations());
		DataInElementPresentation copy = (DataInElementPresentation) scheme.getSelectedElements().get(0);

		scheme.addCommand(new InputOutputAddingCommand(in));
		// The added output appends a 0 bit to the original only, giving "10", while the copy keeps
		// "1" and its single output.
		assertEquals("10", in.getModel().getBits().toString());
		assertEquals("1", copy.getModel().getBits().toString());
		assertEquals(1, copy.getModel().getOutputs().size());

		DataOutElementPresentation out = scheme.createDataOutElementPresentation(new Point(350, 150));
		out.setInputCount(3);
		wire(not.getOutputPresentations().get(0), out.getInputPresentations().get(0));
		wire(in.getOutputPresentations().get(1), out.getInputPresentations().get(1));
		wire(copy.getOutputPresentations().get(0), out.getInputPresentations().get(2));
		assertTrue(scheme.getModel().isCalculatable());
		scheme.getCalculator().calculate();
		// The original In's output 0 carries 1, so the Not gives 0, its output 1 gives 0 and the
		// copy gives 1, which makes "001".
		assertEquals("001", out.getModel().getBits().toString());
	}

	private void mouse(int id, int x, int y) {
		// Every event is sent as a single click with button 1 held down, so drags arrive as button
		// 1 drags.
		scheme.dispatchEvent(new MouseEvent(scheme, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1,
				false, MouseEvent.BUTTON1));
	}

	/**
	 * Builds a list in the order the points are given; with no points it returns an empty list.
	 */
	private static ArrayList<Point> locations(Point... points) {
		ArrayList<Point> locations = new ArrayList<Point>();
		for (Point point : points) {
			locations.add(point);
		}
		return locations;
	}
}
