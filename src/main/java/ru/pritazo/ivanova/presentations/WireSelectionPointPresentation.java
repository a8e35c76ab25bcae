/*
 * Provides the draggable handle at one end of a selected wire: it paints a filled circle at that
 * end, builds the preview line and its repaint bounds while the end is dragged, and picks a
 * diagonal resize cursor. The other end stays fixed. The preview keeps the wire's start-to-end
 * direction by putting the dragged point first for START and last for END.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.editor.utils.CursorUtils;
import ru.pritazo.ivanova.editor.utils.JSchemeEditorSelectionUtils;
import ru.pritazo.ivanova.elements.WireEndStatus;

public class WireSelectionPointPresentation extends SelectionPoint<WireElementPresentation> {
	private static final long serialVersionUID = 1L;

	private final WireEndStatus wireEndStatus;

	public WireSelectionPointPresentation(WireElementPresentation wire, WireEndStatus wireEndStatus, JSchemeEditor scheme) {
		super(scheme, wire);
		this.wireEndStatus = wireEndStatus;
	}

	public void paint(Graphics g) {
		Point center = getPresentation().getStartEndPoint(wireEndStatus);
		int circleDiam = JSchemeEditor.WIRE_SELECTION_CIRCLE_DIAMETER;
		int shift = circleDiam / 2;
		g.setColor(getScheme().getSelectionColor());
		g.fillOval(center.x - shift, center.y - shift, circleDiam, circleDiam);

		g.setColor(getScheme().getPaintingColor());
		g.drawOval(center.x - shift, center.y - shift, circleDiam, circleDiam);
	}
	
	public Line getImage(Point point) {		
		Line line;
		if (WireEndStatus.END == wireEndStatus) {
			line = new Line(getPresentation().getStartEndPoint(wireEndStatus.getOther()), point); 
		} else {
			line = new Line(point, getPresentation().getStartEndPoint(wireEndStatus.getOther()));
		}
		// Clamps both ends in place, so a point within shift of an edge is pulled to one pixel
		// past it: with shift 5 and a scheme 200 wide, x 2 and x 5 become 4, and x 198 becomes
		// 194.
		checkBounds(line.getEnd());
		checkBounds(line.getStart());
		return line;
	}
	
	private void checkBounds(Point end) {
		int shift = JSchemeEditor.SHIFT_Wire_FROM_BORDER;
		if (end.x <= shift) {
			end.x = shift - 1;
		}
		if (end.x >= getScheme().getWidth() - shift) {
			end.x = getScheme().getWidth() - shift - 1;
		}
		if (end.y <= shift) {
			end.y = shift - 1;
		}
		if (end.y >= getScheme().getHeight() - shift) {
			end.y = getScheme().getHeight() - shift - 1;
		}
	}

	public void setOwnCursor() {
		Point leftTop = JSchemeEditorSelectionUtils.getWireLeftTop(getPresentation(), getScheme());
		// If the wire's left-top point coincides with one of its ends, the wire runs down to the
		// right, so the NW cursor is used; otherwise it rises to the right.
		if (leftTop.equals(getPresentation().getEndPoint()) || leftTop.equals(getPresentation().getStartPoint())) {
			CursorUtils.setNWResizeCursor(getScheme());
		} else {
			CursorUtils.setNEResizeCursor(getScheme());
		}
	}
	
	@Override
	public Rectangle getImageBounds(Point point) {
		Line image = getImage(point);
		Point leftTop = JSchemeEditorSelectionUtils.getPointsLeftTop(image.start, image.end);
		Point rightButtom = JSchemeEditorSelectionUtils.getPointsRightButtom(image.start, image.end);
		
		int shift = JSchemeEditor.WIRE_SELECTION_CIRCLE_DIAMETER / 2;
		// The line's box is widened by a full diameter and shifted back by half, so both end
		// circles fit. For example, with a diameter of 8, if the helpers return (10,5) and
		// (40,20), the result is a rectangle at (6,1) of size 38 by 23.
		int width = rightButtom.x - leftTop.x + JSchemeEditor.WIRE_SELECTION_CIRCLE_DIAMETER;
		int height = rightButtom.y - leftTop.y + JSchemeEditor.WIRE_SELECTION_CIRCLE_DIAMETER;
		
		return new Rectangle(leftTop.x - shift, leftTop.y - shift, width, height);
	}

	public final WireEndStatus getWireEndStatus() {
		return wireEndStatus;
	}
}
