/*
 * Creation command for a data output element: the shared creation logic calls getCreatedElement on
 * the first execute only, and this asks the editor to build the presentation at the stored point.
 */
package ru.pritazo.ivanova.editor;

import java.awt.Point;

import ru.pritazo.ivanova.presentations.DataOutElementPresentation;

public class DataOutCreationCommand extends
		AbstractElementCreationCommand<DataOutElementPresentation> {

	public DataOutCreationCommand(Point location, JSchemeEditor scheme) {
		super(location, scheme);
	}

	@Override
	protected DataOutElementPresentation getCreatedElement(Point location) {
		return getScheme().doCreateDataOutElementPresentation(location);
	}

}
