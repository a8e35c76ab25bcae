/*
 * Lays out an element whose inputs enter along the top edge and whose outputs leave along the
 * bottom edge. From the body's location and size it fills the inherited pin point arrays, the
 * gradient and the positions of the add and remove controls. Input lines run upward from y1 by
 * length, and output lines run downward from the bottom edge, each spaced horizontally by the step
 * for its count. Width grows with the larger pin count, while height stays as set.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Point;

import ru.pritazo.ivanova.elements.AbstractElement;

public class UpOrientation extends AbstractElementOrientation {
	
	public UpOrientation(AbstractElementPresentation<? extends AbstractElement> presentation) {
		super(presentation);
		identifier = 1;
	}

	@Override
	protected void doGetInputPoints() {
		int xStep = getStep(width, inCount, true);
		fillPointsArray(x1, y1, xStep, 0, startInputPoints);
		fillPointsArray(x1, y1 - length, xStep, 0, inputPoints);
	}

	@Override
	protected void doGetOutputPoints() {
		int xStep = getStep(width, outCount, true);
		fillPointsArray(x1, y1 + height, xStep, 0, startOutputPoints);
		fillPointsArray(x1, y1 + height + length, xStep, 0, outputPoints);
	}

	@Override
	protected void initializePointerSpace() {
		doInitializePointerSpace(pWidth, -pHeight, -pWidth, -pHeight);
	}
	
	@Override
	public GradientPaint getGradientPaint(Color firstColor, Color secondColor) {
		return new GradientPaint(loc.x + width / 2, loc.y, firstColor, loc.x + width / 2, loc.y + height, secondColor);
	}

	@Override
	public Point getInOutDelElementLocation(InOutDelServiceElementPresentatrion delElement) {
		Point start;
		int y;
		// For DATA_IN the box is placed from the output point, where subtracting length returns to
		// the bottom edge and subtracting HEIGHT puts the box just inside the body. Otherwise
		// adding length to the input point gives the top edge, and the box hangs inside from
		// there. Subtracting 4 centres the 9-pixel box on the pin's x.
		if (DataInDataOutElementStatus.DATA_IN == delElement.getStatus()) {
			start = outputPoints[delElement.getIndex()];
			y = start.y - length - ServiceElementsPresentation.HEIGHT;
		} else {
			start = inputPoints[delElement.getIndex()];
			y = start.y + length;
		}
		int x = start.x - 4;
		return new Point(x, y);
	}
	
	@Override
	public Point getInOutIncElementLocation(InOutIncServiceElementsPresentation incElement) {
		if (DataInDataOutElementStatus.DATA_IN == incElement.getStatus()) {
			return new Point(loc.x + width - ServiceElementsPresentation.WIDTH, loc.y);
		} else {
			return new Point(loc.x + width - ServiceElementsPresentation.WIDTH,
					loc.y + height - ServiceElementsPresentation.HEIGHT);
		}
	}
	
	@Override
	public void paintRemovingLable(InOutDelServiceElementPresentatrion delElement, Graphics g, Color color) {
		Point point = getInOutDelElementLocation(delElement);
	
		int y = point.y;
		int x = point.x + 4;
		if (DataInDataOutElementStatus.DATA_IN == delElement.getStatus()) {
			// This undoes the box offsets to land midway along the pin line: for DATA_IN, box top
			// plus HEIGHT is the bottom edge, then half of length further down; otherwise it is
			// half of length above the top edge.
			y = y + ServiceElementsPresentation.HEIGHT + length / 2;
		} else {
			y = y - length / 2;
		}
		paintRemovingLable(new Point(x, y), g, color);
	}

	@Override
	public int getOptimalWidth() {
		// There is one interval per pin of the busier side plus one spare, e.g. 3 inputs and 2
		// outputs give 4 intervals.
		return (Math.max(inCount, outCount) + 1) * AbstractElementPresentation.MIN_INPUTS_OUTPUTS_INTERVAL;
	}

	@Override
	public int getOptimalHeight() {
		return height;
	}

	@Override
	public void drawChar(Point p, char ch, Graphics g) {
		drawHorizontalChar(p, ch, g);
	}

	@Override
	public void doPaintCalculator(Graphics g, Point p1, Point p2, String s) {
		doPaintVerticalCalculator(g, p1, p2, s);
	}

	@Override
	public int getMinHeight() {
		return getfreeSideMinSize();
	}

	@Override
	public int getMinWidth() {
		return getInsOutsSideMinSize();
	}
}
