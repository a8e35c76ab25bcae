/*
 * A Point that also remembers the editor and the presentation it belongs to, so its own x and y
 * are the handle's location. Subclasses answer getImageBounds, which gives the area affected by
 * dragging the handle to a given point.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Point;
import java.awt.Rectangle;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.AbstractSchemeComponent;

public abstract class SelectionPoint<D extends AbstractSchemeComponentPresentation<? extends AbstractSchemeComponent>> 
        extends Point {

    /**
     * Presentation of the scheme in which this presentation is.
     */
    private final JSchemeEditor scheme;
    
    private final D presentation;
    
    protected SelectionPoint(final JSchemeEditor scheme, 
            final D presentation, final int x, final int y) {
        super(x, y);
        this.scheme = scheme;
        this.presentation = presentation;
    }

    protected SelectionPoint(final JSchemeEditor scheme, 
            final D presentation) {
        // Point's no-argument constructor runs implicitly here, so the location starts at (0, 0).
        this.scheme = scheme;
        this.presentation = presentation;
    }
    
    /**
     * May return null, as the element resize handle does when no image is produced.
     */
    public abstract Rectangle getImageBounds(Point point);

    public final D getPresentation() {
        return presentation;
    }

    public final JSchemeEditor getScheme() {
        return scheme;
    }    
    
}
