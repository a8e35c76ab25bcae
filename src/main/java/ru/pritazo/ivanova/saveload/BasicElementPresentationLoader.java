package ru.pritazo.ivanova.saveload;

import java.awt.Point;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.AbstractBasicElement;
import ru.pritazo.ivanova.presentations.BasicElementPresentation;

/**
 * The base loader handles the shared parts; this class only supplies the concrete presentation.
 */
public class BasicElementPresentationLoader extends AbstractElementPresentationLoader<AbstractBasicElement, BasicElementPresentation> {

	/**
	 * One loader serves And, Or, Xor and Not alike, because they share this presentation type and
	 * its tag.
	 */
	@Override
	public BasicElementPresentation doLoad(AbstractBasicElement model, Point location, JSchemeEditor scheme) {
		return new BasicElementPresentation(model, location, scheme);
	}

}
