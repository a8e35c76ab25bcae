/*
 * Supplies the side-specific geometry for an element whose inputs sit on the bottom edge and
 * outputs on the top edge. The pin methods fill the start and end point arrays from the shared
 * fields x1, y1, width, height, length and the pin counts. Service-button placement, the removing
 * label, the gradient and the size limits all derive from those same fields. Pins run vertically,
 * so width grows with the pin count and height is the free dimension.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Point;

import ru.pritazo.ivanova.elements.AbstractElement;

/**
 * Orientation 3: inputs are at the bottom side, outputs are at the top side.
 */
public class DownOrientation extends AbstractElementOrientation {

    public DownOrientation(AbstractElementPresentation<? extends AbstractElement> 
            parameter) {
        super(parameter);
        identifier = 3;
    }

    @Override
    protected void doGetInputPoints() {
        // Pins are spaced along x across the width. The left and right orientations pass height
        // and false instead.
        int xStep = getStep(width, inCount, true);
        // Pin roots lie on the bottom edge at y1 + height. Their outer ends are the same x
        // positions, length further down.
        fillPointsArray(x1, y1 + height, xStep, 0, startInputPoints);
        fillPointsArray(x1, y1 + height + length, xStep, 0, inputPoints);
    }

    @Override
    protected void doGetOutputPoints() {
        int xStep = getStep(width, outCount, true);
        // Output roots lie on the top edge at y1. Their outer ends are length above it, so output
        // y is y1 - length.
        fillPointsArray(x1, y1, xStep, 0, startOutputPoints);
        fillPointsArray(x1, y1 - length, xStep, 0, outputPoints);
    }

    @Override
    protected void initializePointerSpace() {
        doInitializePointerSpace(pWidth, pHeight, -pWidth, pHeight);
        arrowXSpace = -1;
        arrowYSpace = -1;
    }

    @Override
    public GradientPaint getGradientPaint(Color firstColor, Color secondColor) {
        // Gradient runs vertically through the horizontal centre: the first colour is at the
        // bottom (input) edge and the second at the top.
        return new GradientPaint(loc.x + width / 2, loc.y + height, 
                firstColor, loc.x + width / 2, loc.y, secondColor);
    }
    
    @Override
    public Point getInOutDelElementLocation(
            InOutDelServiceElementPresentatrion delElement) {
        Point start;
        int x, y;
        // A DATA_IN button belongs to an output pin. That pin's end is at y1 - length, so adding
        // length puts the button's top back on the top edge, inside the element.
        if (DataInDataOutElementStatus.DATA_IN == delElement.getStatus()) {
            start = outputPoints[delElement.getIndex()];
            y = start.y + length;
        } else {
            start = inputPoints[delElement.getIndex()];
            // Input ends are at y1 + height + length. Subtracting length and HEIGHT puts the
            // button's bottom on the bottom edge, inside the element.
            y = start.y - length - ServiceElementsPresentation.HEIGHT;
        }
        // The button starts 4 pixels left of the pin's x. The side orientations offset y by 4
        // instead.
        x = start.x - 4;

        return new Point(x, y);
    }
    
    @Override
    public Point getInOutIncElementLocation(
            InOutIncServiceElementsPresentation incElement) {
        // The add button for DATA_IN sits in the bottom-left corner on the input side. Any other
        // status gets the top-left corner.
        if (DataInDataOutElementStatus.DATA_IN == incElement.getStatus()) {
            return new Point(loc.x, loc.y + height - ServiceElementsPresentation.HEIGHT);
        } 
        return new Point(loc.x, loc.y);
    }

    @Override
    public void paintRemovingLable(
            InOutDelServiceElementPresentatrion delElement, 
            Graphics painter, Color color) {
        Point point = getInOutDelElementLocation(delElement);
        int x, y;
        y = point.y;
        x = point.x + 4;
        // For DATA_IN the button's top is the top edge, so the label goes length/2 above it,
        // midway along the output pin. Otherwise the bottom edge plus length/2 is midway along the
        // input pin.
        if (DataInDataOutElementStatus.DATA_IN == delElement.getStatus()) {
            y -= length / 2;
        } else {
            y += ServiceElementsPresentation.HEIGHT + length / 2;
        }
        this.paintRemovingLable(new Point(x, y), painter, color);
    }

    @Override
    public int getOptimalWidth() {
        // One interval per pin on the busier side plus one spare. For example, 3 inputs and 2
        // outputs give 4 intervals.
        return (Math.max(inCount, outCount) + 1) * AbstractElementPresentation.MIN_INPUTS_OUTPUTS_INTERVAL;
    }

    @Override
    public int getOptimalHeight() {
        return height;
    }

    @Override
    public void drawChar(Point p, char ch, Graphics painter) {
        drawHorizontalChar(p, ch, painter);
    }

    @Override
    public void doPaintCalculator(Graphics painter, 
            Point inputStart, Point outputFinish, String inputCases) {
        doPaintVerticalCalculator(painter, inputStart, outputFinish, inputCases);  
    }

    @Override
    public int getMinHeight() {
        // Height is the free side and width is the side carrying pins. The left and right
        // orientations swap these.
        return super.getfreeSideMinSize();
    }

    @Override
    public int getMinWidth() {
        return super.getInsOutsSideMinSize();
    }
    
}
