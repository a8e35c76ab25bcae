package ru.pritazo.ivanova.editor;

import java.awt.Point;

import ru.pritazo.ivanova.presentations.BasicElementPresentation;

/**
 * Creation command for a Not element; the shared creation and undo logic comes from the generic
 * base class.
 */
public class NotCreationCommand extends AbstractElementCreationCommand<BasicElementPresentation> {

    /**
     * A constructor. Creates a new instance of NotCreationCommand class.
     * @param location location where Not element was created by user
     * @param scheme the scheme wherein Not element is created 
     */
    public NotCreationCommand(Point location, JSchemeEditor scheme) {
        super(location, scheme);
    }

    /**
     * Returns created Not element.
     * @param loc location of created Not element
     * @return created Not element
     */
    protected BasicElementPresentation getCreatedElement(Point loc) {
       // Called by the base class to build the element at the clicked location through the scheme
       // editor.
       return getScheme().doCreateNotElementPresentation(loc);
    }

}
