package ru.pritazo.ivanova.editor.utils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.editor.tools.CommandStatus;
import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.elements.WireEndStatus;
import ru.pritazo.ivanova.elements.errors.InputOutputError;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.ElementSelectionPointPresentation;
import ru.pritazo.ivanova.presentations.InputOutputPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;
import ru.pritazo.ivanova.presentations.WireSelectionPointPresentation;

/**
 * Containers for JSchemeEditorUtils-type utils.
 */
public class JSchemeEditorUtils {

	/**
     * Sets radius of reachability for the input or output when creating a wire.
     */
    public static final int INPUT_OUTPUT_REACHABILITY_RADIUS = 4;
	/**
	 * Sets radius of reachability for
	 * 
	 * {@link ElementSelectionPointPresentation}.
	 */
	public static final int ELEMENT_SELECTION_POINT_REACHABILITY_RADIUS = 3;
	
	/**
	 * Must run while the element's in/outs still hold their wires, so each attached wire can
	 * record its own end coordinates before the element goes away.
	 */
	public static void setWiresEndsCoordinatesBeforeElementRemoving
		(AbstractElementPresentation<? extends AbstractElement> elementPresentation
		, JSchemeEditor scheme) {
        final List<InputOutputPresentation> inOutPoints =
                elementPresentation.getInputAndOutputPresentations();
        setWiresEndsCoordinates(inOutPoints, scheme);
    }

    private static void setWiresEndsCoordinates
    (List<InputOutputPresentation> inOutPoints, JSchemeEditor scheme) {
        for (InputOutputPresentation inOut : inOutPoints) {
            InputOutput inOutModel = inOut.getModel();
            for (WireElement wireElement : inOutModel.getWireElements()) {
                // Assumes every wire on an in/out has a presentation in the map; a missing entry
                // causes a NullPointerException here.
                WireElementPresentation wireElementPresentation = (WireElementPresentation)
                        scheme.getComponentToPresentationMap().get(wireElement);
                wireElementPresentation.fillCoordinates();
            }
        }
    }
    
    public static void freeLastSelectedInOutPoint(InputOutputPresentation oldSelectedInOut) {
        if (oldSelectedInOut != null) {
            oldSelectedInOut.setSelected(false);
            oldSelectedInOut.getModel().clearErrors();
        }
    }

    /**
     * Sets input or output selected.
     *
     * @param newSelctedInOut
     *            input output to select
     */
    public static void selectInOutPoint(InputOutputPresentation newSelctedInOut) {
        if (newSelctedInOut != null) {
            newSelctedInOut.setSelected(true);
        }
    }

    /**
     * Free and select InputOutPu.
     *
     * @param oldSelectedInOut
     *            input output to free
     * @param currentPoint
     *            point which is near to new error input output
     * @return searches for new selected InputOutPu or null
     */
    public static InputOutputPresentation renewSelectedInOutPoint(
            InputOutputPresentation oldSelectedInOut,
            Point currentPoint, JSchemeEditor scheme) {
        // The old in/out is released and its errors cleared before searching, so a point that
        // finds the same in/out again still ends up selected.
        freeLastSelectedInOutPoint(oldSelectedInOut);
        InputOutputPresentation newSelectedInOut = findCreationReachableInOut
                (currentPoint, scheme);
        selectInOutPoint(newSelectedInOut);
        return newSelectedInOut;
    }

    /**
     * Frees selected on last edit in/outs. Clears list.
     *
     * @param inOuts
     *            list of InputOutPu
     */
    public static void freeLastSelectedInOutPoints
                                    (ArrayList<InputOutputPresentation> inOuts) {
        for (InputOutputPresentation presentation : inOuts) {
            freeLastSelectedInOutPoint(presentation);
        }
        // The list is emptied after release, so a second call does nothing.
        inOuts.clear();
    }

    /**
     * Searches existing for current edited wire errors.
     *
     * @param checkingEnd
     *            InputOutputPresentation which search
     * @param otherEnd
     *            InputOutputPresentation which is not search
     * @param bothOfEndsChecking
     *            searching errors checking both of two ends
     * @param commandStatus
     *            checking for command which used
     * @param scheme
     *            scheme in which errors are searched
     * @return if has errors
     */
    public static boolean searchInputOutputErrors(InputOutputPresentation checkingEnd,
            InputOutputPresentation otherEnd,
            boolean bothOfEndsChecking,
            CommandStatus commandStatus, JSchemeEditor scheme) {
        InputOutput one = (checkingEnd == null) ? null : checkingEnd.getModel();
        InputOutput other = (otherEnd == null) ? null : otherEnd.getModel();
        return searchInputOutputErrors(one, other
                , bothOfEndsChecking, commandStatus, scheme);
    }

