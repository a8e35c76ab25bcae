package ru.pritazo.ivanova.saveload;

import java.util.Map;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.AbstractBasicElement;
import ru.pritazo.ivanova.elements.JSchemeEditorModel;

/**
 * Loads a basic element: the subclass makes the element, this class registers it and its inputs
 * and outputs so that wires can find them. The element joins the model when its presentation is
 * loaded.
 * 
 * @param <T> type of the element
 */
public abstract class AbstractBasicElementLoader<T extends AbstractBasicElement> extends Loader<T> {

	@Override
	public T load(JSchemeEditor scheme, Element xmlElement, Map<Integer, SavingObject> idMap) {
		T element = doLoad(scheme.getModel());
		// The element must already have its pins here, because the saved pin ids are matched to
		// them by position.
		SaveLoadOperationUtils.registerElementIds(idMap, xmlElement, element);
		return element;
	}

	/**
	 * Returns a new element of the concrete kind. It should not register itself, because the base
	 * loader gives it its saved ids.
	 */
	public abstract T doLoad(JSchemeEditorModel schemeModel);
}
