/*
 * Makes a new Or element in the scheme model; the base loader registers its ids.
 */
package ru.pritazo.ivanova.saveload;

import ru.pritazo.ivanova.elements.JSchemeEditorModel;
import ru.pritazo.ivanova.elements.OrElement;

public class OrElementLoader extends AbstractBasicElementLoader<OrElement> {

	@Override
	public OrElement doLoad(JSchemeEditorModel schemeModel) {
		return new OrElement(schemeModel);
	}

}