    /**
     * Searches existing for current edited wire errors.
     *
     * @param checkingEnd
     *            InputOutput which search
     * @param otherEnd
     *            InputOutput which is not search
     * @param bothOfEndsChecking
     *            searching errors checking both of two ends
     * @param commandStatus
     *            checking for command which used
     * @param scheme
     *            scheme in which errors are searched
     * @return if has errors
     */
    public static boolean searchInputOutputErrors(InputOutput checkingEnd,
            InputOutput otherEnd, boolean bothOfEndsChecking,
            CommandStatus commandStatus, JSchemeEditor scheme) {
        // Both ends are cleared first so errors from an earlier check never survive; either end
        // may be null.
        clearErrors(checkingEnd);
        clearErrors(otherEnd);
        boolean isErrors = false;
        // Every error kind is checked, not just the first that matches, so all applicable errors
        // get set on the ends.
        for (InputOutputError error : InputOutputError.values()) {
            isErrors |= error.checkAndSetError(checkingEnd, otherEnd
                    , bothOfEndsChecking, commandStatus, scheme);
        }
        return isErrors;
    }

    private static void clearErrors(InputOutput checkingEnd) {
        if (checkingEnd != null) {
            checkingEnd.clearErrors();
        }
    }

    /**
     * Searches existing for current edited endpoint wire errors.
     *
     * @param checkingEnd
     *            InputOutput which search
     * @param otherEnd
     *            InputOutput which is not search
     * @return if has errors
     */
    public static boolean searchWireCreationEndError
                            (InputOutput checkingEnd, InputOutput otherEnd) {
        // Passes a null scheme, so the error checks used here must work without an editor.
        return searchInputOutputErrors(checkingEnd, otherEnd,
                false, CommandStatus.CREATION, null);
    }
    
    /**
     * Searches existing for current edited start point wire errors.
     *
     * @param checkingEnd
     *            InputOutput which search
     * @return if has errors
     */
    public static boolean searchWireCreationStartError(InputOutput checkingEnd) {
        return searchInputOutputErrors(checkingEnd, null,
                false, CommandStatus.CREATION, null);
    }
    
