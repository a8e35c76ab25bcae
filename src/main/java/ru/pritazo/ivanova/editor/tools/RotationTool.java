/*
 * Turns the current selection a quarter turn left or right about the integer center of its
 * bounding box. Each turn maps every selected element center and wire end through a direction
 * object, or throws IllegalStateException when the mapped box corners fall below the minimum
 * coordinates. The results go to a RotationCommand added to the scheme, which moves the selection
 * through a SelectionMovingCommand and then turns each element; undo turns back with the opposite
 * direction before undoing the move.
 */
package ru.pritazo.ivanova.editor.tools;

import java.awt.Point;
import java.util.ArrayList;

import ru.pritazo.ivanova.editor.Command;
import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.editor.SelectionMovingCommand;
import ru.pritazo.ivanova.editor.utils.JSchemeEditorSelectionUtils;
import ru.pritazo.ivanova.editor.utils.JSchemeEditorUtils;
import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

public class RotationTool extends AbstractTool {

	/**
	 * These are reused buffers of target top-left points for elements and target wire ends,
	 * cleared at the start of every rotate call.
	 */
	private final ArrayList<Point> newLocations = new ArrayList<Point>();
	private final ArrayList<Point> newStartLocations = new ArrayList<Point>();
	private final ArrayList<Point> newEndLocations = new ArrayList<Point>();

	private RotationDirection leftRotation = new RotationDirection() {

		@Override
		protected RotationDirection getOtherDirection() {
			// This is resolved when called, not when this field is built, so rightRotation,
			// declared later, is already set by then.
			return rightRotation;
		}

		@Override
		protected void rotate(AbstractElementPresentation<? extends AbstractElement> element) {
			element.rotateLeft();
		}

		@Override
		protected Point getNewCoordinates(Point oldPoint, Point center) {
			// This is a left quarter turn about center: with center (100,100), point (120,100)
			// maps to (100,80).
			int x = center.x - center.y + oldPoint.y;
			int y = center.y - oldPoint.x + center.x;
			return new Point(x, y);
		}
	};

	private RotationDirection rightRotation = new RotationDirection() {

		@Override
		protected void rotate(AbstractElementPresentation<? extends AbstractElement> element) {
			element.rotateRight();
		}

		@Override
		protected Point getNewCoordinates(Point oldPoint, Point center) {

			// This is the inverse of the left turn: with center (100,100), point (120,100) maps to
			// (100,120).
			int x = center.x + center.y - oldPoint.y;
			int y = center.y + oldPoint.x - center.x;
			return new Point(x, y);
		}

		@Override
		protected RotationDirection getOtherDirection() {
			return leftRotation;
		}
	};

	public RotationTool(JSchemeEditor scheme) {
		super(scheme);
	}

	private boolean pointOnTheScheme(Point p) {
		if (p.x >= 22 && p.y >= 22) {
			return true;
		}
		return false;
	}

	private boolean checkSchemeBounds(Point rotCenter, RotationDirection direction) {
		Point leftTop = JSchemeEditorSelectionUtils.getSelectedAreaLeftTop(scheme);
		Point rightButtom = JSchemeEditorSelectionUtils.getSelectedAreaRightButtom(scheme);

		// Only the two selection-box corners are mapped, and both must pass pointOnTheScheme for
		// the turn to go ahead.
		Point newLeftTop = direction.getNewCoordinates(leftTop, rotCenter);
		Point newRightButtom = direction.getNewCoordinates(rightButtom, rotCenter);

		if (pointOnTheScheme(newLeftTop) && pointOnTheScheme(newRightButtom)) {
			return true;
		}

		return false;
	}

