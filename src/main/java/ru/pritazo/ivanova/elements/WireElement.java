/*
 * Models a wire between two connection points, either end of which may be empty. Setting an end
 * stores the point and registers the wire with it, and that point calls back here, so both sides
 * stay in step. Disconnecting goes through the point, which clears the end. Each change asks the
 * model to search for errors.
 */
package ru.pritazo.ivanova.elements;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.saveload.Visitor;

/**
 * Relations of elements on scheme.
 */
public class WireElement extends AbstractSchemeComponent {
    
    private InputOutput startInputOutput = null;
    private InputOutput endInputOutput = null;

    /**
     * Creates new wire element.
     * 
     * @param startInOutPoint start InputOutput point of wire.
     * @param endInOutPoint end InputOutput point of wire.
     */
    public WireElement(final InputOutput startInOutPoint,
            final InputOutput endInOutPoint, final JSchemeEditorModel schemeModel) {
        super(schemeModel, "Wire");
        setStartInputOutput(startInOutPoint);
        setEndInputOutput(endInOutPoint);
    }
    
    /**
     * Creates new wire element without inputOutputs on ends. 
     */
    public WireElement(final JSchemeEditorModel schemeModel) {
        super(schemeModel, "Wire");
    }

    /**
     * The copy connects to the same points through the constructor, so each of them gains the new
     * wire as well.
     */
    public WireElement getCopy() {
        return new WireElement(getStartInputOutput(),
                getEndInputOutput(), getSchemeModel());
    }

    public final InputOutput getEndInputOutput() {
        return endInputOutput;
    }

    public final void setEndInputOutput(final InputOutput endInOutPoint) {
        setStartEndInOut(WireEndStatus.END, endInOutPoint);
    }

    public final InputOutput getStartInputOutput() {
        return startInputOutput;
    }

    public final void setStartInputOutput(final InputOutput startInOutPoint) {
        setStartEndInOut(WireEndStatus.START, startInOutPoint);
    }

    /**
     * The point's disconnectWire already clears this end; the field is reset again for the case
     * where the point did not list this wire.
     */
    public void disconnectWireEnd() {
        disconnect(endInputOutput);
        endInputOutput = null;
    }

    public void disconnectWireStart() {
        disconnect(startInputOutput);
        startInputOutput = null;
    }

    private void disconnect(InputOutput inOut) {
        if (inOut == null) {
            return;
        }
        inOut.disconnectWire(this);
        getSchemeModel().searchErrors();
    }

    public void disconnectWireEndStart(final WireEndStatus startOrEnd) {
        if (WireEndStatus.START == startOrEnd) {
            disconnectWireStart();
        } else {
            disconnectWireEnd();
        }
    }
    
    /**
     * NO_ONE changes nothing and skips the error search. The point previously at that end is not
     * detached, which is why moveWire disconnects first; the point's addWireElement calls back
     * here once and stops at its contains check.
     */
    public void setStartEndInOut(final WireEndStatus startOrEnd,
            InputOutput startEndInOut) {
        if (WireEndStatus.END == startOrEnd) {
            endInputOutput = startEndInOut;            
        } else {
            if (WireEndStatus.START == startOrEnd) {
                startInputOutput = startEndInOut;                
            } else {
                return;
            }
        }
        if (startEndInOut != null) {
            startEndInOut.addWireElement(this, startOrEnd);
        }

        getSchemeModel().searchErrors();
    }
    /**
     * Returns null for NO_ONE.
     */
    public InputOutput getStartEndInOut(final WireEndStatus startOrEnd) {
        if (WireEndStatus.END == startOrEnd) {
            return getEndInputOutput();
        }
        if (WireEndStatus.START == startOrEnd) {
            return getStartInputOutput();
        }
        return null;
    }

    /**
     * Wires do not report their errors to the model's input/output error set.
     */
    @Override
    public void notifyAboutAddingError() {
      //nothing
    }

    @Override
    public void notifyAboutRemovingAllErrors() {
      //nothing
    }
    
    @Override
    public String getTagName() {
        return "wireElement";
    }

    public Element accept(Visitor<Element> v) {
        return v.visit(this);
    }
}
