/*
 * Default editing tool for the scheme editor: it turns mouse and key events into clicking and
 * toggling selection, rubber-band area selection, moving or copying the whole selection, resizing
 * an element by a handle, and moving one end of a wire. mouseMoved picks the mode by setting at
 * most one of currentElementSelectionPoint and currentWireSelelectionPoint; if neither is set, the
 * whole selection is dragged. doMousePressed records the start point and adjusts the selection.
 * Each doMouseDragged event recomputes preview positions into fields, which paintAbove draws with
 * a dashed stroke. doMouseReleased commits them through scheme calls and resets the state, and
 * Escape drops the drag. DragAreaManager supplies the limits that keep a dragged selection inside
 * the scheme.
 */
package ru.pritazo.ivanova.editor.tools;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import ru.pritazo.ivanova.editor.Command;
import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.editor.ModificationModeListener;
import ru.pritazo.ivanova.editor.utils.CursorUtils;
import ru.pritazo.ivanova.editor.utils.JSchemeEditorSelectionUtils;
import ru.pritazo.ivanova.editor.utils.JSchemeEditorUtils;
import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.AbstractSchemeComponent;
import ru.pritazo.ivanova.elements.DataInElement;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.WireEndStatus;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.AbstractSchemeComponentPresentation;
import ru.pritazo.ivanova.presentations.DataInElementPresentation;
import ru.pritazo.ivanova.presentations.ElementSelectionPointPresentation;
import ru.pritazo.ivanova.presentations.InputOutputPresentation;
import ru.pritazo.ivanova.presentations.Line;
import ru.pritazo.ivanova.presentations.ServiceElementsPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;
import ru.pritazo.ivanova.presentations.WireSelectionPointPresentation;

/**
 * The fields below hold one gesture's state: the press and drag handlers fill them, paintAbove and
 * release read them, and clearDragParameters and clearWiresDragParameters reset them.
 */
public class DefaultTool extends AbstractTool {
    /**
     * Service element under the pointer on a selected element in modification mode; while it is
     * set, a click on an already selected item adds its command to the scheme.
     */
    private ServiceElementsPresentation <AbstractElementPresentation<? extends AbstractElement>> serviceElement;
    /**
     * One entry per selected wire, in the same order as selectedWires, newStartLocations and
     * newEndLocations; an entry is null when no point was found or that wire end is attached to a
     * selected element.
     */
    private ArrayList<InputOutputPresentation> reachableStartInOutPoints = 
            new ArrayList<InputOutputPresentation>();
    private ArrayList<InputOutputPresentation> reachableEndInOutPoints = 
            new ArrayList<InputOutputPresentation>();
    /**
     * Counts drag events since the press; paint and release compare it with MINIMAL_DRAG_COUNT, so
     * a press with fewer drag events is handled as a click.
     */
    private int dragEventCount = 0;
    /**
     * Pointer position clamped to the drag limits; null when no drag is under way.
     */
    private Point currentDragPoint = null;
    private boolean modificationMode;
    private final DragAreaManager dragAreaManager =  new DragAreaManager();
    /**
     * Preview top-left corner of each selected element, in the same order as selectedElements.
     */
    private ArrayList<Point> currentLocations = new ArrayList<Point>();
    private Point startDragPoint = null;
    /**
     * True when the gesture started on an element, a wire or a handle; false means the drag draws
     * a rubber-band rectangle.
     */
    private boolean startDragElementExists = false;
    /**
     * Whether the pressed item was already selected before the press; a Ctrl or Shift click
     * without a drag then removes it on release.
     */
    private boolean isAlreadySelected;
    private ArrayList<Point> newStartLocations = new ArrayList<Point>();
    private ArrayList<Point> newEndLocations = new ArrayList<Point>();
    /**
     * Normalized corners of the rubber-band rectangle, computed in paintAbove and read on release.
     */
    private Point selectionRecLeftTop = null;
    private Point selectionRecRightBottom = null;
    private List<AbstractElementPresentation<? extends AbstractElement>> selectedElements;
    @SuppressWarnings("unused")
    private ArrayList<WireElementPresentation> copiedWires = new ArrayList<WireElementPresentation>();
    @SuppressWarnings("unused")
    private ArrayList<AbstractElementPresentation<AbstractElement>> copiedElements =
    		new ArrayList<AbstractElementPresentation<AbstractElement>>();
    private final List<WireElementPresentation> selectedWires;
    /**
     * Set when an in/out combination found for a wire end is reported as an error; release commits
     * nothing while it is set.
     */
    private boolean error = false;
    /**
     * Preview ends of the wire whose end handle is dragged; in whole-selection mode they hold the
     * last wire's values.
     */
    private Point newEndLocation = null;
    private Point newStartLocation = null;
    /**
     * In/out point found near the dragged wire end; it is highlighted during the drag and freed in
     * clearWiresDragParameters.
     */
    private InputOutputPresentation movingCheckingEndReachableInOut = null;
    /**
     * Set by Escape so the release that follows does not clear the selection on empty space; reset
     * at the end of every release.
     */
    private boolean escapted = false;
    private ElementSelectionPointPresentation currentElementSelectionPoint = null;
    private WireSelectionPointPresentation currentWireSelelectionPoint = null;
    /**
     * Visible rectangle after the last auto-scroll; release scrolls back to it after committing.
     */
    private Rectangle lastVisibleRec = null;
    
