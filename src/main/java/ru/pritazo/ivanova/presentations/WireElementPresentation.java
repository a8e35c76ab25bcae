/*
 * Draws a wire as a straight line between two ends, where each end follows its attached
 * InputOutput's on-screen point or, when unattached, a stored free point. Painting uses a thick
 * round stroke for error or removal highlighting, marks free ends with small hollow circles, and
 * adds the two end handles only while selected. The handles are created once, START at index 0 and
 * END at index 1, and the start and end accessors rely on that order. Copies use the stored
 * points, which hold attached-end positions only after fillCoordinates has run.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.elements.WireEndStatus;
import ru.pritazo.ivanova.saveload.Visitor;

public class WireElementPresentation extends AbstractSchemeComponentPresentation<WireElement> {

	public static final int NON_CONNECTED_WIRE_SELECTION_DIAMETER = 4;

	private Point startPoint = null;

	private Point endPoint = null;

	private boolean removing = false;

	/**
	 * Living near Start and End points
	 */
	private final ArrayList<WireSelectionPointPresentation> selecionPoints = new ArrayList<WireSelectionPointPresentation>();

	public WireElementPresentation(WireElement model, Point start, Point end, JSchemeEditor scheme) {
		super(model, scheme);
		startPoint = start;
		endPoint = end;
		initializeSelectionPoints();
	}

	private void initializeSelectionPoints() {
		selecionPoints.add(new WireSelectionPointPresentation(this, WireEndStatus.START, getScheme()));
		selecionPoints.add(new WireSelectionPointPresentation(this, WireEndStatus.END, getScheme()));
	}

	public final Point getEndPoint() {
		return getPoint(getModel().getEndInputOutput(), endPoint);
	}

	public final Point getStartPoint() {
		return getPoint(getModel().getStartInputOutput(), startPoint);
	}

	private final Point getPoint(InputOutput inputOutput, Point startEndPoint) {
		// The scheme's map resolves the model's InputOutput to its presentation. When no
		// presentation is found, the stored point is used, and that point may itself be null.
		InputOutputPresentation inOutPresentation = (InputOutputPresentation) getScheme()
				.getComponentToPresentationMap().get(inputOutput);
		Point point = null;
		if (inOutPresentation != null) {
			point = inOutPresentation.getPoint();
			assert point != null;
		} else {
			point = startEndPoint;
		}
		return point;
	}

	public final void setEndPoint(Point end) {
		endPoint = end;
	}

	public final void setStartPoint(Point start) {
		startPoint = start;
	}

	/**
	 * if there is some error connections adjoined to this wire, draw it with
	 * special pattern
	 */
	@Override
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		BasicStroke stroke = null;
		if (isSelectedAsError() || isRemoving()) {
			stroke = new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
			g2.setStroke(stroke);
		} else {
			g2.setStroke(new BasicStroke());
		}
		// When removing, the selection colour replaces this informing colour for the wire line.
		setInformingColor(g2);

		if (isRemoving()) {
			setSelectionColor(g);
		}
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.drawLine(getStartPoint().x, getStartPoint().y, getEndPoint().x, getEndPoint().y);

		// This restores the thin default stroke so the end circles and handles are not drawn with
		// the thick one.
		g2.setStroke(new BasicStroke());
		int diam = NON_CONNECTED_WIRE_SELECTION_DIAMETER;
		// With a diameter of 4 the shift is 2, so a free end at (50,30) gets a circle spanning
		// (48,28) to (52,32).
		int shift = diam / 2;

		if (getModel().getStartInputOutput() == null) {
			paintNonConnectedWireEnds(g2, getStartPoint(), shift, diam);
		}
		if (getModel().getEndInputOutput() == null) {
			paintNonConnectedWireEnds(g2, getEndPoint(), shift, diam);
		}

		if (isSelected()) {
			for (WireSelectionPointPresentation selectionPoints : selecionPoints) {
				selectionPoints.paint(g);
			}
		}

	}

	public void setStartEndPoint(WireEndStatus wireEndStatus, Point point) {
		if (WireEndStatus.END == wireEndStatus) {
			setEndPoint(point);
		} else if (WireEndStatus.START == wireEndStatus) {
			setStartPoint(point);
		}
	}

	public Point getStartEndPoint(WireEndStatus wireEndStatus) {
		if (WireEndStatus.END == wireEndStatus) {
			return getEndPoint();
		} else if (WireEndStatus.START == wireEndStatus) {
			return getStartPoint();
		}
		// Any status other than START or END, including null, yields no point.
		return null;
	}

	private void paintNonConnectedWireEnds(Graphics g, Point center, int shift, int diam) {
		// The white fill covers the wire line under the circle before the outline is drawn.
		g.setColor(Color.WHITE);
		g.fillOval(center.x - shift, center.y - shift, diam, diam);

		setInformingColor(g);
		g.drawOval(center.x - shift, center.y - shift, diam, diam);
	}

	public WireElementPresentation getCopy() {
		// This passes the stored start and end Point objects themselves, not the resolved attached
		// positions.
		return new WireElementPresentation(getModel().getCopy(), startPoint, endPoint, getScheme());
	}

	public void fillCoordinates() {
		// Overwrites the stored points with the resolved ones, so an attached end's current
		// position is kept for copying or after detachment.
		endPoint = getEndPoint();
		startPoint = getStartPoint();
	}

	public final List<WireSelectionPointPresentation> getSelecionPoints() {
		if (isSelected()) {
			return Collections.unmodifiableList(selecionPoints);
		} else {
			// An unselected wire exposes no handles, and the fresh empty list can be changed by
			// callers without affecting this wire.
			return new ArrayList<WireSelectionPointPresentation>();
		}
	}

	public WireSelectionPointPresentation getStartSelectionPoint() {
		if (isSelected()) {
			return selecionPoints.get(0);
		}
		return null;
	}

	public WireSelectionPointPresentation getEndSelectionPoint() {
		if (isSelected()) {
			return selecionPoints.get(1);
		}
		return null;
	}

	public final boolean isRemoving() {
		return removing;
	}

	public final void setRemoving(boolean removing) {
		this.removing = removing;
	}
	
	public Element accept(Visitor<Element> v) {
		return v.visit(this);
	}
}
