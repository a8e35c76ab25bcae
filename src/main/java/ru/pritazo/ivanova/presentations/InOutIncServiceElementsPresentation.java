/*
 * A button that adds an input or output to a data element. It draws a plus sign at the position
 * the orientation picks for its status. It has no selection highlight.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import ru.pritazo.ivanova.editor.Command;
import ru.pritazo.ivanova.editor.InputOutputAddingCommand;
import ru.pritazo.ivanova.elements.AbstractDataElement;

/**
 * The button for adding input or output.
 */
public class InOutIncServiceElementsPresentation extends
        ServiceElementsPresentation<AbstractDataElementPresentation<? extends AbstractDataElement>> {

    protected InOutIncServiceElementsPresentation(
            AbstractDataElementPresentation<? extends AbstractDataElement> element,
            DataInDataOutElementStatus status) {
        super(element, status);
    }

    @Override
    public Command getCommand() {
        // The command receives only the element, not this button's status or any index.
        return new InputOutputAddingCommand(getElement());
    }
    @Override
    protected Point getLocation() {
        return getElement().getOrientation().getInOutIncElementLocation(this);
    }
    
    @Override
    protected void drawImage(Graphics painter) {
        // Horizontal and vertical lines together form a plus. The removal button draws the
        // horizontal line alone.
        drawHorizontalLine(painter);
        drawVerticalLine(painter);
    }

    @Override
    protected void drawSelection(Graphics painter, Color selectionColor) {
        //nothing
    }
}
