package ru.pritazo.ivanova.editor.tools;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.editor.utils.CursorUtils;
import ru.pritazo.ivanova.editor.utils.JSchemeEditorUtils;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;

/**
 * Base for tools that place one element per click; it tracks a snapped cursor point and paints a
 * dashed preview frame there.
 */
public abstract class AbstractCreationTool extends AbstractTool {
	// used to control whether a new element is created outside
	// the scheme work area (this is an error)
	private boolean outOfArea = false;

	// current point used to determine place for painting and
	// setting new element creation bounds
	private static Point currentPoint = null;

	// values used to paint dashed selection frames
	final static float dash1[] = { 3.0f };
	/**
	 * Dash pattern of 3 pixels on and 3 off, with a miter limit of 10, used for both preview
	 * frames.
	 */
	final static BasicStroke dashed = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);

	protected AbstractCreationTool(JSchemeEditor scheme) {
		super(scheme);
		setDefaultCursor(CursorUtils.getCrosshairCursor());
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		CursorUtils.setCrosshairCursor(getScheme());
		// check whether the new point is in the bounds of the work area and is
		// not out the distance of possible new element presentation
		int shift = JSchemeEditor.SHIFT_ELEMENT_FROM_BORDER;
		// The point is clamped between 23 and the size minus 62 on each axis, so a 39-pixel
		// element placed there stays inside the scheme.
		int minSize = AbstractElementPresentation.MIN_SIZE; // minimal size of presentation
		currentPoint = JSchemeEditorUtils.setDraggedBounds(e.getPoint(), shift, shift,
				scheme.getWidth() - shift - minSize, scheme.getHeight() - shift - minSize);
		scheme.repaint();
	}

	/**
	 * Realization of this method is specific for every creation tool.
	 */
	public abstract void acceptMouseClicked(MouseEvent e);

	/**
	 * The point is cleared only after the subclass has used it, because acceptMouseClicked reads
	 * it through getCurrentPoint.
	 */
	@Override
	public void doMouseClicked(MouseEvent e) {
		acceptMouseClicked(e);
		// zero currentPoint to avoid painting of presentation selection frame
		currentPoint = null;

	}

	/**
	 * Overrides the base mouseExited directly, so doMouseExited is never called for creation
	 * tools.
	 */
	@Override
	public void mouseExited(MouseEvent e) {
		currentPoint = null;
		scheme.repaint();
	}

	public final Point getCurrentPoint() {
		return currentPoint;
	}

	public final boolean isOutOfArea() {
		return outOfArea;
	}

	protected final void setOutOfArea(boolean outOfArea) {
		this.outOfArea = outOfArea;
	}

	@Override
	public void paintAbove(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(dashed);
		g2.setColor(scheme.getPaintingColor());
		// The 39 matches minSize in mouseMoved; the outer frame adds an 18-pixel margin, making it
		// 75 pixels wide.
		final int size = AbstractElementPresentation.MIN_SIZE;
		if (currentPoint != null) {
			g.drawRect(currentPoint.x, currentPoint.y, size, size);
			int shift = JSchemeEditor.ELEMENT_BOUNDS;
			g.drawRect(currentPoint.x - shift, currentPoint.y - shift, size + 2 * shift, size + 2 * shift);
		}
	}
}
