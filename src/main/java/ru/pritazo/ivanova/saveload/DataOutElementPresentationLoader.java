package ru.pritazo.ivanova.saveload;

import java.awt.Point;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.DataOutElement;
import ru.pritazo.ivanova.presentations.DataOutElementPresentation;

/**
 * The base loader handles the shared parts; this class only supplies the concrete presentation.
 */
public class DataOutElementPresentationLoader extends AbstractElementPresentationLoader<DataOutElement, DataOutElementPresentation> {

	@Override
	public DataOutElementPresentation doLoad(DataOutElement model, Point location, JSchemeEditor scheme) {
		// Presentations load after elements, so this model already has its saved inputs.
		return new DataOutElementPresentation(model, location, scheme);
	}

}
