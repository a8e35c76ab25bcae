/*
 * Creation command for a data input element: the shared creation logic calls getCreatedElement on
 * the first execute only, and this asks the editor to build the presentation at the stored point.
 */
package ru.pritazo.ivanova.editor;

import java.awt.Point;

import ru.pritazo.ivanova.presentations.DataInElementPresentation;

public class DataInCreationCommand extends
		AbstractElementCreationCommand<DataInElementPresentation> {

	public DataInCreationCommand(Point location, JSchemeEditor scheme) {
		super(location, scheme);
	}

	@Override
	protected DataInElementPresentation getCreatedElement(Point location) {
		return getScheme().doCreateDataInElementPresentation(location);
	}

}
