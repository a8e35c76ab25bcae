package ru.pritazo.ivanova.saveload;

import java.awt.Point;
import java.util.Map;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;

/**
 * Loads an element presentation: the subclass makes it for the model found by "modelID", this
 * class sets its size and hands it to the editor.
 * 
 * @param <E> type of the element
 * @param <T> type of the presentation
 */
public abstract class AbstractElementPresentationLoader<E extends AbstractElement, T extends AbstractElementPresentation<E>>
		extends Loader<T> {

	@SuppressWarnings("unchecked")
	@Override
	public T load(JSchemeEditor scheme, Element xmlElement, Map<Integer, SavingObject> idMap) {
		// The model must already be in the id map, so elements have to be loaded before their
		// presentations.
		E model = (E) idMap.get(SaveLoadOperationUtils.getAttributeValue(xmlElement, "modelID"));
		// getPoint unboxes both coordinates into a Point, so a missing "x" or "y" throws
		// NullPointerException instead of giving a default place.
		T presentation = doLoad(model, SaveLoadOperationUtils.getPoint("x", "y", xmlElement), scheme);
		// The size is set after doLoad, so the saved width and height replace whatever size the
		// new presentation started with.
		presentation.setWidth(SaveLoadOperationUtils.getAttributeValue(xmlElement, "width"));
		presentation.setHeight(SaveLoadOperationUtils.getAttributeValue(xmlElement, "height"));
		// The editor adds the model to the scheme together with its presentation.
		scheme.loadElementPresentation(presentation);
		return presentation;
	}

	public abstract T doLoad(E model, Point location, JSchemeEditor scheme);
}
