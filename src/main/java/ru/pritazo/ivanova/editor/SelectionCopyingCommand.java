/*
 * Copies the current selection to new positions as an undoable command. The constructor builds one
 * copy of each selected element, placed at the matching entry of the new locations, and one fresh
 * wire for each selected wire, running between its new start and end points. It records each
 * original-to-copy pair in a shared map. That map lets connectComponenetsCopy repeat each link
 * between a selected wire and a selected element on the copies. execute adds the copies to the
 * scheme and selects them, and undo removes them and selects the originals again.
 */
package ru.pritazo.ivanova.editor;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;

import ru.pritazo.ivanova.editor.tools.CommandStatus;
import ru.pritazo.ivanova.editor.utils.JSchemeEditorUtils;
import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.AbstractSchemeComponent;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.elements.WireEndStatus;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.InputOutputPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

public class SelectionCopyingCommand extends AbstractMultipleComponentCommand {

    /**
     * Maps each original element or wire model to the model of its copy. It is filled in the
     * constructor and read by connectComponenetsCopy.
     */
    private final HashMap<AbstractSchemeComponent, AbstractSchemeComponent> componentToCopyMap 
        = new HashMap<AbstractSchemeComponent, AbstractSchemeComponent>();
    
    /**
     * Copied element presentations, in the same order as getElements().
     */
    private final ArrayList<AbstractElementPresentation<? extends AbstractElement>> newElements
        = new ArrayList<AbstractElementPresentation<? extends AbstractElement>> ();
    
    /**
     * Entry i is the copy of getWires().get(i). Both lists are built once, so a redo adds the same
     * objects back to the scheme.
     */
    private final ArrayList<WireElementPresentation> newWires
        = new ArrayList<WireElementPresentation>();
    
    /**
     * A constructor. Creates new instance of SelectionCopyingCommand. 
     * @param newLocations locations to which selected elements are to be copied
     * @param newStartLocations points wires starts to which are to be copies
     * @param newEndLocations points wires ends to which are to be copies
     * @param scheme the scheme for copying
     */
    public SelectionCopyingCommand(ArrayList<Point> newLocations, 
                                   ArrayList<Point> newStartLocations, 
                                   ArrayList<Point> newEndLocations, 
                                   JSchemeEditor scheme) {
        super(newLocations, newStartLocations, newEndLocations, scheme);
        
        // Index i pairs the i-th selected element with the i-th new location, so newLocations
        // needs at least as many entries as there are selected elements.
        for (int i = 0; i < getElements().size(); i++) {
            AbstractElementPresentation<? extends AbstractElement> newElement 
                = getElements().get(i).getCopy();
            newElement.setLocation(getNewLocations().get(i));
            newElements.add(newElement);
            componentToCopyMap.put(getElements().get(i).getModel(), newElement.getModel());
        }
        // The new wire takes only its new end points from the arguments. Its connections are set
        // afterwards by connectComponenetsCopy and connectFreeEnds.
        for (int i = 0; i < getWires().size(); i++) {
            newWires.add(new WireElementPresentation(new WireElement(scheme.getModel()), 
                                                     newStartLocations.get(i), 
                                                     newEndLocations.get(i), 
                                                     scheme) );
            componentToCopyMap.put(getWires().get(i).getModel(), newWires.get(i).getModel());
        }
        connectComponenetsCopy();
    }

    /**
     * Connects copies of selected components according to original selected components
     */
    private void connectComponenetsCopy() {
        for (AbstractElementPresentation<? extends AbstractElement> elementPresentation : getElements()) {
            AbstractElement element = elementPresentation.getModel();

            // The copy's in/out is looked up by the same index i, so the copy must list its inputs
            // and outputs in the original's order.
            for (int i = 0; i < element.getInputsAndOutputs().size(); i++) {
                InputOutput inOut = element.getInputsAndOutputs().get(i);
                for (int j = 0; j < inOut.getWireElements().size(); j++) {
                    WireElement wireElement = inOut.getWireElements().get(j);
                    // Only wires that are themselves selected are mirrored. For example, if an
                    // element carries selected wire W1 and unselected wire W2, only the copy of W1
                    // is attached to the copy's matching in/out, with W1's end status at that
                    // in/out.
                    if (getWires().contains(getScheme().getComponentToPresentationMap().get(wireElement))) {
                        WireElement wireCopy = (WireElement) componentToCopyMap.get(wireElement);
                        AbstractElement elementCopy = (AbstractElement) componentToCopyMap
                            .get(element);
                        wireCopy.setStartEndInOut(inOut.getWireEndStatuses().get(j),
                                                  elementCopy.getInputsAndOutputs().get(i));
                    }
                }
            }
        }
    }

    /**
     * Connects the copies with each other, attaches free wire ends of the copies
     *  to reachable inputs and outputs, adds the copies to the scheme and selects them.
     */
    @Override
    public void execute() {
        // Connections are set again on each execute, so a redo after an undo reattaches the copies
        // before they re-enter the scheme.
        connectComponenetsCopy();
        
        // Wire ends left unconnected by the step above try to attach to an in/out found near their
        // end point.
        for (WireElementPresentation wire : newWires) {
            connectFreeEnds(wire, wire.getStartPoint(), WireEndStatus.START);
            connectFreeEnds(wire, wire.getEndPoint(), WireEndStatus.END);
        }
        
        for (AbstractElementPresentation<? extends AbstractElement> element : newElements) {
            getScheme().add(element);
        }
        for (WireElementPresentation wire : newWires) {
            getScheme().add(wire);
        }
        // The selection is replaced rather than extended, so only the copies end up selected.
        getScheme().clearSelection();
        getScheme().addAllElementsToSelection(newElements);
        getScheme().addAllWiresToSelection(newWires);
    }

    /**
     * Connects an unconnected wire end to a reachable input or output at the given point.
     */
    private void connectFreeEnds(WireElementPresentation wire,
                                 Point point, 
                                 WireEndStatus endStatus) {
        // An end already connected by connectComponenetsCopy is left as it is.
        if (wire.getModel().getStartEndInOut(endStatus) == null) {
            InputOutputPresentation inOut = JSchemeEditorUtils
                    .findReachableInOutPoint(point, getScheme(), CommandStatus.COPYING, true); 
            if (inOut != null) {
                wire.getModel().setStartEndInOut(endStatus, inOut.getModel());
            }
        }
    }

    /**
     * Removes copies of selected components.
     */
    @Override
    public void undo() {
        for (AbstractElementPresentation<? extends AbstractElement> element : newElements) {
            getScheme().doRemoveElement(element);
        }
        for (WireElementPresentation wire : newWires) {
            getScheme().doRemoveWire(wire);
        }
        // Selects the originals that were copied.
        getScheme().clearSelection();
        getScheme().addAllElementsToSelection(getElements());
        getScheme().addAllWiresToSelection(getWires());
    }
}
