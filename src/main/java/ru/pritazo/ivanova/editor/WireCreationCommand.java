package ru.pritazo.ivanova.editor;

import java.awt.Point;

import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

/**
 * Creates one wire; after undo, redo restores the same wire object instead of building a new one.
 */
public class WireCreationCommand extends AbstractSingleComponentCommand<WireElementPresentation> {
    
    private final Point startPoint;
    private final Point endPoint;
    
    /**
     * Set only in undo; execute reads it only once a component exists, which happens only after an
     * undo.
     */
    private LastSelectedWireStateKeeper stateKeeper = null;
    
    /**
     * A constructor. Creates a command for adding new Wire.
     * @param startPoint start point of wire to create
     * @param endPoint end point of wire to create
     * @param scheme the scheme wherein to add new wire
     */
    public WireCreationCommand(Point startPoint, Point endPoint, JSchemeEditor scheme) {
        super(scheme);
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    /**
     * Adds new wire into scheme and sets only it selected.
     */
    @Override
    public void execute() {
        renewLastSelection();
        if (getComponent() == null) {
            // The first execute creates the wire; later runs restore it with the endpoints
            // recorded at undo.
            setComponent(getScheme().doCreateWireElementPresentation(startPoint, endPoint));
        } else {
            getScheme().addOrRestoreWirePresentation(getComponent(), 
                                                     stateKeeper.getStartInOut(), 
                                                     stateKeeper.getEndInOut());
        }
        getScheme().clearSelection();
        getScheme().addWireToSelection(getComponent());
    }

    /**
     * Removes created wire and restores last selection.
     */
    @Override
    public void undo() {
        WireElement wire = getComponent().getModel(); 
        // Endpoints are recorded before removal, since removing the wire detaches them.
        stateKeeper = new LastSelectedWireStateKeeper(getComponent(), 
                                                      wire.getStartInputOutput(), 
                                                      wire.getEndInputOutput());
        getScheme().doRemoveWire(getComponent());
        returnLastSelection();
    }
}
