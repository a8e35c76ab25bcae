package ru.pritazo.ivanova.editor;

import java.awt.Point;
import java.util.ArrayList;

import ru.pritazo.ivanova.editor.tools.CommandStatus;
import ru.pritazo.ivanova.editor.utils.JSchemeEditorUtils;
import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.WireEndStatus;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.InputOutputPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

/**
 * Moves the selected elements and wires; old positions are captured in the constructor so undo can
 * put them back.
 */
public class SelectionMovingCommand extends AbstractMultipleComponentCommand {
    
    /**
     * The old position lists are index-aligned with getElements and getWires, filled in the same
     * order.
     */
    private final ArrayList<Point> oldLocations = new ArrayList<Point>();
    private final ArrayList<Point> oldStartLocations = new ArrayList<Point>();
    private final ArrayList<Point> oldEndLocations = new ArrayList<Point>();
    
    private final boolean modificatory;
    
    /**
     * A constructor. Nonmodificatory command can be created if the new selection
     *  can be placed at new locations.
     * 
     * @param newLocations elements new locations
     * @param newStartLocations points wires starts at are to be moved
     * @param newEndLocations points wires ends at are to be moved
     * @param scheme  
     */
    public SelectionMovingCommand(ArrayList<Point> newLocations,
                                  ArrayList<Point> newStartLocations,
                                  ArrayList<Point> newEndLocations,
                                  JSchemeEditor scheme) {
        super(newLocations, newStartLocations, newEndLocations, scheme);
        
        for (AbstractElementPresentation<? extends AbstractElement> element : getElements()) {
            oldLocations.add(element.getLocation());
        }
        for (int i = 0; i < getWires().size(); i++) {
            oldStartLocations.add(getWires().get(i).getStartPoint());
            oldEndLocations.add(getWires().get(i).getEndPoint());
        }
        // Computed once when the command is built, against the positions at that moment, and never
        // updated.
        modificatory = !JSchemeEditorUtils.checkPossibleMoving(getWires(), 
                                                               getElements(), 
                                                               getScheme());
    }

    /* (non-Javadoc)
     * @see ru.pritazo.ivanova.editor.Command#execute()
     */
    @Override
    public void execute() {
        for (int i = 0; i < getElements().size(); i++) {
            AbstractElementPresentation<? extends AbstractElement> element = getElements().get(i);
            // Relies on the new locations being index-aligned with getElements.
            element.setLocation(getNewLocations().get(i));
            // Grows the editor area when a moved component goes past its current bounds.
            getScheme().ensureSize(element);
        }
        for (int i = 0; i < getWires().size(); i++) {
            WireElementPresentation wire = getWires().get(i);
            // The end is moved before the start; undo uses the same order.
            moveWire(getNewEndLocations(), wire, WireEndStatus.END, i);
            moveWire(getNewStartLocations(), wire, WireEndStatus.START, i);
            getScheme().ensureSize(wire);
        }
        for (AbstractElementPresentation<? extends AbstractElement> element : getElements()) {
            // Called after all moves, so wire ends attached to moved elements pick up the new
            // coordinates.
            JSchemeEditorUtils.setWiresEndsCoordinatesBeforeElementRemoving(element, scheme);
        }
        renewSelection();
    }

    /**
     * Moves wire end disconnecting it from scheme
     *  and trying to connect with nearest elements after moving.
     * @param points new locations where ends of wires at are to be moved 
     * @param wire 
     * @param status wire end status
     * @param index index in the list of selected wires
     */
    private void moveWire(ArrayList<Point> points,
                             WireElementPresentation wire, 
                             WireEndStatus status, int index) {
        // An end attached to an element in the selection moves with that element and is left alone
        // here.
        if (!JSchemeEditorUtils.endInSelection(wire.getModel(), status, getElements(), getScheme())) {
            // The end is detached before it is repositioned, so it never keeps a stale input or
            // output.
            wire.getModel().disconnectWireEndStart(status);
            wire.setStartEndPoint(status, points.get(index));
            // If no reachable input or output exists at the new point, the end stays free.
            InputOutputPresentation inOutputPresentation = JSchemeEditorUtils.findReachableInOutPoint(points.get(index),
                                                                                                      getScheme(),
                                                                                                      CommandStatus.COPYING);
            if (inOutputPresentation != null) {
                inOutputPresentation.getModel().addWireElement(wire.getModel(), status);
            }
        }
    }

    /**
     * Sets selection with moved elements and wires
     */
    private void renewSelection() {
        getScheme().clearSelection();
        getScheme().addAllElementsToSelection(getElements());
        getScheme().addAllWiresToSelection(getWires());
        getScheme().repaint();
    }

    /**
     * Returns elements and wires to old locations after execution or redo.
     */
    @Override
    public void undo() {
        for (int i = 0; i < getElements().size(); i++) {
            AbstractElementPresentation<? extends AbstractElement> element = getElements().get(i);
            // Undo does not call ensureSize, so the editor area keeps any size gained during
            // execute.
            element.setLocation(oldLocations.get(i));
        }
        for (int i = 0; i < getWires().size(); i++) {
            WireElementPresentation wire = getWires().get(i);
            // Old positions go through the same detach-and-reconnect path, so on undo a wire end
            // may attach to a different nearby input or output than before.
            moveWire(getOldEndLocations(), wire, WireEndStatus.END, i);
            moveWire(getOldStartLocations(), wire, WireEndStatus.START, i);
        }
        for (AbstractElementPresentation<? extends AbstractElement> element : getElements()) {
            JSchemeEditorUtils.setWiresEndsCoordinatesBeforeElementRemoving(element, scheme);
        }
        renewSelection();
    }

    /**
     * Gets old locations of wires ends
     * @return old ends locations
     */
    public final ArrayList<Point> getOldEndLocations() {
        return oldEndLocations;
    }

    /**
     * Gets old locations of elements
     * @return old elements locations
     */
    public final ArrayList<Point> getOldLocations() {
        return oldLocations;
    }

    /**
     * Gets old locations of wires starts
     * @return old starts locations
     */
    public final ArrayList<Point> getOldStartLocations() {
        return oldStartLocations;
    }
    
    /**
     * Method is used to check if the command is modificatory.
     * @return true if command is modificatory otherwise false
     */
    public boolean isModificatory() {
        return modificatory;
    }
}
