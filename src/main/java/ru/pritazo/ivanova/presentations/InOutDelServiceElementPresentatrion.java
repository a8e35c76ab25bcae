/*
 * A removal button tied to one input or output of a data element. Its command removes by the
 * button's position among the element's service elements. Its placement and removal label come
 * from the element's current orientation. While selected, it flags every wire on its input or
 * output as being removed.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import ru.pritazo.ivanova.editor.Command;
import ru.pritazo.ivanova.editor.InputOutputRemovingCommand;
import ru.pritazo.ivanova.elements.AbstractDataElement;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.WireElement;

/**
 * The button for removing input or output.
 */
public class InOutDelServiceElementPresentatrion extends
        ServiceElementsPresentation<AbstractDataElementPresentation<? extends AbstractDataElement>> {
    
    private final InputOutputPresentation inOut;

    public InOutDelServiceElementPresentatrion(
            AbstractDataElementPresentation<? extends AbstractDataElement> element,
            InputOutputPresentation inOut, 
            DataInDataOutElementStatus status) {
        super(element, status);
        this.inOut = inOut;
    }
    
    @Override
    public Command getCommand() {
        // The index is read when the command is built, so it reflects the list as it is at that
        // moment.
        return new InputOutputRemovingCommand(getElement(), getIndex());
    }
    
    @Override
    protected Point getLocation() {        
        return getElement().getOrientation().getInOutDelElementLocation(this);
    }

    @Override
    protected void drawSelection(Graphics painter, Color selectionColor) {
        // The flag is reset on every draw, so deselecting the button clears the removing mark on
        // the wires again. The cast requires the scheme's map to hold a WireElementPresentation
        // for each wire.
        for(WireElement wireElement : inOut.getModel().getWireElements()) {
            WireElementPresentation wire = (WireElementPresentation)getElement().
                    getScheme().getComponentToPresentationMap().get(wireElement);
            wire.setRemoving(isSelected());
        }
        if(isSelected()) {
            getElement().getOrientation().
                    paintRemovingLable(this, painter, selectionColor);
        }
    }
    
    @Override
    protected void drawImage(Graphics painter) {
        drawHorizontalLine(painter);
    }
    
    public final int getIndex() {
        // The index is one less than the position in the service-element list, and the orientation
        // uses it directly in inputPoints or outputPoints. For example, list position 3 gives
        // index 2. A button absent from the list gives -2.
        return getElement().getServiceElements().indexOf(this) - 1;
    }

    public final InputOutputPresentation getInOut() {
       return inOut;
    }
}
