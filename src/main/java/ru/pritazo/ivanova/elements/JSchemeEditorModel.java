/*
 * Holds the scheme's elements and wires and keeps error state for them. Each structural change,
 * and each wire end connected through InputOutput or WireElement, ends in searchErrors, which
 * reruns the ErrorFinder, stores the components it reports, then tells scheme-error listeners and
 * validation listeners in that order. Input/output points also report their own errors through
 * addCurrentInOutErrors and removeCurrentInOutErrors, which rebuild a merged error set and notify
 * separate listeners. isValid and isCalculatable read the stored error components to decide
 * whether the scheme can be computed.
 */
package ru.pritazo.ivanova.elements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.pritazo.ivanova.elements.errors.Error;

/**
 * Stores elements and wires of scheme.
 */
public class JSchemeEditorModel {

    /**
     * Kept alongside elements so data inputs and outputs can be reached without scanning every
     * element; removals must update both lists.
     */
    private final ArrayList<DataOutElement> dataOutElements = new ArrayList<DataOutElement>();
    private final ArrayList<DataInElement> dataInElements = new ArrayList<DataInElement>();
    private final ArrayList<AbstractElement> elements = new ArrayList<AbstractElement>();
    private final ArrayList<WireElement> wires = new ArrayList<WireElement>();
    /**
     * Union of the errors of every point in errorInOuts, rebuilt from scratch each time that set
     * changes.
     */
    private final HashSet<Error> currentInOutErrors = new HashSet<Error>();
    private final HashSet<InputOutput> errorInOuts = new HashSet<InputOutput>();
    private final ArrayList<InputOutputErrorsListener> inOutErrorListeners = new ArrayList<InputOutputErrorsListener>();
    /**
     * Replaced, not updated, by each searchErrors call with the finder's current result.
     */
    private Set<AbstractSchemeComponent> currentSchemeErrors = new HashSet<AbstractSchemeComponent>();
    /**
     * Built with this model during field initialization, so it exists before any create or add
     * method can call searchErrors.
     */
    private final ErrorFinder errorFinder = new ErrorFinder(this);
    private final ArrayList<SchemeErrorsListener> schemeErrorsListeners = new ArrayList<SchemeErrorsListener>();
    private final ArrayList<ValidationListener> validationListeners = new ArrayList<ValidationListener>();

    public final List<AbstractElement> getElements() {
        return Collections.unmodifiableList(elements);
    }

    public final List<WireElement> getWires() {
        return Collections.unmodifiableList(wires);
    }

    public AndElement createAndElement() {
        AndElement element = new AndElement(this);
        elements.add(element);
        searchErrors();
        return element;
    }

    public OrElement createOrElement() {
        OrElement element = new OrElement(this);
        elements.add(element);
        searchErrors();
        return element;
    }

    public XorElement createXorElement() {
        XorElement element = new XorElement(this);
        elements.add(element);
        searchErrors();
        return element;
    }
    
    public NotElement createNotElement() {
        NotElement element = new NotElement(this);
        elements.add(element);
        searchErrors();
        return element;
    }
    
    /**
     * Data inputs are tracked in both lists so isCalculatable can check that each one has its data
     * set.
     */
    public DataInElement createDataInElement() {
        DataInElement element = new DataInElement(this);
        dataInElements.add(element);
        elements.add(element);
        searchErrors();
        return element;
    }
    
    public DataOutElement createDataOutElement() {
        DataOutElement element = new DataOutElement(this);
        dataOutElements.add(element);
        elements.add(element);
        searchErrors();
        return element;
    }
    
    public void removeWireElementFromStructure(WireElement wireElement) {
        wires.remove(wireElement);
        searchErrors();
    }
    
    /**
     * Only drops the element from the lists; unlike removeElement, its inputs and outputs keep
     * their wires.
     */
    public void removeElementFromStructure(AbstractElement element) {
        elements.remove(element);
        if (element.getName() == "In") {
            dataInElements.remove(element);
        }
        if (element.getName() == "Out") {
            dataOutElements.remove(element);
        }
        searchErrors();
    }

    /**
     * Duplicate elements are ignored; the name decides whether the element also joins the data
     * input or data output list, and each cast relies on that name matching the class.
     */
    public void addElement(AbstractElement element) {
        if (elements.contains(element)) {
            return;
        }
        elements.add(element);
        if (element.getName() == "In") {
            dataInElements.add((DataInElement) element);
        }
        if (element.getName() == "Out") {
            dataOutElements.add((DataOutElement) element);
        }
        searchErrors();
    }

    public void addWireElement(WireElement wireElement) {
        if (wires.contains(wireElement)) {
            return;
        }
        wires.add(wireElement);
        searchErrors();
    }
    
    public void addWire(final WireElement wire) {
        if (wires.contains(wire)) {
            return;
        }
        wires.add(wire);
        searchErrors();
    }

    /**
     * The WireElement constructor already registers the wire with both points, so the connect
     * calls that follow find it present and return, and each point holds the wire once. Either
     * point may be null for a loose end.
     */
    public WireElement createWireElement(InputOutput startInOut, InputOutput endInOut) {
        WireElement wireElement = new WireElement(startInOut, endInOut, this);
        connectCreatedWireEnds(startInOut, wireElement, WireEndStatus.START);
        connectCreatedWireEnds(endInOut, wireElement, WireEndStatus.END);
        wires.add(wireElement);
        searchErrors();
        return wireElement;
    }
    
    private void connectCreatedWireEnds(InputOutput inOut,
            WireElement wireElement, WireEndStatus status) {
        if (inOut != null) {
            inOut.addWireElement(wireElement, status);
        }
    }

