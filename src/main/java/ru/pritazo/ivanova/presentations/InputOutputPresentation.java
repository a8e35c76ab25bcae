/*
 * Draws one connection point at x and y, keeping its index and the InputOutput model behind it.
 * When selected, a square is filled around the point, in the informing colour if the model carries
 * information. The dot follows. An unconnected point also gets a ring, in the error colour for
 * inputs and the warning colour for outputs. accept hands the point to a Visitor that produces a
 * DOM Element.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Graphics;
import java.awt.Point;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.InputOutputStatus;
import ru.pritazo.ivanova.saveload.Visitor;

/**
 * The presentation of the input/output in the scheme.
 */
public class InputOutputPresentation extends
        AbstractSchemeComponentPresentation<InputOutput> {

    /**
     * Half the side of the selection square around the point.
     */
    public static final int REACHABILITY_RADIUS = 4;
    public static final int POINT_DIAMETER = 4;

    int x;
    int y;
    /**
     * Fixed at construction. Only x and y can be moved later.
     */
    final int pointIndex;

    public InputOutputPresentation(final int x, final int y, 
            final int pointIndex, final InputOutput model, 
            final JSchemeEditor scheme) {
        
        super(model, scheme);
        this.x = x;
        this.y = y;
        this.pointIndex = pointIndex;
    }

    public Point getPoint() {
        return new Point(x, y);
    }

    public final int getX() {
        return x;
    }
    
    public final void setX(final int x) {
        this.x = x;
    }

    public final int getY() {
        return y;
    }

    public final void setY(final int y) {
        this.y = y;
    }

    public final int getPointIndex() {
        return pointIndex;
    }

    @Override
    public void paint(final Graphics painter) {
        if (isSelected()) {
            setSelectionColor(painter);
            // The informing colour overrides the selection colour for the square.
            if (getModel().isInformation()) {
                setInformingColor(painter);
            }
            // The side is 2 * 4 + 1 = 9 pixels, spanning x - 4 through x + 4 inclusive, so the
            // square is centred on the point.
            int sideLength = 2 * REACHABILITY_RADIUS + 1;
            painter.fillRect(x - REACHABILITY_RADIUS, 
                    y - REACHABILITY_RADIUS, sideLength, sideLength);
        }
        setPaintingColor(painter);
        // Starting at x - 1 with diameter 4 covers x - 1 to x + 3.
        painter.fillOval(x - 1, y - 1, POINT_DIAMETER, POINT_DIAMETER);
        if (getModel().isFree()) {
            if (InputOutputStatus.INPUT == getModel().getStatus()) {
                painter.setColor(getScheme().getErrorColor());
            } else {
                painter.setColor(getScheme().getWarningColor());
            }
            // Starting at x - 2 with size 5 covers x - 2 to x + 3, enclosing the dot drawn above.
            painter.drawOval(x - REACHABILITY_RADIUS / 2, 
                    y - REACHABILITY_RADIUS / 2, POINT_DIAMETER + 1, 
                    POINT_DIAMETER + 1);
        }
    }

    public Element accept(final Visitor<Element> visitor) {
        // Double dispatch lets the visitor choose its overload for this type.
        return visitor.visit(this);
    }
}
