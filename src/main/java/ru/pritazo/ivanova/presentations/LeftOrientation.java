/*
 * Supplies the side-specific geometry for an element whose inputs sit on the left edge and outputs
 * on the right edge. The pin methods fill the start and end point arrays from the shared fields
 * x1, y1, width, height, length and the pin counts. Service-button placement, the removing label,
 * the gradient and the size limits all derive from those same fields. Pins run horizontally, so
 * height grows with the pin count and width is the free dimension.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Point;

import ru.pritazo.ivanova.elements.AbstractElement;

/**
 * Orientation 0: inputs are at the left side, outputs are at the right side.
 */
public class LeftOrientation extends AbstractElementOrientation {

    public LeftOrientation(AbstractElementPresentation<? extends AbstractElement> 
            parameter) {
        super(parameter);
        identifier = 0;
    }

    @Override
    protected void doGetInputPoints() {
        // Pins are spaced along y across the height, with false passed where the top and bottom
        // orientation passes true.
        int yStep = getStep(height, inCount, false);
        // Input roots lie on the left edge at x1. Their outer ends are length further left.
        fillPointsArray(x1, y1, 0, yStep, startInputPoints);
        fillPointsArray(x1 - length, y1, 0, yStep, inputPoints);
    }

    @Override
    protected void doGetOutputPoints() {
        int yStep = getStep(height, outCount, false);
        // Output roots lie on the right edge at x1 + width. Their outer ends are length further
        // right.
        fillPointsArray(x1 + width, y1, 0, yStep, startOutputPoints);
        fillPointsArray(x1 + width + length, y1, 0, yStep, outputPoints);
    }    
    
    @Override
    protected void initializePointerSpace() {
        doInitializePointerSpace(-pHeight, pWidth, -pHeight, -pWidth);
    }

    @Override
    public GradientPaint getGradientPaint(Color firstColor, Color secondColor) {
        // Gradient runs horizontally along the top: the first colour is at the left (input) edge
        // and the second at the right.
        return new GradientPaint(loc.x, loc.y, firstColor, 
                loc.x + width, loc.y, secondColor);
    }
    
    @Override
    public Point getInOutDelElementLocation(
            InOutDelServiceElementPresentatrion delElement) {
        Point start;
        int x, y;
        // An output end is at x1 + width + length. Subtracting length and WIDTH puts the DATA_IN
        // button's right side on the right edge, inside the element.
        if (DataInDataOutElementStatus.DATA_IN == delElement.getStatus()) {
            start = outputPoints[delElement.getIndex()];
            x = start.x - length - ServiceElementsPresentation.WIDTH;
        } else {
            start = inputPoints[delElement.getIndex()];
            // An input end is at x1 - length. Adding length puts the button's left side on the
            // left edge, inside the element.
            x = start.x + length;
        }
        // The button starts 4 pixels above the pin's y.
        y = start.y - 4;

        return new Point(x, y);
    }

    @Override
    public Point getInOutIncElementLocation(
            InOutIncServiceElementsPresentation incElement) {
        // The add button for DATA_IN sits at the top-left corner. Otherwise it sits at the
        // top-right, inset by the button width.
        if (DataInDataOutElementStatus.DATA_IN == incElement.getStatus()) {
            return loc;
        } 
        return new Point(loc.x + width - ServiceElementsPresentation.WIDTH, loc.y);
    }

    @Override
    public void paintRemovingLable(
            InOutDelServiceElementPresentatrion delElement, 
            Graphics painter, Color color) {
        Point point = getInOutDelElementLocation(delElement);
        int x, y;
        // Adding 4 restores the pin's y. For DATA_IN, the right edge plus length/2 is midway along
        // the output pin. Otherwise, the left edge minus length/2 is midway along the input pin.
        y = point.y + 4;
        x = point.x;
        if (DataInDataOutElementStatus.DATA_IN == delElement.getStatus()) {
            x += ServiceElementsPresentation.WIDTH + length / 2;
        } else {
            x -= length / 2;
        }
        this.paintRemovingLable(new Point(x, y), painter, color);
    }

    @Override
    public int getOptimalWidth() {
        return width;
    }

    @Override
    public int getOptimalHeight() {
        // One interval per pin on the busier side plus one spare. For example, 2 inputs and 5
        // outputs give 6 intervals.
        return (Math.max(inCount, outCount) + 1) * AbstractElementPresentation.MIN_INPUTS_OUTPUTS_INTERVAL;
    }

    @Override
    public void drawChar(Point p, char ch, Graphics painter) {
        // Characters are drawn vertically here, while the top and bottom orientation draws them
        // horizontally.
        drawVerticalChar(p, ch, painter);
    }


    @Override
    public void doPaintCalculator(Graphics painter, 
            Point inputStart, Point outputFinish, String inputCases) {
        doPaintHorizontalCalculator(painter, inputStart, outputFinish, inputCases);  
    }


    
    @Override
    public int getMinHeight() {
        // Height is the side carrying pins and width is the free side.
        return super.getInsOutsSideMinSize();
    }

    @Override
    public int getMinWidth() {
        return super.getfreeSideMinSize();
    }
    
}
