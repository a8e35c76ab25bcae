package ru.pritazo.ivanova.editor;

import java.awt.Point;

import ru.pritazo.ivanova.presentations.WireElementPresentation;

/**
 * Moves one wire to new end points; the previous points are kept for undo.
 */
public class WireResizingCommand extends AbstractSingleComponentCommand<WireElementPresentation> {

    private final Point lastStartPoint;
    private final Point lastEndPoint;
    private final Point startPoint;
    private final Point endPoint;
    
    /**
     * A constructor. Gets new start and end points as arguments and can be used for
     * creating wire move command.
     * 
     * @param wire
     *            changing wire.
     * @param startPoint
     *            new start point.
     * @param endPoint
     *            new end point.
     * @param scheme the scheme containing the wire
     * 
     * wire, startPoint and endPoint should be not null.
     */
    public WireResizingCommand(WireElementPresentation wire, 
                               Point startPoint, 
                               Point endPoint, 
                               JSchemeEditor scheme) {
        super(scheme);
        // Fails fast on null arguments, because the points are needed later by both execute and
        // undo.
        if (wire == null || startPoint == null || endPoint == null) {
            throw new IllegalArgumentException();
        }
        
        setComponent(wire);
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        // Captured at construction, so building the command after the wire has already moved would
        // make undo restore the wrong points.
        lastStartPoint = wire.getStartPoint();
        lastEndPoint = wire.getEndPoint();
    }

    /**
     * Sets start and end points as given points of wire.
     */
    @Override
    public void execute() {
        // Selection is restored before the move here, but after it in undo.
        returnLastSelection();
        getScheme().doMoveWire(getComponent(), startPoint, endPoint);
        getScheme().repaint();
    }

    /**
     * Sets start and end points as wire before moving.
     */
    @Override
    public void undo() {
        getScheme().doMoveWire(getComponent(), lastStartPoint, lastEndPoint);
        returnLastSelection();
        getScheme().repaint();
    }

}
