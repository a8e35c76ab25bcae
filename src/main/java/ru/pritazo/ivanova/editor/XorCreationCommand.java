package ru.pritazo.ivanova.editor;

import java.awt.Point;

import ru.pritazo.ivanova.presentations.BasicElementPresentation;

/**
 * Creation command for a Xor element; only the factory call differs from the other gate creation
 * commands.
 */
public class XorCreationCommand extends AbstractElementCreationCommand<BasicElementPresentation> {

    /**
     * A constructor. Creates a new instance of XorCreationCommand class.
     * @param location location where Xor element was created by user
     * @param scheme the scheme wherein Xor element is created 
     */
    public XorCreationCommand(Point location, JSchemeEditor scheme) {
        super(location, scheme);
    }

    /**
     * Returns created Xor element.
     * @param loc location of created Xor element
     * @return created Xor element
     */
    protected BasicElementPresentation getCreatedElement(Point loc) {
        // Called by the base class to build the element at the clicked location through the scheme
        // editor.
        return getScheme().doCreateXorElementPresentation(loc);
    }

}