    /**
     * A single value in the dash array gives equal 3-pixel dashes and gaps.
     */
    static final float dash1[] = {3.0f};
    static final BasicStroke dashed = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, 
    		BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
    
    
	/**
	 * Takes the selection lists from the scheme once and keeps modificationMode in step through a
	 * listener.
	 */
	public DefaultTool(final JSchemeEditor schemeEditor) {
		super(schemeEditor);
		selectedElements = scheme.getSelectedElements();
		selectedWires = scheme.getSelectedWires();
		modificationMode = scheme.isModificationMode();
		scheme.addModificationModeListener(new ModificationModeListener() {			
			public void modificationModeChanged() {
				modificationMode = scheme.isModificationMode();
			}
		});
	}
	
	@Override
	public void paintUnder(Graphics g) {
	}

	@Override
	public void paintAbove(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(dashed);
		
		// The preview is drawn only from the second drag event on, so a plain click draws nothing,
		// and only while the drag has its press point, which Escape drops.
		if (currentDragPoint == null || startDragPoint == null || dragEventCount < MINIMAL_DRAG_COUNT) {
			return;
		}
		
		g.setColor(scheme.getPaintingColor());
		// Rubber band: normalizing the corners lets the drag go in any direction; start (50,40)
		// with pointer (20,70) gives left top (20,40), width 30 and height 30.
		if (!startDragElementExists && startDragPoint != null) {
			int x1 = startDragPoint.x;
			int y1 = startDragPoint.y;
			int x2 = currentDragPoint.x;
			int y2 = currentDragPoint.y;
			
			int width = Math.abs(x2 - x1);
			int height = Math.abs(y2 - y1);
			
			selectionRecLeftTop = new Point(Math.min(x1, x2), Math.min(y1, y2));
			selectionRecRightBottom = new Point(Math.max(x1, x2),
					Math.max(y1, y2));
			g2.drawRect(selectionRecLeftTop.x, selectionRecLeftTop.y, width, height);
		} else {
			// Outside modification mode no preview is drawn unless checkPossibleMoving accepts the
			// selection.
			if (!modificationMode && !JSchemeEditorUtils.checkPossibleMoving
					(selectedWires, selectedElements, scheme)) {
				    return;
			}
			// Whole-selection preview: each wire is drawn as a line between its computed ends, and
			// each element as its outline.
			if (isAllSelectedElementsMoving()) {
				for (int i = 0; i < selectedWires.size(); i++) {
					Point newStart = newStartLocations.get(i);
					Point newEnd = newEndLocations.get(i);
					
					g2.drawLine(newStart.x, newStart.y, newEnd.x, newEnd.y);
				}
				
				for (int i = 0; i < selectedElements.size(); i++) {
					AbstractElementPresentation<? extends AbstractElement> selectedElement =
							selectedElements.get(i);
					int width = selectedElement.getWidth();
					int height = selectedElement.getHeight();
					
					Point currentLocation = currentLocations.get(i);
					g2.drawRect(currentLocations.get(i).x, currentLocation.y, width, height);
					// A second outline ELEMENT_BOUNDS larger on every side, so its width and
					// height grow by twice that value.
					int shift = JSchemeEditor.ELEMENT_BOUNDS;
					g2.drawRect(currentLocations.get(i).x-shift, currentLocation.y-shift, 
							width + 2*shift, height+2*shift);
				}
				
			} else if (currentElementSelectionPoint != null){
				// Resize preview: the handle gives the new bounds for the pointer, or null, and
				// nothing is drawn for null.
				Rectangle rec = currentElementSelectionPoint.getImage(currentDragPoint);
				if (rec != null) {
					g.drawRect(rec.x, rec.y, rec.width, rec.height);
				}
			
			} else {
				// Wire-end drag: the line between the ends computed in doMouseDragged.
				g2.drawLine(newStartLocation.x, newStartLocation.y, 
						newEndLocation.x, newEndLocation.y);
			
			}
		}
	}	
	
	/**
	 * Snaps a point onto an in/out point when one is given and has a location; otherwise the point
	 * is kept as it is.
	 */
	private Point getNewPointLocation(final InputOutputPresentation inOut, 
			final Point point) {
		Point newEnd = inOut == null ? null : inOut.getPoint();
		newEnd = newEnd == null ? point : newEnd;
		assert (newEnd != null);
		return newEnd;
	}
	