    /**
     * Removing from the data lists does nothing when the element is not there; wires are detached
     * and errors searched only if the element was in the scheme.
     */
    public boolean removeElement(AbstractElement element) {
        boolean successRemoving = elements.remove(element);
        dataInElements.remove(element);
        dataOutElements.remove(element);
        if (successRemoving) {
            disconnectElementFromWires(element);
            searchErrors();
        }

        return successRemoving;
    }
    
    private static void disconnectElementFromWires(final AbstractElement element) {
        for (InputOutput inOut : element.getInputsAndOutputs()) {
            inOut.disconnect();
        }
    }

    /**
     * Both ends are detached so neither point keeps a wire that is no longer in the scheme.
     */
    public boolean removeWire(WireElement wireElement) {
        boolean successRemoving = wires.remove(wireElement);

        if (successRemoving) {
            wireElement.disconnectWireEnd();
            wireElement.disconnectWireStart();
            searchErrors();
        }
        return successRemoving;
    }

    /**
     * Both old ends are cleared first because setting an end does not remove the wire from the
     * point it touched before; the error search runs inside the disconnect and addWireElement
     * calls, not here.
     */
    public void moveWire(WireElement wireElement, InputOutput startInOut,
            InputOutput endInOut) {
        wireElement.disconnectWireStart();
        wireElement.disconnectWireEnd();
        
        if (startInOut != null) {
            startInOut.addWireElement(wireElement, WireEndStatus.START);
        }
        if (endInOut != null) {
            endInOut.addWireElement(wireElement, WireEndStatus.END);
        }
    }

    public final Set<Error> getCurrentInOutErrors() {
        return Collections.unmodifiableSet(currentInOutErrors);
    }
    
    public final Set<AbstractSchemeComponent> getCurrentSchemeErrors() {
        return currentSchemeErrors;
    }
    
    public final ErrorFinder getErrorFinder() {
        return errorFinder;
    }
    
    public void addInputOutputErrorEventListener(InputOutputErrorsListener l) {
        inOutErrorListeners.add(l);
    }

    public void removeInputOutputErrorEventListener(InputOutputErrorsListener l) {
        inOutErrorListeners.remove(l);
    }

    private void fireInputOutputErrorsChanged() {
        for (InputOutputErrorsListener l : inOutErrorListeners) {
            l.inputOutputErrorsChanged();
        }
    }

    /**
     * Called by an InputOutput when it gains errors; the merged set is rebuilt before listeners
     * run, so they read the new contents.
     */
    public void addCurrentInOutErrors(InputOutput inOut) {
        errorInOuts.add(inOut);
        renewCurrentInOutErrors();
        fireInputOutputErrorsChanged();
    }

    public void removeCurrentInOutErrors(InputOutput inOut) {
        errorInOuts.remove(inOut);
        renewCurrentInOutErrors();
        fireInputOutputErrorsChanged();
    }
    
    public void addValidationListener(ValidationListener listener) {
        validationListeners.add(listener);
    }
    
    public void removeValidationListener(ValidationListener listener) {
        validationListeners.remove(listener);
    }
    
    void fireValidationStateChanged() {
        for (ValidationListener l : validationListeners) {
            l.validationStateChanged();
        }
    }
    
    public void addSchemeErrorsListener(SchemeErrorsListener listener) {
        schemeErrorsListeners.add(listener);
    }
    
    public void removeSchemeErrorsListener(SchemeErrorsListener listener) {
        schemeErrorsListeners.remove(listener);
    }
    
    /**
     * The HashSet merges duplicates, so an error reported by two points appears once.
     */
    private void renewCurrentInOutErrors() {
        currentInOutErrors.clear();
        for (InputOutput inOut : errorInOuts) {
            currentInOutErrors.addAll(inOut.getErrors());
        }
    }

    /**
     * Only appends the wire, without connecting its ends or searching for errors; the wire must
     * not already be present.
     */
    public void createWireElement(WireElement wireElement) {
        assert !wires.contains(wireElement);
        
        wires.add(wireElement);
    }
    
    public void fireSchemeErrorsChanged() {
        for (SchemeErrorsListener l : schemeErrorsListeners) {
            l.schemeErrorsChanged();
        }
    }

    /**
     * Runs the finder first so both listener groups see the updated error components.
     */
    public void searchErrors() { 
        errorFinder.searchErrors();
        currentSchemeErrors = errorFinder.getErrorComponents();        
        fireSchemeErrorsChanged();
        fireValidationStateChanged();
    }

    /**
     * Warnings alone do not make the scheme invalid: a scheme whose reported components carry only
     * warnings is valid, and so is one with no error components.
     */
    public boolean isValid() {
    	for (AbstractSchemeComponent component : currentSchemeErrors) {    		
    		for (Error e : component.getErrors()) {
    			if (!e.isWarning()) {
					return false;
				}
    		}
        }
    	return true;
    }

    public void clearDataOutResults() {
        for (DataOutElement doe : dataOutElements) {
            doe.clearData();
        }
        
    }
    
    /**
     * Requires every data input to have data, no non-warning errors, and at least one element or
     * wire; an empty scheme gives false even though isValid is true for it.
     */
    public boolean isCalculatable() {
        for (DataInElement die : dataInElements) {
            if (!die.dataIsSet()) {
                return false;
            }
        }
        if (isValid() && !isEmpty()) {
            return true;
        }
        return false;
    }

    public final List<DataInElement> getDataInElements() {
        return Collections.unmodifiableList(dataInElements);
    }

    public String getTagName() {
        return "data";
    }

    public boolean isEmpty() {
        if (elements.isEmpty() && wires.isEmpty()) {
            return true;
        }
        return false;
    }

}
