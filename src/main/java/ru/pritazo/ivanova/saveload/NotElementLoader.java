/*
 * Makes a new Not element in the scheme model; the base loader registers its ids.
 */
package ru.pritazo.ivanova.saveload;

import ru.pritazo.ivanova.elements.JSchemeEditorModel;
import ru.pritazo.ivanova.elements.NotElement;

public class NotElementLoader extends AbstractBasicElementLoader<NotElement> {

	@Override
	public NotElement doLoad(JSchemeEditorModel schemeModel) {
		return new NotElement(schemeModel);
	}

}
