package ru.pritazo.ivanova.editor.tools;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.editor.utils.CursorUtils;
import ru.pritazo.ivanova.editor.utils.JSchemeEditorUtils;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.presentations.InputOutputPresentation;

/**
 * Draws a wire by dragging from an input/output point or a free point, and creates it on release.
 */
public class WireCreationTool extends AbstractCreationTool {

	/**
	 * Current InOutPoint in which the cursor is now. It is null if there is no
	 * InOutPoints under the cursor now.
	 */
	private InputOutputPresentation currentInOutPoint = null;

	/**
	 * Starting point of the wire being created.
	 */
	private Point start = null;

	/**
	 * InputOutputPresentation connected to the starting point of the wire being
	 * created.
	 */
	private InputOutputPresentation startInOutPoint = null;

	/**
	 * Ending point of the wire being created.
	 */
	private Point current = null;

	private int dragEventCount = 0;

	/**
	 * Package-visible; it holds whether the hovered point is valid as a start or an end of the
	 * wire.
	 */
	boolean isError = false;

	private Rectangle lastVisibleRect = null;

	public WireCreationTool(JSchemeEditor scheme) {
		super(scheme);
	}

	@Override
	public void paintAbove(Graphics g) {
		// The preview is painted only after at least two drag events, so a short click leaves no
		// stray line.
		if (dragEventCount < MINIMAL_DRAG_COUNT) {
			return;
		}
		g.setColor(scheme.getPaintingColor());
		// painting wire being created
		if (start != null && current != null) {
			g.drawLine(start.x, start.y, current.x, current.y);
		}
	}

	@Override
	public void acceptMouseClicked(MouseEvent e) {
		// does nothing
	}

	@Override
	public void doMousePressed(MouseEvent e) {
		if (isOutOfArea()) {
			return;
		}
		// An invalid start point, signalled by isError from mouseMoved, cancels the drag by
		// leaving start null.
		startInOutPoint = currentInOutPoint;
		if (currentInOutPoint != null) {
			if (!isError) {
				start = currentInOutPoint.getPoint();
			} else {
				startInOutPoint = null;
				start = null;
			}
		} else {
			start = e.getPoint();
			final int shift = JSchemeEditor.SHIFT_Wire_FROM_BORDER;
			start = JSchemeEditorUtils.setDraggedBounds(e.getPoint(), shift, shift, scheme.getWidth() - shift,
					scheme.getHeight() - shift);
		}
		JSchemeEditorUtils.freeLastSelectedInOutPoint(currentInOutPoint);
	}

	@Override
	public void doMouseDragged(MouseEvent e) {
		CursorUtils.setCrosshairCursor(getScheme());
		// search maybe new current input/output point
		currentInOutPoint = JSchemeEditorUtils.renewSelectedInOutPoint(currentInOutPoint, e.getPoint(), scheme);
		if (start != null) {
			current = e.getPoint();

			InputOutput startInOut = startInOutPoint == null ? null : startInOutPoint.getModel();
			// if current point is an input/output point
			// the utility searches if it's possible to connect
			// the wire being created and current element
			if (currentInOutPoint != null) {
				isError = JSchemeEditorUtils.searchWireCreationEndError(currentInOutPoint.getModel(), startInOut);
			} else {
				isError = false;
			}
			dragEventCount++;
		} else {
			JSchemeEditorUtils.freeLastSelectedInOutPoint(currentInOutPoint);
		}
		// keeps area that was visible at the end of the dragging
		lastVisibleRect = JSchemeEditorUtils.resizeAndSelectScrolling(e.getPoint(), scheme.getVisibleRect(), scheme,
				true);
		// to avoid dragging out of the work area
		final int shift = 6;
		// This overwrites the unclamped current point set above, keeping the wire end 6 pixels
		// inside the scheme.
		current = JSchemeEditorUtils.setDraggedBounds(e.getPoint(), shift, shift, scheme.getWidth() - shift,
				scheme.getHeight() - shift);
		scheme.repaint();
	}

	@Override
	public void doMouseReleased(MouseEvent e) {
		// A wire is made from the same drag count at which the preview line is painted.
		if (dragEventCount >= MINIMAL_DRAG_COUNT && !isError) {
			Point end = null;
			if (currentInOutPoint != null) {
				end = currentInOutPoint.getPoint();
			} else {
				final int shift = JSchemeEditor.SHIFT_Wire_FROM_BORDER;
				end = JSchemeEditorUtils.setDraggedBounds(e.getPoint(), shift, shift, scheme.getWidth() - shift,
						scheme.getHeight() - shift);
			}
			scheme.createWireElementPresentation(start, end);
			// Restores the view that was visible at the end of the drag, in case creating the wire
			// scrolls it.
			scheme.scrollRectToVisible(lastVisibleRect);
			fireWorkFinishedEvent();
		}
		JSchemeEditorUtils.freeLastSelectedInOutPoint(currentInOutPoint);
		// Reset on every release, successful or not, so that the next press starts from clean
		// state.
		clearDragParameters();
		scheme.repaint();
	}

	/**
	 * After Drag&Drop modification clear corresponding class fields.
	 */
	private void clearDragParameters() {
		startInOutPoint = null;
		start = null;

		currentInOutPoint = null;
		current = null;

		dragEventCount = 0;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		CursorUtils.setCrosshairCursor(getScheme());

		int shift = JSchemeEditor.CRITICAL_BORDER;
		// Positions up to 5 pixels from the left or top edge count as out of area, which blocks
		// the next press.
		if (e.getPoint().x > shift && e.getPoint().y > shift && e.getPoint().x <= getScheme().getWidth()
				&& e.getPoint().y <= getScheme().getHeight()) {
			setOutOfArea(false);
		} else {
			setOutOfArea(true);
			CursorUtils.setDefaultCursor(getScheme());
		}

		// search maybe new current input/output point
		currentInOutPoint = JSchemeEditorUtils.renewSelectedInOutPoint(currentInOutPoint, e.getPoint(), scheme);
		if (currentInOutPoint != null) {
			// the utility make searching if it's possible
			// to create wire with current start point
			isError = JSchemeEditorUtils.searchWireCreationStartError(currentInOutPoint.getModel());
		}
		scheme.repaint();
	}
}
