/*
 * Supplies the XOR gate for the shared basic-element loading steps in the base loader.
 */
package ru.pritazo.ivanova.saveload;

import ru.pritazo.ivanova.elements.JSchemeEditorModel;
import ru.pritazo.ivanova.elements.XorElement;

public class XorElementLoader extends AbstractBasicElementLoader<XorElement> {

	@Override
	public XorElement doLoad(JSchemeEditorModel schemeModel) {
		return new XorElement(schemeModel);
	}

}