	/**
	 * Moves the wire's start or end by the drag vector from startPoint to currentPoint.
	 */
	private Point getNewEndPoint(
			final Point currentPoint, final Point startPoint,
			final WireElementPresentation selectedWire, final boolean start) {
		
		int xShift = currentPoint.x - startPoint.x;
		int yShift = currentPoint.y - startPoint.y;

		if (start) {
			return doGetNewPoint(xShift, yShift, startPoint, selectedWire.getStartPoint());
		} else {
			return doGetNewPoint(xShift, yShift, startPoint, selectedWire.getEndPoint());
		}
	}

	/**
	 * Reduces to end plus shift: end (100,50), startPoint (10,10) and shift (20,5) give x1 90, y1
	 * 40, and a result of (120,55).
	 */
	private Point doGetNewPoint(int xShift, int yShift, final Point startPoint,
			Point end) {
		int x1 = end.x - startPoint.x;
		int y1 = end.y - startPoint.y;
		int x = x1 + xShift;
		int y = y1 + yShift;
		return new Point(startPoint.x + x, startPoint.y + y);
	}
	
	@Override
	public void doMousePressed(MouseEvent e) {
		// Must be set before renewDragAreaParameters, which measures offsets from this point.
		this.startDragPoint = e.getPoint();
		dragAreaManager.clear();
		dragAreaManager.renewDragAreaParameters();
		// On a handle the selection stays as it is; only the start point matters.
		if (!isAllSelectedElementsMoving()) {
			return;
		}
		AbstractElementPresentation<? extends AbstractElement> selectedElement =
				JSchemeEditorUtils.findElement(e.getPoint(), scheme);
		WireElementPresentation selectedWire = JSchemeEditorUtils.findWire(e.getPoint(), scheme);
		
		isAlreadySelected = selectedElements.contains(selectedElement)
				|| selectedWires.contains(selectedWire);
		
		startDragElementExists = false;
		if (selectedElement != null || selectedWire != null) {
			startDragElementExists = true;
			// A plain press on an unselected item replaces the selection; on a selected item it
			// keeps the group so the whole group can be dragged.
			if (!e.isControlDown() && !e.isShiftDown()) {
				if (!isAlreadySelected) {
					scheme.clearSelection();
					if (selectedElement != null) {
						scheme.addElementToSelection(selectedElement);
					} else {
						scheme.addWireToSelection(selectedWire);
					}
				}
			} else {
				// With Ctrl or Shift an unselected item is added; removal of a selected one waits
				// for release, because a drag should move it.
				if (!isAlreadySelected) {
					if (selectedElement != null) {
						scheme.addElementToSelection(selectedElement);
					} else {
						scheme.addWireToSelection(selectedWire);
					}
				}
			}	
		}
		// Focus lets keyPressed receive Escape during the drag.
		scheme.requestFocus();
		scheme.repaint();
	}
	
	/**
	 * Rebuilds every preview position from scratch on each drag event; the lists are cleared first
	 * so their indexes stay parallel to the selection lists.
	 */
	private void fillNewLocations(final Point currentDragPoint, final CommandStatus commandStatus) {
		if (startDragPoint == null) {
			return;
		}
		
		clearWiresDragParameters();
		
		if (isAllSelectedElementsMoving()) {
			
			for (WireElementPresentation selectedWire : selectedWires) {	
				newStartLocation = getNewEndPoint(currentDragPoint, 
						startDragPoint, selectedWire, true);

				newEndLocation = getNewEndPoint(currentDragPoint, 
						startDragPoint, selectedWire, false);

				newStartLocations.add(newStartLocation);
				newEndLocations.add(newEndLocation);

				InputOutputPresentation startReachablePoint = null;
				// A wire end attached to a selected element moves with that element, so no snap
				// target is searched for it.
				if (!wireEndInSelection(selectedWire, WireEndStatus.START)) { 
					startReachablePoint =
							JSchemeEditorUtils.findReachableInOutPoint
							(newStartLocation, scheme, commandStatus);
				}
				
				
				reachableStartInOutPoints.add(startReachablePoint);
				
				InputOutputPresentation endReachablePoint = null;
				if (!wireEndInSelection(selectedWire, WireEndStatus.END)) {
					endReachablePoint =
							JSchemeEditorUtils.findReachableInOutPoint
							(newEndLocation, scheme, commandStatus);
				}
				
				reachableEndInOutPoints.add(endReachablePoint);

				// Errors are combined with OR over all wires, so one bad wire blocks the whole
				// commit.
				error |= JSchemeEditorUtils.searchInputOutputErrors
						(startReachablePoint, endReachablePoint, true, 
								commandStatus, scheme);
				// Highlights the found points; the next clearWiresDragParameters frees them.
				JSchemeEditorUtils.selectInOutPoint(startReachablePoint);
				JSchemeEditorUtils.selectInOutPoint(endReachablePoint);
	
				
			}
			// Second pass: the computed ends are replaced by the found in/out points where they
			// exist.
			for (int i = 0; i < selectedWires.size(); i++) {
				Point newStart = 
						getNewPointLocation(reachableStartInOutPoints.get(i), 
						newStartLocations.get(i));
				Point newEnd = 
						getNewPointLocation(reachableEndInOutPoints.get(i), 
						newEndLocations.get(i));
				newStartLocations.set(i, newStart);
				newEndLocations.set(i, newEnd);
			}
			
			
			for (AbstractElementPresentation<? extends AbstractElement> selectedElement :
				selectedElements) {
				// Each element keeps its offset to the press point; an element at (100,100)
				// pressed at (110,105) and dragged to (150,150) previews at (140,145).
				int xShift = startDragPoint.x - selectedElement.getLocation().x;
				int yShift = startDragPoint.y - selectedElement.getLocation().y;
				
				Point currentLocation = new Point(currentDragPoint.x - xShift, 
						currentDragPoint.y - yShift);
				currentLocations.add(currentLocation);
			
			}
		}
		
	}

