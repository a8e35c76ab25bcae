package ru.pritazo.ivanova.editor;

import java.awt.Point;

import ru.pritazo.ivanova.presentations.BasicElementPresentation;

/**
 * Creation command for an Or element; only the factory call differs from the other gate creation
 * commands.
 */
public class OrCreationCommand extends AbstractElementCreationCommand<BasicElementPresentation> {

    /**
     * A constructor. Creates a new instance of OrCreationCommand class.
     * @param location location where Or element was created by user
     * @param scheme the scheme wherein Or element is created 
     */
    public OrCreationCommand(Point location, JSchemeEditor scheme) {
        super(location, scheme);
    }

    /**
     * Returns created Or element.
     * @param loc location of created Or element
     * @return created Or element
     */
    protected BasicElementPresentation getCreatedElement(Point loc) {
       // Called by the base class to build the element at the clicked location through the scheme
       // editor.
       return getScheme().doCreateOrElementPresentation(loc);
    }

}
