/*
 * Each constant chooses which dimensions a drag changes: width, height or both. getImage first
 * resets the shared fields from the element and its anchor. The constant's doGetImage then
 * recomputes the changed dimensions, clamping to the orientation's minimum size and the map
 * borders kept shift away from the edges. The fields belong to the enum constant and are
 * overwritten on every call. When clamping fails, the dragged point is moved next to the anchor
 * and the loop retries, so the rectangle flips to the other side.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Point;
import java.awt.Rectangle;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.AbstractElement;

/**
 * This class determines <b>how</b> the element changes its shape.
 */
public enum ResizingMode {
    
    ONLY_WIDTH {

        @Override
        protected void doGetImage(final ElementSelectionPointPresentation 
                selectionPoint, final Point point) {
            resizeWidth(selectionPoint, point);
        }
        
    },
    
    ONLY_HEIGHT {

        @Override
        protected void doGetImage(final ElementSelectionPointPresentation 
                selectionPoint, final Point point) {
            resizeHeight(selectionPoint, point);
        }
        
    },
    
    WIDTH_AND_HEIGHT {

        @Override
        protected void doGetImage(final ElementSelectionPointPresentation 
                selectionPoint, final Point point) {
            resizeWidth(selectionPoint, point);
            resizeHeight(selectionPoint, point);
        }   
        
    };
    
    protected int leftTopX = 0;
    protected int leftTopY = 0;
    protected int height = 0;
    protected int width = 0;
    /**
     * Margin kept between the element and every border of the map.
     */
    private int shift = JSchemeEditor.SHIFT_ELEMENT_FROM_BORDER;

    private void initializeParameters(final ElementSelectionPointPresentation 
            selectionPoint) {
        
        AbstractElementPresentation<? extends AbstractElement> elementPresentation = 
            selectionPoint.getPresentation();
        Point resizingPoint = selectionPoint.getResizingPoint();
        
        height = elementPresentation.getHeight();
        // The top-left starts at the anchor and the size at the element's current size. A
        // dimension that the mode does not resize keeps these values.
        leftTopY = resizingPoint.y;
        width = elementPresentation.getWidth();
        leftTopX = resizingPoint.x;
    }
    
    protected void resizeWidth(
            final ElementSelectionPointPresentation selectionPoint, 
            final Point point) {
        while (true) { 
            
            Point resizingPoint = selectionPoint.getResizingPoint();
            
            //changing width
            int xShift = resizingPoint.x - point.x;
            // For example, with the anchor at x 100, dragging to 60 gives xShift 40, width 40 and
            // leftTopX 60. Dragging to 130 gives width 30, and leftTopX stays at 100.
            width = Math.abs(xShift);
            if (xShift > 0) {
                leftTopX = resizingPoint.x - xShift;
            }
            //checking on minimum width
            int minSize = selectionPoint.getPresentation().
                    getOrientation().getMinWidth();
            // Too narrow: the width becomes the minimum. If the rectangle lies left of the anchor,
            // it is moved so its right side stays on the anchor. For example, with minimum 50 and
            // anchor 100, leftTopX becomes 50.
            if (width < minSize) {
                width = minSize;
                if (leftTopX != selectionPoint.getResizingPoint().x) {
                    leftTopX = selectionPoint.getResizingPoint().x - minSize;
                }
            }
            //checking on left border of the map
            if (leftTopX < shift) {
                // The part beyond the margin is cut off. For example, with shift 10, leftTopX 4
                // and width 40, the width becomes 40 - 10 + 1 + 4 = 35 and leftTopX becomes 10.
                width = width - shift + 1 + leftTopX;
                if(width < minSize) {
                    // If the cut width is below the minimum, the drag is moved one pixel right of
                    // the anchor and the loop repeats. The next pass then grows the rectangle
                    // rightward from the anchor.
                    point.x = selectionPoint.getResizingPoint().
                            getLocation().x + 1;
                    leftTopX = resizingPoint.x;
                    continue;
                } else {
                    leftTopX = shift;
                }
            } else {
                //checking on right border of the map
                if (leftTopX + width >= selectionPoint.getScheme().getWidth() - shift) {
                    // The width is cut so the right side stops short of the margin. If it is still
                    // below the minimum, the drag moves one pixel left of the anchor and the loop
                    // retries.
                    width = selectionPoint.getScheme().getWidth() - shift 
                            - 1 - leftTopX;
                    if(width < minSize) {
                        point.x = selectionPoint.getResizingPoint().
                                getLocation().x - 1;
                        leftTopX = resizingPoint.x;
                        continue;
                    }
                }
            }
            break;
        }
    }
    
    protected void resizeHeight(
            final ElementSelectionPointPresentation selectionPoint, 
            final Point point) {
        while (true) {
            Point resizingPoint = selectionPoint.getResizingPoint();
            //changing height
            int yShift = resizingPoint.y - point.y;
            // Same scheme on y. For example, with anchor y 80, dragging to 50 gives height 30 and
            // leftTopY 50.
            height = Math.abs(yShift);
            if (yShift > 0) {
                leftTopY = resizingPoint.y - yShift;
            }
            //checking on minimum height
            int minSize = selectionPoint.getPresentation().
                    getOrientation().getMinHeight();
            if (height < minSize) {
                height = minSize;
                if (leftTopY != selectionPoint.getResizingPoint().y) {
                    leftTopY = selectionPoint.getResizingPoint().y - minSize;
                }
            }
            //checking on top border of the map
            if (leftTopY < shift) {
                // The top overrun is removed just as for the left border, and leftTopY is pinned
                // to shift when the height still meets the minimum.
                height = height - shift + 1 + leftTopY;
                if (height < minSize) {
                    point.y = selectionPoint.getResizingPoint().
                            getLocation().y + 1;
                    leftTopY = resizingPoint.y;
                    continue;
                } else {
                    leftTopY = shift;
                }
            } else {
                //checking on bottom border of the map
                if (leftTopY + height 
                        >= selectionPoint.getScheme().getHeight() - shift) {
                    // The height is cut to schemeHeight - shift - leftTopY. For example, with
                    // scheme height 400, shift 10 and top 300, the height is 90.
                    height = selectionPoint.getScheme().getHeight() - shift 
                            - leftTopY;
                    if (height < minSize) {
                        point.y = selectionPoint.getResizingPoint().getLocation().
                                y - 1;
                        leftTopY = resizingPoint.y;
                        continue;
                    }
                }
            }
            break;
        }
    }

    protected abstract void doGetImage(
            final ElementSelectionPointPresentation selectionPoint, 
            final Point point);
    
    /**
     * The method is necessary when sides of image are being change.
     * The new image will be returned.
     * 
     * @param point - knowledge about needs to change image are contained 
     * in this parameter
     * @return - new image 
     */
    public Rectangle getImage(final ElementSelectionPointPresentation 
            selectionPoint, final Point point) {
        
        // The fields are reset first so no value from an earlier call on the same constant leaks
        // into this result.
        initializeParameters(selectionPoint);
        
        doGetImage(selectionPoint, point);
        
        return new Rectangle(leftTopX, leftTopY, width, height);
    }
    
}
