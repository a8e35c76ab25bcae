/*
 * Creation command for an And element: the shared creation logic calls getCreatedElement on the
 * first execute only, and this asks the editor to build the presentation at the stored point.
 */
package ru.pritazo.ivanova.editor;

import java.awt.Point;

import ru.pritazo.ivanova.presentations.BasicElementPresentation;

public class AndCreationCommand extends AbstractElementCreationCommand<BasicElementPresentation> {

	public AndCreationCommand(Point location, JSchemeEditor scheme) {
		super(location, scheme);
	}
	
	@Override
	protected BasicElementPresentation getCreatedElement(Point location) {
		return getScheme().doCreateAndElementPresentation(location);
	}

}