    /**
     * Searches for the element by point.
     *
     * @param point
     *            point where searches
     * @return searching element or null
     */
    public static AbstractElementPresentation<? extends AbstractElement> findElement
    									(Point point, JSchemeEditor scheme) {
        // учитывая то, что нарис каждый следующий элемент рисутеся
        // на предыдущим: ищем необходимо с конца, для избежани
        // тривиальной ошибки
        if (point == null) {
            return null;
        }
        // Later elements are drawn over earlier ones, so searching from the end returns the
        // top-most element under the point.
        for (int i = scheme.getElementPresentations().size() - 1; i >= 0; i--) {
            AbstractElementPresentation<? extends AbstractElement> element =
                    scheme.getElementPresentations().get(i);
            int x = element.getLocation().x;
            int y = element.getLocation().y;
            int x1 = point.x - x;
            int y1 = point.y - y;
            // Bounds are strict: a point exactly on an element's edge or corner is not inside it.
            if ((x1 < element.getWidth() && x1 > 0) && (y1 < element.getHeight()
                    && y1 > 0)) {
                return element;
            }
        }
        return null;
    }
    private static int distanceSqr(Point centerPoint, Point startDragPoint) {
        int x1 = centerPoint.x;
        int y1 = centerPoint.y;
        int x2 = startDragPoint.x;
        int y2 = startDragPoint.y;
        // Result is the squared distance, compared against a squared radius to avoid a square
        // root; e.g. (0,0) to (3,4) gives 25.
        return (int) (Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }
	/**
	 * Finds for added wire WireSelectionPoint point there locates event.
	 * 
	 * @param wire
	 *            wire where points should be
	 * @param point
	 *            event location
	 * @return wire selection point or null if not found
	 */
	public static WireSelectionPointPresentation findWireSelectionPoint
					(WireElementPresentation wire, Point point) {
		// Radius 4 squared gives 16, so an end is hit within distance 4 inclusive; the start end
		// wins when both are in range.
		int sqrRadius = (int) Math.pow
				(INPUT_OUTPUT_REACHABILITY_RADIUS, 2);
		if (distanceSqr(wire.getStartPoint(), point) <= sqrRadius) {
			return wire.getStartSelectionPoint();
		}
		if (distanceSqr(wire.getEndPoint(), point) <= sqrRadius) {
			return wire.getEndSelectionPoint();
		}
		return null;
	}
	
	private static WireElementPresentation doFindWire(Point point,
            List<WireElementPresentation> wires) {
        WireElementPresentation wire;
        for (Iterator<WireElementPresentation> iterator = wires.iterator()
                ; iterator.hasNext();) {
            wire = iterator.next();
            // An exact hit on an end point returns the wire at once, even for a zero-length wire
            // where the line test below would divide by length 0.
            if (point.equals(wire.getEndPoint())
                    || point.equals(wire.getStartPoint())) {
                return wire;
            }
            
            int x1 = wire.getStartPoint().x;
            int y1 = wire.getStartPoint().y;
            int x2 = wire.getEndPoint().x;
            int y2 = wire.getEndPoint().y;
            int x = point.x;
            int y = point.y;
            double wireLength = Math.sqrt
                    ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
            // Twice the area of the triangle formed by the two ends and the point; divided by the
            // length this gives the point's distance from the line, so the test accepts points
            // closer than 1.5 units.
            double square = Math.abs((x1 - x2) * (y - y1) - (y1 - y2) * (x - x1));
            final int shift = INPUT_OUTPUT_REACHABILITY_RADIUS;
            final int maxX = Math.max(x1, x2) + shift;
            final int minX = Math.min(x1, x2) - shift;
            final int maxY = Math.max(y1, y2) + shift;
            final int minY = Math.min(y1, y2) - shift;

            // The bounding box is widened by the radius on each side, so points beyond a segment's
            // ends are rejected.
            if ((square < 3 * wireLength) && x <= maxX && x >= minX
                   && y >= minY && y <= maxY) {
                return wire;
            }
        }
        return null;
    }

    /**
     * Finds first wire which under point location.
     *
     * @param point
     *            point to search wire
     * @return first wire under point location
     */
    public static WireElementPresentation findWire(Point point,
    			JSchemeEditor scheme) {
        // Selected wires are searched first so that, where wires overlap, the one already selected
        // is returned.
        WireElementPresentation wire = doFindWire(point, scheme.getSelectedWires());
        if (wire != null) {
            return wire;
        }
        return doFindWire(point, scheme.getWirePresentations());
    }

    /**
     * Searches for the first input output reached in point.
     *
     * @param point
     *            the point at which searching
     * @param scheme
     *            scheme at which searching
     * @param commandStatus
     *            determines the command checking for
     * @return first mathed input output
     */
    public static InputOutputPresentation findReachableInOutPoint(Point point,
            JSchemeEditor scheme, CommandStatus commandStatus, boolean equal) {
        // Returns the first in/out in the editor's list order that matches, not the nearest one.
        for (InputOutputPresentation inOutPresentation : scheme.getInOutPresentations()) {
            if (doFindReachableInOutPoint(point, inOutPresentation, commandStatus
                    , equal, scheme)) {
                return inOutPresentation;
            }
        }
        return null;
    }

    /**
     * Searches for the first input output reached in point.
     *
     * @param point
     *            the point at which searching
     * @param scheme
     *            scheme at which searching
     * @param commandStatus
     *            determines the command checking for
     * @return first matched input output
     */
    public static InputOutputPresentation findReachableInOutPoint(Point point,
    		JSchemeEditor scheme, CommandStatus commandStatus) {
        return findReachableInOutPoint(point, scheme, commandStatus, false);
    }
	

    /**
     * Find first reachable input output for searching for wire creation.
     *
     * @param point
     *            point to search input output
     * @return matched input output
     */
    public static InputOutputPresentation findCreationReachableInOut
                                    (Point point, JSchemeEditor scheme) {
        return findReachableInOutPoint(point, scheme, CommandStatus.CREATION);
    }

    /**
     * Find first reachable input output for moving.
     *
     * @param point
     *            point to search input output
     * @return matched input output
     */
    public static InputOutputPresentation findMovingReachableInOut
                                    (Point point, JSchemeEditor scheme) {
        return findReachableInOutPoint(point, scheme, CommandStatus.MOVING);
    }

    /**
     * Find first reachable input output for searching for coping wire.
     *
     * @param point
     *            point to search input output
     * @return matched input output
     */
    public static InputOutputPresentation findCopingReachableInOut
                                    (Point point, JSchemeEditor scheme) {
        return findReachableInOutPoint(point, scheme, CommandStatus.COPYING);
    }

    public static InputOutputPresentation findEqualInOutPoint(Point point, JSchemeEditor scheme,
            CommandStatus commandStatus) {
        for (InputOutputPresentation inOut : scheme.getInOutPresentations()) {
            if (doFindReachableInOutPoint(point, inOut, commandStatus, true, scheme)) {
                return inOut;
            }
        }
        return null;
    }
    
	private static boolean doFindReachableInOutPoint (Point point,
	        InputOutputPresentation inOut, CommandStatus commandStatus , boolean equal
	        , JSchemeEditor scheme)
	        throws IllegalArgumentException {
        if (inOut == null) {
            // Only the in/out is checked for null; a null point or command status fails later with
            // a NullPointerException.
            throw new IllegalArgumentException("Null isn't applicapable");
        }

        // When moving, in/outs of elements being moved are skipped so a dragged element cannot
        // connect to its own pins.
        if (commandStatus.equals(CommandStatus.MOVING)) {
            List<AbstractElementPresentation<? extends AbstractElement>> selectedElements 
                            = inOut.getScheme().getSelectedElements();
            if (selectedElements.contains(scheme.getComponentToPresentationMap().
                                                         get(inOut.getModel().getElement()))) {
                return false;
            }
        }
	    Point p = inOut.getPoint();
	    if (!equal) {
            final int xDistance = Math.abs(point.x - p.x);
            final int yDistance = Math.abs(point.y - p.y);
            // Square test with a strict bound: offsets up to 3 in each axis match, e.g. (3, 3)
            // away matches but (4, 0) does not.
            if ((xDistance < INPUT_OUTPUT_REACHABILITY_RADIUS)
                    && (yDistance < INPUT_OUTPUT_REACHABILITY_RADIUS)) {
                return true;
            }
	    } else {
	        if ((p.x == point.x) && (p.y == point.y)) {
	            return true;
	        }
	    }
        return false;
    }
    
    /**
     * Searches reachable element selection point.
     * @param scheme Wires and Elemens searching
     * @param point Point at which searching
     * @return Founded ElementSelectionPointPresentation or null
     */
    public static ElementSelectionPointPresentation findElementSelectionPoint
    									(JSchemeEditor scheme, Point point) {
        for (AbstractElementPresentation<? extends AbstractElement> selectedElement
                                : scheme.getSelectedElements()) {
            for (ElementSelectionPointPresentation selectionPoint
                        : selectedElement.getSelecionPoints()) {
                if (isReachableElementSelectionPoint(selectionPoint, point)) {
                    return selectionPoint;
                }
            }
        }
        return null;
    }
    
    private static boolean isReachableElementSelectionPoint(
		ElementSelectionPointPresentation selectionPoint, Point point) {
        final int xDistance = Math.abs(point.x - selectionPoint.x);
        final int yDistance = Math.abs(point.y - selectionPoint.y);
        // Same strict square test: up to 3 pixels off in each axis counts as a hit.
        if ((xDistance < 4)
                && (yDistance < 4)) {
            return true;
        }
        return false;
    }
    
    public static boolean checkPossibleMoving(List<WireElementPresentation> wires,
			List<AbstractElementPresentation<? extends AbstractElement>> selectedElements,
  					JSchemeEditor scheme) {
		boolean endInSelection;
		for (WireElementPresentation wire : wires) {
            // Both ends are evaluated each time; moving is possible only if every wire has both
            // its ends on selected elements.
            endInSelection = endInSelection(wire.getModel(), WireEndStatus.END, 
            										selectedElements, scheme);
            endInSelection = endInSelection(wire.getModel(), WireEndStatus.START
            		, selectedElements, scheme) && endInSelection;
			if (!endInSelection) {
				return false;
			}
		}
		return true;
	}
    
    public static boolean endInSelection(WireElement wireElement, 
				WireEndStatus wireEndStatus,
				List<AbstractElementPresentation<? extends AbstractElement>> elements,
				JSchemeEditor scheme) {
		InputOutput inOut = wireElement.getStartEndInOut(wireEndStatus);
		// A wire end with no in/out maps to a null key, which is treated as not in the selection
		// unless the map holds a presentation for null.
		AbstractElement element = inOut == null ? null : inOut.getElement();
		return elements.contains(scheme.getComponentToPresentationMap().get(element));
    }

    public static void focusScroll(Point rotCenter, JSchemeEditor scheme) {
        Rectangle rec = scheme.getVisibleRect();
	
        int width = rec.width;
        int height = rec.height;
				
        // Centers the visible rectangle on the point; near an edge, scrollRectToVisible only
        // scrolls as far as it can.
        int x = rotCenter.x - width / 2;
        int y = rotCenter.y - height / 2;
        rec = new Rectangle(x, y, width, height);
        scheme.scrollRectToVisible(rec);
    }

    public static Point setDraggedBounds (Point mousePoint, int left, int up, int right,
            int down){
        int x = mousePoint.x;
        int y = mousePoint.y;
        // Later checks win: if left >= right, a point at or past right ends at right - 1 even
        // though it is also at or before left.
        x = (mousePoint.x <= left) ? left : x;
        y = (mousePoint.y <= up) ? up : y;
        // Right and down are exclusive, so the result stays at most right - 1 and down - 1.
        x = (mousePoint.x >= right) ? right - 1 : x;
        y = (mousePoint.y >= down) ? down - 1 : y;

        return new Point(x, y);
    }

    public static Rectangle resizeAndSelectScrolling(Point mousePoint,
            Rectangle rec, JSchemeEditor scheme, boolean resizeOnScrolling) {
        int width = rec.width;
        int height = rec.height;
        Point loc = rec.getLocation();
        int x1 = loc.x;
        int y1 = loc.y;

        // The rectangle follows the mouse leftward only while not already at x = 0; the same rule
        // holds upward for y.
        if (mousePoint.x < x1 && x1 != 0) {
            x1 = mousePoint.x;
        } else {
            if (!resizeOnScrolling) {
                if (mousePoint.x > x1 + width && x1 + width != scheme.getWidth()) {
                    // Without resizing, the rectangle stops at the editor's right edge; the +1
                    // puts the mouse inside, e.g. x1 100, width 50, mouse 160 gives x1 111.
                    x1 = mousePoint.x - width + 1;
                }
            } else {
                if (mousePoint.x > x1 + width && x1 + width <= scheme.getWidth()) {
                        // With resizing, the rectangle may move past the editor edge; the size
                        // update below then enlarges the editor to contain it.
                        x1 = mousePoint.x - rec.width;
                }
            }
        }
        if (mousePoint.y < y1 && y1 != 0) {
            y1 = mousePoint.y;
        } else {
            if (!resizeOnScrolling) {
                if (mousePoint.y > y1 + height && y1 + height != scheme.getHeight()) {
                    y1 = mousePoint.y - height + 1;
                }
            } else {
                if (mousePoint.y > y1 + height && y1 + height <= scheme.getHeight()) {
                        y1 = mousePoint.y - rec.height;
                }
            }
        }
        rec.setLocation(new Point(x1, y1));
        // Both size and preferred size are raised so the enclosing scroll pane also learns the
        // larger extent.
        if (rec.x + rec.width > scheme.getWidth()) {
            scheme.setSize(rec.x + rec.width, scheme.getHeight());
            scheme.setPreferredSize(new Dimension(rec.x + rec.width, scheme.getHeight()));
        }
        if (rec.y + rec.height > scheme.getHeight()) {
            scheme.setSize(scheme.getWidth(), rec.y + rec.height);
            scheme.setPreferredSize(new Dimension(scheme.getWidth(), rec.y + rec.height));
        }
        // The given rectangle is changed in place and also returned.
        scheme.scrollRectToVisible(rec);
        return rec;
    }
}
