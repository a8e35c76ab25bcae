/*
 * A segment given by its two end points, readable either as Point objects or as separate
 * coordinates. The constructor stores the given Point objects themselves, so later changes to them
 * show through the getters.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Point;

/**
 * Auxiliary class: a segment between two points.
 */
public class Line {
    public final Point start;
    public final Point end;

    public Line(final Point start, final Point end) {
        this.start = start;
        this.end = end;
    }

    public final Point getEnd() {
        return end;
    } 
    
    public final Point getStart() {
        return start;
    }

    public final int getX1() {
        return start.x;
    }

    public final int getY1() {
        return start.y;
    }

    public final int getX2() {
        return end.x;
    }

    public final int getY2() {
        return end.y;
    }
    
}
