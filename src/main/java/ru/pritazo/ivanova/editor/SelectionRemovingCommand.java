/*
 * Deletes the selected elements and wires as an undoable command. The constructor snapshots the
 * selection and, for each selected wire, the input/output at its start and at its end. execute
 * removes the selected wires. Then, for each selected element, it detaches every unselected wire
 * on the element's inputs and outputs, records those detachments for that element, and removes the
 * element. undo puts the wires back with their recorded ends, then restores the elements along
 * with their recorded detachments, and reselects everything that was removed.
 */
package ru.pritazo.ivanova.editor;

import java.util.ArrayList;
import java.util.HashMap;

import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.elements.WireEndStatus;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.InputOutputPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

public class SelectionRemovingCommand extends Command {
    
    /**
     * Copies of the selection taken at construction, so later selection changes do not alter what
     * execute removes or what undo restores.
     */
    private final ArrayList<AbstractElementPresentation<? extends AbstractElement>>
        removingElementsPresentations
            = new ArrayList<AbstractElementPresentation<? extends AbstractElement>>();
    
    private final ArrayList<WireElementPresentation> removingWirePresentations 
        = new ArrayList<WireElementPresentation>();
    
    /**
     * For each removed element, the unselected wires that were detached from it. The map is
     * rebuilt on every execute and handed to the scheme on undo.
     */
    private final HashMap<AbstractElementPresentation<? extends AbstractElement>, 
                    ArrayList<LastNonSelectedWireStateKeeper>> wireStateKeepers
                        = new HashMap<AbstractElementPresentation<? extends AbstractElement>, 
                                    ArrayList<LastNonSelectedWireStateKeeper>>();
    
    /**
     * Recorded once in the constructor, so undo reconnects the selected wires to the in/outs they
     * had before the first execute.
     */
    private final ArrayList<LastSelectedWireStateKeeper> removingWireStateKeepers
        = new ArrayList<LastSelectedWireStateKeeper>();

    public SelectionRemovingCommand(JSchemeEditor scheme) {
        super(scheme);
        removingElementsPresentations.addAll(scheme.getSelectedElements());
        removingWirePresentations.addAll(scheme.getSelectedWires());
        for (WireElementPresentation wire : scheme.getSelectedWires()) {
            WireElement wireElement = wire.getModel();
            removingWireStateKeepers.add(new LastSelectedWireStateKeeper(wire, 
                                                                         wireElement.getStartInputOutput(),
                                                                         wireElement.getEndInputOutput()));
        }
    }

    /**
     * Removes selected elements and wires. Non-selected wires connected to removed
     *  elements are disconnected and their state is kept.
     */
    @Override
    public void execute() {
        // Clearing first keeps a redo from mixing keepers of an earlier run with new ones.
        wireStateKeepers.clear();
        for (WireElementPresentation selectedWire : removingWirePresentations) {
            scheme.doRemoveWire(selectedWire);
        }
        for (AbstractElementPresentation<? extends AbstractElement> element : removingElementsPresentations) {
            ArrayList<LastNonSelectedWireStateKeeper> stateKeepers = 
                new ArrayList<LastNonSelectedWireStateKeeper>();
            for (InputOutputPresentation inOut : element.getInputAndOutputPresentations()) {
                InputOutput inOutElement = inOut.getModel();
                for (int i = 0; i < inOutElement.getWireElements().size(); i++) {
                    WireElement wireElement = inOutElement.getWireElements().get(i);
                    // A selected wire is skipped here because it is restored through
                    // removingWireStateKeepers instead. For example, if element E has selected
                    // wire A and unselected wire B on one output, only B gets a keeper and is
                    // detached.
                    if (!removingWirePresentations.contains(scheme.getComponentToPresentationMap()
                        .get(wireElement))) {
                        LastNonSelectedWireStateKeeper stateKeeper 
                            = new LastNonSelectedWireStateKeeper(wireElement,
                                                                 inOutElement.getWireEndStatuses().get(i), 
                                                                 inOutElement);
                        stateKeepers.add(stateKeeper);
                        // Detaching removes the wire from the list being iterated, so the same
                        // index is read again.
                        stateKeeper.disconnect();
                        i--;
                    }
                }
            }
            // The list is stored even when it is empty, so undo finds an entry for every removed
            // element.
            wireStateKeepers.put(element, stateKeepers);
            scheme.doRemoveElement(element);
        }
        scheme.clearSelection();
        scheme.repaint();
    }

    /**
     * Returns selected elements and wires on those positions. 
     * Restores or creates (recreates) wires according to selected elements disconnection.
     */
    @Override
    public void undo() {
        // Wires are restored before elements. Each element then gets back its unselected wires
        // from its own list of keepers.
        for (LastSelectedWireStateKeeper stateKeeper : removingWireStateKeepers) {
            scheme.addOrRestoreWirePresentation(stateKeeper.getWireElement(), 
                                                stateKeeper.getStartInOut(),
                                                stateKeeper.getEndInOut());
        }
        for (AbstractElementPresentation<? extends AbstractElement> elementPresentation : removingElementsPresentations) {
            scheme.addOrRestoreElementPresentation(elementPresentation, 
                                                   wireStateKeepers.get(elementPresentation));
        }
        scheme.clearSelection();
        scheme.addAllElementsToSelection(removingElementsPresentations);
        scheme.addAllWiresToSelection(removingWirePresentations);
        scheme.repaint();
    }

    /**
     * Removal counts as a modification whatever is selected, even when the selection is empty.
     */
    public boolean isModificatory() {
        return true;
    }
}
