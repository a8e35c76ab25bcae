/*
 * Makes a new And element in the scheme model; the base loader registers its ids.
 */
package ru.pritazo.ivanova.saveload;

import ru.pritazo.ivanova.elements.AndElement;
import ru.pritazo.ivanova.elements.JSchemeEditorModel;

public class AndElementLoader extends AbstractBasicElementLoader<AndElement> {

	@Override
	public AndElement doLoad(JSchemeEditorModel schemeModel) {
		return new AndElement(schemeModel);
	}

}
