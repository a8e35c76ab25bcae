/*
 * A round resize handle drawn at its own x and y. It carries the cursor shown while hovering and a
 * fixed resizingPoint that the drag is measured from. Computing the new rectangle is delegated to
 * its ResizingMode. getImageBounds then pads that rectangle by ELEMENT_BOUNDS on every side to
 * give the area to repaint.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.AbstractElement;

/**
 * Selection point of an element, used for resizing the element.
 */
public class ElementSelectionPointPresentation extends
        SelectionPoint<AbstractElementPresentation<? extends AbstractElement>> {

    private static final long serialVersionUID = 1L;
    
    private final Cursor cursor;
    /**
     * Anchor of the resize. ResizingMode takes the dragged size as the distance from this point,
     * so it acts as the side or corner that stays put.
     */
    private final Point resizingPoint;
    private final ResizingMode resizingMode;
    
    public ElementSelectionPointPresentation(final int x, final int y,
            final Cursor cursor, final Point resizingPoint,
            final AbstractElementPresentation<? extends AbstractElement> elementPresentation,
            final ResizingMode resizingMode) {
        // The editor is taken from the element presentation, so the handle always belongs to the
        // same scheme as its element.
        super(elementPresentation.getScheme(), elementPresentation, x, y);
        this.cursor = cursor;
        this.resizingPoint = resizingPoint;
        this.resizingMode = resizingMode;
    }
    
    public final Cursor getCursor() {
        return cursor;
    }
    
    public final Point getResizingPoint() {
        return resizingPoint;
    }
    
    public void paint(Graphics painter) {
        int diam = JSchemeEditor.ELEMENT_SELECTION_CIRCLE_DIAMETER;
        // The circle is centred on x and y. For example, a diameter of 8 draws from x - 4 to x +
        // 4.
        int shift = diam / 2;
        painter.setColor(getScheme().getSelectionColor());
        painter.fillOval(x - shift, y - shift, diam, diam);
        // The outline is drawn after the fill so the border stays visible on top of it.
        painter.setColor(getScheme().getPaintingColor());
        painter.drawOval(x - shift, y - shift, diam, diam);
    }
        
    public void setOwnCursor() {
        getScheme().setCursor(cursor);
    }
    
    /**
     * The method is necessary when sides of image are being change.
     * The new image will be returned.
     * 
     * @param point - knowledge about needs to change image are contained 
     * in this parameter
     * @return - new image 
     */
    public Rectangle getImage(final Point point) {
        // ResizingMode may write to point.x or point.y while clamping, so the caller's point can
        // change.
        return resizingMode.getImage(this, point);
    }

    @Override
    public Rectangle getImageBounds(Point point) {
        Rectangle image = getImage(point);        
        // A null image yields null bounds, so callers of getImageBounds must handle null.
        if(image == null) {
            return null;
        }
        int shift = JSchemeEditor.ELEMENT_BOUNDS;
        Point leftTop = new Point(image.getLocation().x,
                image.getLocation().y);
        // Size comes from the presentation's current width and height, widened by shift on each
        // side. For example, shift 3 and width 50 give 56.
        int width = getPresentation().getWidth() + 2 * shift;
        int height = getPresentation().getHeight() + 2 * shift;
        return new Rectangle(leftTop.x - shift, leftTop.y - shift, 
                width, height);
    }
    
}
