/*
 * Models one connection point of a scheme element, an input or an output, and keeps the wires
 * attached to it along with which end of each wire touches it. Connecting goes through
 * addWireElement, which calls back into WireElement.setStartEndInOut so both sides agree;
 * disconnecting clears the wire's end first and then drops the wire from this point. Each change
 * makes the scheme model search for errors again.
 */
package ru.pritazo.ivanova.elements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.saveload.Visitor;

/**
 * Element for forming inputs and outputs of scheme.
 */
public class InputOutput extends AbstractSchemeComponent {
    
    /**
     * Parallel to wireEndStatuses: the wire at index i touches this point at the end stored at
     * index i, so both lists must grow and shrink together.
     */
    private final ArrayList<WireElement> wireElements = new ArrayList<WireElement>(0);
    private boolean free = true;
    private final InputOutputStatus status;
    private final AbstractElement element;
    
    private ArrayList<WireEndStatus> wireEndStatuses = new ArrayList<WireEndStatus>(0);

    public final boolean isFree() {
        return free;
    }
    
    public final List<WireElement> getWireElements() {
        return Collections.unmodifiableList(wireElements);
    }
    
    public final void addWireElement(WireElement wireElement, WireEndStatus status) throws IllegalArgumentException {
        // The contains check also stops the mutual calls with WireElement.setStartEndInOut, which
        // calls back here with the same wire; null wires are ignored.
        if ((wireElements.contains(wireElement)) || (wireElement == null)) {
            return;
        }
        assert wireElements.size() == wireEndStatuses.size();
        // The wire is stored before setStartEndInOut runs, so the callback finds it already
        // present and returns at once.
        wireElements.add(wireElement);
        free = false;
        if (status == WireEndStatus.NO_ONE) {
            throw new IllegalArgumentException("WireEndStatus End or Start only applicapable");
        }
        wireEndStatuses.add(status);
        assert wireElements.size() == wireEndStatuses.size();
        wireElement.setStartEndInOut(status, this);
        getSchemeModel().searchErrors();
    }
    
    /**
     * Clears this point from the wire's matching end but leaves both lists unchanged, so
     * disconnect can loop over wireElements and clear the lists afterwards; returns the wire's
     * index, or -1 if it is not attached.
     */
    private int doDisconnectWire(WireElement wireElement) {
        int i = wireElements.indexOf(wireElement);
        if (i == -1) {
            return i;
        }
        if (wireEndStatuses.get(i) == WireEndStatus.END) {
            wireElement.setEndInputOutput(null);
        } else {
            wireElement.setStartInputOutput(null);
        }
        getSchemeModel().searchErrors();
        return i;        
    }    
    
    public void disconnectWire(WireElement wireElement) {
        int i = doDisconnectWire(wireElement);
        if (i == -1) {
            return;
        }
        wireElements.remove(i);
        wireEndStatuses.remove(i);
        if (wireElements.size() == 0) {
            free = true;
        }
        assert wireElements.size() == wireEndStatuses.size();
    }
    
    public void disconnect() {
        for (WireElement we : wireElements) {
            doDisconnectWire(we);
        }        
        wireElements.clear();
        wireEndStatuses.clear();
        if (wireElements.size() == 0) {
            free = true;
        }
    }
    
    public final AbstractElement getElement() {
        return element;
    }

    public final InputOutputStatus getStatus() {
        return status;
    }
    
    public final List<WireEndStatus> getWireEndStatuses() {
        return Collections.unmodifiableList(wireEndStatuses);
    }
    
    /**
     * Creates a InputOutput
     * 
     * @param element element which gives or takes signal
     * @param status input or output
     * @param schemeModel model of editor of scheme
     */
    public InputOutput(AbstractElement element, InputOutputStatus status,
            JSchemeEditorModel schemeModel) {
        super(schemeModel, "InOut");
        this.element = element;
        this.status = status;
    }
    
    @Override
    public void notifyAboutAddingError() {
        getSchemeModel().addCurrentInOutErrors(this);
    }

    @Override
    public void notifyAboutRemovingAllErrors() {
        getSchemeModel().removeCurrentInOutErrors(this);
    }
    
    public String getTagName() {
        return status.getName();
    }

    public Element accept(Visitor<Element> v) {
        return v.visit(this);
    }
    

}
