/*
 * Computes corners of the bounding box around the editor's selected elements and wires. The point
 * helpers fold a running corner with one more point by taking the per-axis minimum (left top) or
 * maximum (right bottom). The list methods seed that corner with an extreme, the editor's size for
 * left top and the origin for right bottom, then fold in every element's box or both ends of every
 * wire. The selected-area methods merge the element corner with the wire corner.
 */
package ru.pritazo.ivanova.editor.utils;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

public class JSchemeEditorSelectionUtils {

    /**
     * Defines the right bottom area points.
     *
     * @param searchingPoint
     *            last point
     * @param nextPoint
     *            new point
     * @return searching point
     */
    public static Point getPointsRightButtom(Point searchingPoint, Point nextPoint) {
        return getPointsRightButtom(searchingPoint, nextPoint.x, nextPoint.y);
    }

    /**
     * Defines the right bottom area points.
     *
     * @param searchingPoint
     *            last point
     * @param nextX
     *            new x coordinate
     * @param nextY
     *            new y coordinate
     * @return searching point
     */
    public static Point getPointsRightButtom(Point searchingPoint, int nextX, int nextY) {
        // Each axis is chosen independently, so the result can mix both inputs: (5,20) and (10,3)
        // give (10,20).
        return new Point(Math.max(nextX, searchingPoint.x), Math.max(nextY,
                searchingPoint.y));
    }

    /**
     * Defines the left top area points.
     *
     * @param searchingPoint
     *            last point
     * @param nextPoint
     *            new point
     * @return searching point
     */
    public static Point getPointsLeftTop(Point searchingPoint, Point nextPoint) {
        return getPointsLeftTop(searchingPoint, nextPoint.x, nextPoint.y);
    }

    /**
     * Defines the left top area points.
     *
     * @param searchingPoint
     *            last point
     * @param nextX
     *            new x coordinate
     * @param nextY
     *            new y coordinate
     * @return searching point
     */
    public static Point getPointsLeftTop(Point searchingPoint, int nextX, int nextY) {
    	// Per-axis minimum; (5,20) and (10,3) give (5,3).
    	return new Point(Math.min(nextX, searchingPoint.x), Math.min(nextY,
                searchingPoint.y));
    }

    /**
     * With nothing selected both seeds survive, giving (width, height) here while the right-bottom
     * counterpart gives (0,0).
     */
    public static Point getSelectedAreaLeftTop(JSchemeEditor scheme) {
        Point wheresElements = getElementsLeftTop(scheme.getSelectedElements(), scheme);
        Point wheresWires = getWiresLeftTop(scheme.getSelectedWires(), scheme);
        return getPointsLeftTop(wheresElements, wheresWires);
    }

    public static Point getSelectedAreaRightButtom(JSchemeEditor scheme) {
        Point wheresElements = getElementsRightButtom
                (scheme.getSelectedElements(), scheme);
        Point wheresWires = getWiresRightButtom(scheme.getSelectedWires(), scheme);
        return getPointsRightButtom(wheresElements, wheresWires);
    }
    
    public static Point getElementsLeftTop(
            List<AbstractElementPresentation<? extends AbstractElement>> elements,
            JSchemeEditor scheme) {
        // The seed is the editor's width and height, so any location inside the editor replaces
        // it; a coordinate beyond that size keeps the seed value on that axis, e.g. in an 800x600
        // editor an element at (900,100) yields (800,100).
        Point searchingPoint = new Point(scheme.getWidth(), scheme.getHeight());
        for (AbstractElementPresentation<? extends AbstractElement> element : elements) {
            Point lTop = element.getLocation();
            searchingPoint = getPointsLeftTop(searchingPoint, lTop);
        }
        return searchingPoint;
    }
    
    
    
    public static Point getWireLeftTop(WireElementPresentation wire, JSchemeEditor scheme) {
		// Wraps the single wire in a list so the list method does the work.
		ArrayList<WireElementPresentation> list = new ArrayList<>();
		list.add(wire);
		return getWiresLeftTop(list, scheme);
	}

    public static Point getWiresLeftTop
                    (List<WireElementPresentation> wires, JSchemeEditor scheme) {
        Point searchingPoint = new Point(scheme.getWidth(), scheme.getHeight());
        for (WireElementPresentation wire : wires) {
            // Both ends are folded in because a wire's start is not necessarily its top-left end.
            searchingPoint = getPointsLeftTop(searchingPoint, wire.getStartPoint());
            searchingPoint = getPointsLeftTop(searchingPoint, wire.getEndPoint());
        }
        return searchingPoint;
    }
    
    public static Point getElementsRightButtom(
            List<AbstractElementPresentation<? extends AbstractElement>> elements,
            JSchemeEditor scheme) {
        // Seeded at the origin, so negative coordinates never lower the result below 0.
        Point searchingPoint = new Point(0, 0);
        for (AbstractElementPresentation<? extends AbstractElement> element : elements) {
            Point lTop = element.getLocation();
            // The far corner is location plus size: an element at (10,20) sized 30x40 contributes
            // (40,60).
            final Point rBottom = new Point(lTop.x + element.getWidth(),
                    lTop.y + element.getHeight());
            searchingPoint = getPointsRightButtom(searchingPoint, rBottom);
        }
        return searchingPoint;
    }
    
    public static Point getWiresRightButtom(
            List<WireElementPresentation> wires, JSchemeEditor scheme) {
        Point searchingPoint = new Point(0, 0);
        for (WireElementPresentation wire : wires) {
            // Only wire endpoints count, since a straight segment never extends past them.
            searchingPoint = getPointsRightButtom(searchingPoint, wire.getStartPoint());
            searchingPoint = getPointsRightButtom(searchingPoint, wire.getEndPoint());
        }
        return searchingPoint;
    }
}
