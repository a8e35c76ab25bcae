package ru.pritazo.ivanova.saveload;

import java.util.Map;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.editor.JSchemeEditor;

/**
 * Rebuilds one kind of saving object from its XML element.
 * 
 * @param <T> type of the loaded object
 */
public abstract class Loader<T> {

	/**
	 * @param scheme editor the scheme is loaded into
	 * @param xmlElement the saved form of the object
	 * @param idMap objects loaded so far, by the id they were saved with
	 * @return the loaded object
	 */
	public abstract T load(JSchemeEditor scheme, Element xmlElement, Map<Integer, SavingObject> idMap);
}