	private void rotate(RotationDirection direction) throws IllegalStateException {
		newLocations.clear();
		newStartLocations.clear();
		newEndLocations.clear();

		Point rotCenter = getSelectionAreaCenter();

		// This fails before any location is computed or command added, so a rejected turn does not
		// touch the scheme.
		if (!checkSchemeBounds(rotCenter, direction)) {
			throw new IllegalStateException("Can't move scheme out of work area");
		}

		// element rotation
		for (AbstractElementPresentation<? extends AbstractElement> selectedElement : scheme.getSelectedElements()) {
			Point elementCenter = selectedElement.getElementCenter();

			int x0 = elementCenter.x;
			int y0 = elementCenter.y;

			Point newCenterLocation = direction.getNewCoordinates(new Point(x0, y0), rotCenter);

			// The shifts are crossed because a quarter turn swaps the element's width and height,
			// so the opposite-axis shift places the new top-left around the mapped center.
			int newX = newCenterLocation.x - selectedElement.getYCentertShift();
			int newY = newCenterLocation.y - selectedElement.getXCenterShift();

			newLocations.add(new Point(newX, newY));
		}

		// wires rotation
		for (WireElementPresentation wire : scheme.getSelectedWires()) {
			// new coordinates of start and end points
			newStartLocations.add(getNewWireEndLocation(wire.getStartPoint(), direction, rotCenter));
			newEndLocations.add(getNewWireEndLocation(wire.getEndPoint(), direction, rotCenter));
		}

		// The command receives these same list objects, plus the direction so it can turn elements
		// and later reverse them.
		RotationCommand command = new RotationCommand(newLocations, newStartLocations, newEndLocations, scheme,
				direction);
		scheme.addCommand(command);

		scheme.repaint();
	}

	private Point getNewWireEndLocation(Point currentPoint, RotationDirection direction, Point rotCenter) {
		return direction.getNewCoordinates(currentPoint, rotCenter);
	}

	private Point getSelectionAreaCenter() {
		Point lTop = JSchemeEditorSelectionUtils.getSelectedAreaLeftTop(scheme);
		Point rButton = JSchemeEditorSelectionUtils.getSelectedAreaRightButtom(scheme);

		// This is the integer midpoint of the selection box: corners (40,60) and (141,100) give
		// (90,80), truncating 90.5.
		int x0 = (rButton.x + lTop.x) / 2;
		int y0 = (rButton.y + lTop.y) / 2;

		return new Point(x0, y0);
	}

	public void rotateLeft() {
		rotate(leftRotation);
	}

	public void rotateRight() {
		rotate(rightRotation);
	}

	/**
	 * A direction pairs a presentation turn, a point mapping and its opposite direction, which
	 * lets a command reverse itself.
	 */
	abstract class RotationDirection {

		protected abstract void rotate(AbstractElementPresentation<? extends AbstractElement> element);

		protected abstract Point getNewCoordinates(Point oldPoint, Point center);

		protected abstract RotationDirection getOtherDirection();
	}

	public class RotationCommand extends Command {

		/**
		 * The moving command does the translation part of the rotation, and this class adds the
		 * per-element turn on top of it.
		 */
		private final SelectionMovingCommand movingCommand;
		private final RotationDirection direction;

		protected RotationCommand(ArrayList<Point> newLocations, ArrayList<Point> newStartLocations,
				ArrayList<Point> newEndLocations, JSchemeEditor scheme, RotationDirection direction) {

			super(scheme);
			this.movingCommand = new SelectionMovingCommand(newLocations, newStartLocations, newEndLocations, scheme);
			this.direction = direction;
		}

		@Override
		public void execute() {
			// Moving comes first, then each element is turned in place, and only then are wire end
			// coordinates set for each element.
			movingCommand.execute();
			for (AbstractElementPresentation<? extends AbstractElement> element : movingCommand.getElements()) {
				direction.rotate(element);
			}
			for (AbstractElementPresentation<? extends AbstractElement> element : movingCommand.getElements()) {
				JSchemeEditorUtils.setWiresEndsCoordinatesBeforeElementRemoving(element, scheme);
			}
			scheme.repaint();
		}

		@Override
		public void undo() {
			// Undo reverses execute in the opposite order: it turns elements back with the other
			// direction, then undoes the move.
			for (AbstractElementPresentation<? extends AbstractElement> element : movingCommand.getElements()) {
				direction.getOtherDirection().rotate(element);
			}
			movingCommand.undo();
		}

		@Override
		public boolean isModificatory() {
			return movingCommand.isModificatory();
		}
	}
}
