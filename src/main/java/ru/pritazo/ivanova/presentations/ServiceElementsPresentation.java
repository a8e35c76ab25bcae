/*
 * Draws a small square control beside an element presentation and hit-tests points against it,
 * while subclasses decide where it sits, what glyph it shows and which command it yields. It is
 * painted only while its element is selected and the element's scheme is in modification mode. Its
 * own selected flag only adds a filled background, and the service element reference is held for
 * callers to set and read.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import ru.pritazo.ivanova.editor.Command;
import ru.pritazo.ivanova.elements.AbstractElement;

/**
 * Class of adding and removing ingoing and outgoing signal' lines
 */
public abstract class ServiceElementsPresentation<E extends AbstractElementPresentation<? extends AbstractElement>> {
	public static final int IMAGE_LINE_SIZE = 5;

	public static final int WIDTH = 9;

	public static final int HEIGHT = 9;

	private final DataInDataOutElementStatus status;

	private final E element;

	private boolean selected;

	private InOutDelServiceElementPresentatrion serviceElement;

	protected ServiceElementsPresentation(E element, DataInDataOutElementStatus status) {
		this.element = element;
		this.status = status;
	}

	public abstract Command getCommand();

	protected abstract Point getLocation();

	protected abstract void drawImage(Graphics g);

	protected void drawHorizontalLine(Graphics g) {
		Point loc = getLocation();
		// The offsets 4 and 2 centre a 5-pixel stroke in the 9-pixel box: for a box at (10,10) the
		// line runs from (12,14) to (17,14).
		int y = 4 + loc.y;
		int x = loc.x + 2;
		g.drawLine(x, y, x + IMAGE_LINE_SIZE, y);
	}

	protected void drawVerticalLine(Graphics g) {
		Point loc = getLocation();
		int x = 4 + loc.x;
		int y = loc.y + 2;
		g.drawLine(x, y, x, y + IMAGE_LINE_SIZE);
	}

	private void drawLable(Graphics g) {
		element.setPaintingColor(g);
		drawImage(g);
	}

	protected abstract void drawSelection(Graphics g, Color color);

	public void paint(Graphics g) {
		// The order matters: the selection fill goes first, then the subclass highlight, then the
		// border and glyph in the painting colour, so they stay visible on top.
		if (element.isSelected() && element.getScheme().isModificationMode()) {
			Point loc = getLocation();
			if (isSelected()) {
				getElement().setSelectionColor(g);
				g.fillRect(loc.x, loc.y, WIDTH, HEIGHT);
			}
			drawSelection(g, getElement().getScheme().getSelectionColor());

			element.setPaintingColor(g);
			g.drawRect(loc.x, loc.y, WIDTH, HEIGHT);

			drawLable(g);
		}
	}

	public final E getElement() {
		return element;
	}

	public final DataInDataOutElementStatus getStatus() {
		return status;
	}

	public boolean isContainedPoint(Point p) {
		Point loc = getLocation();
		// Both edges are inclusive, so the hit area is one pixel wider and taller than WIDTH and
		// HEIGHT, e.g. x from 10 to 19 for a box at x 10.
		if (p.x >= loc.x && p.x <= loc.x + WIDTH && p.y >= loc.y && p.y <= loc.y + HEIGHT) {
			return true;
		} else {
			return false;
		}
	}

	public final InOutDelServiceElementPresentatrion getServiceElement() {
		return serviceElement;
	}

	public final void setServiceElement(InOutDelServiceElementPresentatrion serviceElement) {
		this.serviceElement = serviceElement;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

}
