package ru.pritazo.ivanova.saveload;

import java.awt.Point;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.DataInElement;
import ru.pritazo.ivanova.presentations.DataInElementPresentation;

/**
 * The base loader handles the shared parts; this class only supplies the concrete presentation.
 */
public class DataInElementPresentationLoader extends AbstractElementPresentationLoader<DataInElement, DataInElementPresentation> {

	@Override
	public DataInElementPresentation doLoad(DataInElement model, Point location, JSchemeEditor scheme) {
		// Presentations load after elements, so this model already has its saved outputs and bits.
		return new DataInElementPresentation(model, location, scheme);
	}

}