	/**
	 * True only when the wire end is attached to an in/out whose component's presentation is in
	 * the element selection.
	 */
	private boolean wireEndInSelection(final WireElementPresentation wire, 
			final WireEndStatus wireEndStatus) {
		InputOutput inOut = wire.getModel().getStartEndInOut(wireEndStatus);
		if (inOut == null) {
			return false;
		}
		
		AbstractSchemeComponentPresentation<? extends AbstractSchemeComponent> element = 
				scheme.getComponentToPresentationMap().get(inOut.getElement());
		
		if (selectedElements.contains(element)) {
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Clears the wire and element previews and removes in/out highlights; called before each
	 * recompute and on release and Escape.
	 */
	private void clearWiresDragParameters() {
		newEndLocations.clear();
		newStartLocations.clear();
		currentLocations.clear();
		
		JSchemeEditorUtils.freeLastSelectedInOutPoints(reachableEndInOutPoints);
		JSchemeEditorUtils.freeLastSelectedInOutPoints(reachableStartInOutPoints);
		JSchemeEditorUtils.freeLastSelectedInOutPoint(movingCheckingEndReachableInOut);
        error = false;
	}

	/**
	 * Handles four cases in order: rubber band, element handle, wire-end handle, and dragging the
	 * whole selection.
	 */
	@Override
	public void doMouseDragged(MouseEvent e) {
		error = false;
		// The first drag event starts from the press point and takes fresh limits.
		if (currentDragPoint == null) {
			dragAreaManager.renewDragAreaParameters();
			currentDragPoint = startDragPoint;
		}
		Point mousePoint = e.getPoint();
		Rectangle rec = scheme.getVisibleRect();
		int width = (int)rec.getWidth();
		int height = (int)rec.getHeight();
		Point loc = rec.getLocation();

		if (!startDragElementExists) {
			// The rubber-band corner is clamped to the scheme's own size.
			lastVisibleRec = JSchemeEditorUtils.resizeAndSelectScrolling(mousePoint, rec,
					scheme, false);
			currentDragPoint = JSchemeEditorUtils.setDraggedBounds(mousePoint, 0, 0, 
					scheme.getWidth(), scheme.getHeight());
		} else if (currentElementSelectionPoint != null) {
			// The resize preview is computed in paintAbove from currentDragPoint.
			lastVisibleRec = JSchemeEditorUtils.resizeAndSelectScrolling(mousePoint, rec, 
					scheme, true);
			currentDragPoint = mousePoint;
		} else if (currentWireSelelectionPoint != null) {
			lastVisibleRec = JSchemeEditorUtils.resizeAndSelectScrolling(mousePoint, rec, 
					scheme, true);
			// Starts clean on every event so the in/out highlight from the previous position is
			// freed.
			clearWiresDragParameters();
			currentDragPoint = mousePoint;
			
			Line image = currentWireSelelectionPoint.getImage(currentDragPoint);
			newStartLocation = image.start;
			newEndLocation = image.end;
			
			InputOutputPresentation movingWireOtherReachablePoint;
			
			// Only the dragged end is snapped; the point at the other end is looked up just for
			// the error check.
			if (currentWireSelelectionPoint.getWireEndStatus() == WireEndStatus.START) {
				movingCheckingEndReachableInOut = JSchemeEditorUtils.findReachableInOutPoint(
						newStartLocation, scheme, CommandStatus.COPYING);
				newStartLocation =  getNewPointLocation(movingCheckingEndReachableInOut, 
						newStartLocation);
				movingWireOtherReachablePoint = JSchemeEditorUtils.findReachableInOutPoint(
						newEndLocation, scheme, CommandStatus.COPYING);
			} else {
				movingCheckingEndReachableInOut = JSchemeEditorUtils.findReachableInOutPoint(
						newEndLocation, scheme, CommandStatus.COPYING);
				newEndLocation =  getNewPointLocation(movingCheckingEndReachableInOut, newEndLocation);
				movingWireOtherReachablePoint = JSchemeEditorUtils.findReachableInOutPoint(
						newStartLocation, scheme, CommandStatus.COPYING);
			}
			
			error = JSchemeEditorUtils.searchInputOutputErrors
					(movingCheckingEndReachableInOut, movingWireOtherReachablePoint, false, 
							CommandStatus.MOVING, scheme);
			JSchemeEditorUtils.selectInOutPoint(movingCheckingEndReachableInOut);

			
			CursorUtils.setCrosshairCursor(scheme);
		
		} else {
			CommandStatus commandStatus;
			// Ctrl or Shift turns a move into a copy, as doMouseReleased also checks.
			if (!e.isControlDown() && !e.isShiftDown()) {
				commandStatus = CommandStatus.MOVING;
			} else {
				commandStatus = CommandStatus.COPYING;
			}
			
			// Outside modification mode copying is refused, and moving only proceeds when
			// checkPossibleMoving accepts; clearing the drag state means release commits nothing.
			if (!modificationMode && (!JSchemeEditorUtils.checkPossibleMoving
					(selectedWires, selectedElements, scheme) 
				    || commandStatus == CommandStatus.COPYING)) {
			    clearDragParameters();
			    return;
			}
			
			int x1 = loc.x;
			int y1 = loc.y;

			// Left and up limits are read before the view scrolls; right and down are read again
			// after, because the scheme may have grown.
			int leftLimit = dragAreaManager.getleftLimitOfCurDragPoint();
			int upLimit = dragAreaManager.getUpLimitOfCurDragPoint();
			int rightLimit = dragAreaManager.getRightLimitOfCurDragPoint();
			int downLimit = dragAreaManager.getDownLimitOfCurDragPoint();
	
			// Auto-scroll: if the pointer is left of the view, the view's left edge is put 3
			// pixels left of it, so pointer x 120 with view x 200 gives 117; past the right edge
			// the view's right edge goes to the pointer. The vertical axis uses 5 pixels.
			if (mousePoint.x < x1 && x1 != 0) { 
				if (mousePoint.x > 3) {
					x1 = mousePoint.x - 3;
				} else {
					x1 = 0;
				}
			} else if (mousePoint.x > x1 + width && (x1 + width) <= scheme.getWidth()) {
				x1 = mousePoint.x - rec.width;
			} 

			if (mousePoint.y < y1 && y1 != 0) {
				if (mousePoint.y > 5) {
					y1 = mousePoint.y - 5;
				} else {
					y1 = 0;
				}
			} else if (mousePoint.y > y1 + height
					&& (y1 + height) <= scheme.getHeight()) {
				y1 = mousePoint.y - rec.height;
			}
	
			rec.setLocation(new Point(x1, y1));
	
			// When the moved view reaches past the scheme, the scheme grows, and its preferred
			// size follows, so the view fits.
			if (rec.x + rec.width > scheme.getWidth()) {
				scheme.setSize(rec.x + rec.width, scheme.getHeight());
				scheme.setPreferredSize(new Dimension(rec.x + rec.width,
						scheme.getHeight()));
			}
			
			if (rec.y + rec.height > scheme.getHeight()) {
				scheme.setSize(scheme.getWidth(), rec.y + rec.height);
				scheme.setPreferredSize(new Dimension(scheme.getWidth(), rec.y
						+ rec.height));
			}
	
			scheme.scrollRectToVisible(rec);
			lastVisibleRec = rec;
			dragAreaManager.renewDragAreaParameters();
			
			rightLimit = dragAreaManager.getRightLimitOfCurDragPoint();
			downLimit = dragAreaManager.getDownLimitOfCurDragPoint();
			
			// Clamping the drag point keeps the whole selection inside the margins DragAreaManager
			// computes.
			currentDragPoint = JSchemeEditorUtils.setDraggedBounds(mousePoint, leftLimit, 
					upLimit, rightLimit, downLimit);
			
			fillNewLocations(currentDragPoint, commandStatus);
			
		}
		
		// Counted in every branch, including handle drags.
		dragEventCount++;
		scheme.repaint();
		
	}
	
	@Override
	public void doMouseReleased(MouseEvent e) {
		// Ctrl or Shift at release decides between copy and move, as during the drag.
		boolean copying = e.isShiftDown() || e.isControlDown();
		copiedElements.clear();
		copiedWires.clear();
		
		if (!error) {
			// A real drag that started on an item or a handle is committed according to the mode.
			if (dragEventCount >= MINIMAL_DRAG_COUNT && startDragElementExists) {
				if (isAllSelectedElementsMoving()) {
					if (copying) {
						scheme.copySelection(currentLocations, 
								newStartLocations, newEndLocations);
					} else {
						scheme.moveSelection(currentLocations, newStartLocations, 
								newEndLocations);
					}
					scheme.scrollRectToVisible(lastVisibleRec);
				} else if (currentElementSelectionPoint != null){
					// A null image means the handle yields no valid bounds, so the element keeps
					// its size.
					if (currentElementSelectionPoint.getImage(currentDragPoint) != null) {
						scheme.resizeElement(currentElementSelectionPoint.getImage(currentDragPoint), 
								currentElementSelectionPoint.getPresentation());
					}
					scheme.scrollRectToVisible(lastVisibleRec);	
				} else {
					scheme.moveWire(currentWireSelelectionPoint.getPresentation(),
							newStartLocation, newEndLocation);
				}

				if (selectionRecLeftTop != null) {
					selectElementsAndWires();
				} 
			} else {
				// A Ctrl or Shift click on an item already selected before the press toggles it
				// off; an element found at the press point wins over a wire.
				if (isAlreadySelected) {
					if (e.isControlDown() || e.isShiftDown()) {
						AbstractElementPresentation<? extends AbstractElement> selectedElement = 
								JSchemeEditorUtils.findElement(startDragPoint, scheme);
						WireElementPresentation selectedWire = 
								JSchemeEditorUtils.findWire(startDragPoint, scheme);
						if (selectedElement != null) {
							scheme.removeElementFromSelection(selectedElement);
						} else {
							scheme.removeWireFromSelection(selectedWire);
						}
					}
				}
				// A rubber band replaces the selection unless Ctrl or Shift is held; a click on
				// empty space clears it unless Escape came first.
				if (selectionRecLeftTop != null) {
					if (!e.isControlDown() && !e.isShiftDown()) {
						scheme.clearSelection();
					}
					selectElementsAndWires();
				} else if (JSchemeEditorUtils.findElement(e.getPoint(), scheme) == null 
						&& JSchemeEditorUtils.findWire(e.getPoint(), scheme) == null
						&& !escapted) {
					scheme.clearSelection();
				}
				scheme.repaint();
			}
		}
		
		escapted = false;
		
		clearDragParameters();
		clearWiresDragParameters();
		JSchemeEditorUtils.freeLastSelectedInOutPoints(reachableEndInOutPoints);
		JSchemeEditorUtils.freeLastSelectedInOutPoints(reachableStartInOutPoints);
		// Recomputes the handle, cursor and service element for the pointer's position now that
		// the drag is over.
		mouseMoved(e);
		
		scheme.repaint();
	}

	private void clearDragParameters() {
		error = false;
		currentDragPoint = null;
		startDragPoint = null;
		dragEventCount = 0;
		selectionRecLeftTop = null;                    
		selectionRecRightBottom = null;
		currentElementSelectionPoint = null;
		currentWireSelelectionPoint = null;
		newEndLocation = null;
		newStartLocation = null;
		startDragElementExists = false;
	}

	/**
	 * True when neither handle is active, meaning the whole selection is dragged.
	 */
	private boolean isAllSelectedElementsMoving() {
		return (currentElementSelectionPoint == null) && (currentWireSelelectionPoint == null);
	}

	/**
	 * A handle under the pointer marks the gesture as started on an item, so a drag from a handle
	 * is never taken for a rubber band.
	 */
	private void checkAllSelectedElementsMoving() {
		if ((currentElementSelectionPoint == null) && (currentWireSelelectionPoint == null)) {
			startDragElementExists = false;
		} else {
			startDragElementExists = true;
		}
	}
	
	private void freeServiceElement() {
		if (serviceElement != null) {
			serviceElement.setSelected(false);
		}
		serviceElement = null;
	}
	
	/**
	 * Highlights the service element and gives it the default cursor.
	 */
	private void selectServiceElement() {
		if (serviceElement != null) {
			serviceElement.setSelected(true);
			CursorUtils.setDefaultCursor(scheme);
		}
	}
	
	@Override
	public void mouseMoved(MouseEvent e) {
		// Starts from no service element and no wire handle; the steps below set them again for
		// the current pointer position.
		freeServiceElement();
		currentWireSelelectionPoint = null;
		
		currentElementSelectionPoint = JSchemeEditorUtils.findElementSelectionPoint(scheme, e.getPoint());
		if (currentElementSelectionPoint != null) {
			currentElementSelectionPoint.setOwnCursor();
			startDragElementExists = true;
		}
		
		final AbstractElementPresentation<? extends AbstractElement> element = 
				JSchemeEditorUtils.findElement(e.getPoint(), scheme);
		// A handle on a different element than the one under the pointer is dropped, so the
		// element under the pointer is moved rather than the other one resized.
		if (JSchemeEditorUtils.findElement(e.getPoint(), scheme) != null) {
			if ((currentElementSelectionPoint != null) && 
					!element.equals(currentElementSelectionPoint.getPresentation())) {
				currentElementSelectionPoint = null;
			}
			CursorUtils.setMoveCursor(scheme);
			// Service elements are looked up only on a selected element in modification mode.
			if (element.isSelected() && modificationMode) {
				serviceElement = element.findServiceElement(e.getPoint());
				selectServiceElement();
			} 
		} else {
			if (currentElementSelectionPoint == null) {
				final WireElementPresentation wire = 
						JSchemeEditorUtils.findWire(e.getPoint(), scheme);
				if (wire != null) {
					// Wire-end handles are offered only in modification mode; otherwise a wire
					// just shows the move cursor.
					if (modificationMode) {
						currentWireSelelectionPoint = JSchemeEditorUtils.findWireSelectionPoint
								(wire, e.getPoint());
					}
					if (currentWireSelelectionPoint != null) {
						currentWireSelelectionPoint.setOwnCursor();
					} else {
					    CursorUtils.setMoveCursor(scheme);	
					}
				} else {
					scheme.setCursor(this.getDefaultCursor());
				}
			}
		}
		// Runs last, once both handle fields hold their final values.
		checkAllSelectedElementsMoving();
		scheme.repaint();
	}

	@Override
	protected void doMouseClicked(MouseEvent e) {
		// A double click in modification mode edits the input bits of an element that accepts
		// double clicks; the dialog starts with the current bits, if any.
		if (e.getClickCount() == 2 && serviceElement == null && modificationMode) {
			AbstractElementPresentation<? extends AbstractElement> element = 
					JSchemeEditorUtils.findElement(e.getPoint(), scheme);
			if (element != null && element.doubleClickAcceptable()) {
				String errorMessage = "";
				final DataInElementPresentation dataInElement = (DataInElementPresentation) element;
				final DataInElement dataInModel = dataInElement.getModel();
				String input = dataInModel.getBits() == null ? null 
						: dataInModel.getBits().toString();
				// Prompts again with the exception message until the input is accepted or the
				// dialog is cancelled, which returns null.
				while (true) {
					input = (String) JOptionPane.showInputDialog(
							null,
							"<html><font color=red>" + errorMessage
									+ "</font>" + "\r\n" 
							+ "Enter input data: " 
							+ dataInElement.getModel().getOutputCount()
							+ " chars '0' or '1'",
							"Logical scheme editor", JOptionPane.PLAIN_MESSAGE,
							null, null, input);
					if (input == null)
						break;
					try {
						dataInElement.acceptDoubleClick(input);
					} catch (IllegalArgumentException exc) {
						errorMessage = exc.getMessage();
						continue;
					}
					scheme.repaint();
					break;
				}

			}
		}
		// A click on a service element of an item that was already selected adds that element's
		// command to the scheme.
		if (isAlreadySelected && serviceElement != null) {
			final Command command = serviceElement.getCommand();
			scheme.addCommand(command);
		}
	}

	/**
	 * Adds each element and wire lying entirely inside the rubber band; a wire is judged by the
	 * bounding box of its two ends.
	 */
	private void selectElementsAndWires() {
		for (AbstractElementPresentation<? extends AbstractElement> element : 
			scheme.getElementPresentations()) {
			Point lTop = element.getLocation();
			Point rButtom = new Point(lTop.x + element.getWidth(), lTop.y + element.getHeight());
			if (doSelectElementsAndWires(selectionRecLeftTop, selectionRecRightBottom, lTop,
					rButtom)) {
				scheme.addElementToSelection(element);
			}
		}
		for (WireElementPresentation wire : 
			scheme.getWirePresentations()) {
			Point start = wire.getStartPoint();
			Point end = wire.getEndPoint();
			
			Point lTop = new Point(Math.min(start.x, end.x), Math.min(start.y, end.y));
			Point rButtom = new Point(Math.max(start.x, end.x),
					Math.max(start.y, end.y));
			
			if (doSelectElementsAndWires(selectionRecLeftTop, selectionRecRightBottom, lTop,
					rButtom)) {
				scheme.addWireToSelection(wire);
			}
		}
	}
	
	/**
	 * Containment includes the edges: with rectangle (10,10)-(100,100), an item spanning
	 * (10,20)-(100,60) is inside.
	 */
	private boolean doSelectElementsAndWires(Point selLTop, Point selRButtom, Point lTop,
			Point rButtom) {
		if (lTop.x >= selLTop.x
				&& lTop.y >= selLTop.y && rButtom.x <= selRButtom.x
				&& rButtom.y <= selRButtom.y) {
			return true;
		}
		return false;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		// Drops the drag and previews, so the release that follows commits nothing and keeps the
		// selection.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			clearDragParameters();
			clearWiresDragParameters();
			scheme.repaint();
			escapted = true;
		}
	}
	
	/**
	 * Computes the limits within which the current drag point may move so that
	 * the dragged selection stays inside the scheme.
	 */
	private class DragAreaManager {
		/**
		 * Margins kept from the scheme border for wires and for elements.
		 */
		private int wireShift = JSchemeEditor.SHIFT_Wire_FROM_BORDER;
		private int elementShift = JSchemeEditor.SHIFT_ELEMENT_FROM_BORDER;
		
		/**
		 * Per-side margin, taken from whichever kind of item reaches furthest on that side.
		 */
		private int upShift;
		private int downShift;
		private int leftShift;
		private int rightShift;
		
		/**
		 * Distances from the press point to the left and top edges of the selection's bounds.
		 */
		private int xLeftShift;
		private int yUpShift;
		
		/**
		 * Distances from the press point to the right and bottom edges of the selection's bounds.
		 */
		private int xRightShift;
		private int yDownShift;
		
		private Point leftTop;
		private Point rightButtom;
		
		private int width;
		private int height;
		
		/**
		 * Starts with inverted bounds, the scheme's far corner as left top and the origin as right
		 * bottom.
		 */
		private DragAreaManager() {
			leftTop = new Point(scheme.getWidth(), scheme.getHeight());
			rightButtom = new Point(0, 0);
		}

		/**
		 * Without a press point the limits are cleared; they are recomputed only in
		 * whole-selection mode, otherwise the values already held are kept.
		 */
		private void renewDragAreaParameters() {
			if (startDragPoint == null) {
				clear();
				return;
			}
			
			Point elementsLTop = new Point(scheme.getWidth(), scheme.getHeight());
			Point wiresLTop = new Point(scheme.getWidth(), scheme.getHeight());
			Point elementsRButtom = new Point(0, 0);
			Point wiresRButtom = new Point(0, 0);
			
			if (isAllSelectedElementsMoving()) {
				elementsRButtom = JSchemeEditorSelectionUtils.
						getElementsRightButtom(selectedElements, scheme);
				elementsLTop =  JSchemeEditorSelectionUtils.
						getElementsLeftTop(selectedElements, scheme);
				wiresLTop = JSchemeEditorSelectionUtils.
						getWiresLeftTop(selectedWires, scheme);
				wiresRButtom = JSchemeEditorSelectionUtils.
						getWiresRightButtom(selectedWires, scheme);

								
				// Ties go to the wire margin on the top and left and to the element margin on the
				// bottom and right.
				if (elementsLTop.y < wiresLTop.y) {
					upShift = elementShift;
				} else {
					upShift = wireShift;
				}
				if (elementsLTop.x < wiresLTop.x) {
					leftShift = elementShift;
				} else {
					leftShift = wireShift;
				}
				if (elementsRButtom.y < wiresRButtom.y) {
					downShift = wireShift;
				} else {
					downShift = elementShift;
				}
				if (elementsRButtom.x < wiresRButtom.x) {
					rightShift = wireShift;
				} else {
					rightShift = elementShift;
				}
				
				leftTop = JSchemeEditorSelectionUtils.getPointsLeftTop(elementsLTop,
						wiresLTop);
				rightButtom = JSchemeEditorSelectionUtils.getPointsRightButtom(elementsRButtom, 
						wiresRButtom);
	
				width = rightButtom.x - leftTop.x;
				height = rightButtom.y - leftTop.y;
				
				
				xLeftShift = startDragPoint.x - leftTop.x;
				yUpShift = startDragPoint.y - leftTop.y;
				
				xRightShift = rightButtom.x - startDragPoint.x;
				yDownShift = rightButtom.y - startDragPoint.y;
				
            
            }
		}

		/**
		 * Scheme width 1000, right margin 10, bounds width 200 and xLeftShift 50 give 840; a drag
		 * point there puts the right edge at 990.
		 */
		public int getRightLimitOfCurDragPoint() {
		   return scheme.getWidth() 
		            - rightShift - (width - xLeftShift);
		}
		
		public int getDownLimitOfCurDragPoint() {
			return scheme.getHeight() 
		            - downShift - (height - yUpShift);
		}
		
		/**
		 * Left margin 10 with xLeftShift 50 gives 60, which puts the selection's left edge at 10.
		 */
		public int getleftLimitOfCurDragPoint() {
			return leftShift + xLeftShift;
		}
		
		public int getUpLimitOfCurDragPoint() {
			return upShift + yUpShift;
		}
		
		public final int getXLeftShift() {
			return xLeftShift;
		}
		public final int getXRightShift() {
			return xRightShift;
		}
		public final int getYDownShift() {
			return yDownShift;
		}
		public final int getYUpShift() {
			return yUpShift;
		}
		/**
		 * With margins, offsets and size at zero the limits become the whole scheme, from 0 to its
		 * width and height.
		 */
		private void clear() {
			upShift = 0;
			downShift = 0;
			leftShift = 0;
			rightShift = 0;
			xLeftShift = 0;
			yUpShift = 0;
			width = 0;
			height = 0;
			leftTop = null;
			rightButtom = null;
		}
	
	
		
	}
	
	
}
