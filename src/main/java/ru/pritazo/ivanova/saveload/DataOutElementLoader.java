package ru.pritazo.ivanova.saveload;

import java.util.Map;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.DataOutElement;
import ru.pritazo.ivanova.elements.InputOutputStatus;

/**
 * Loads an Out element with as many inputs as the file lists; its results are not saved.
 */
public class DataOutElementLoader extends Loader<DataOutElement> {

	@Override
	public DataOutElement load(JSchemeEditor scheme, Element xmlElement, Map<Integer, SavingObject> idMap) {
		DataOutElement element = new DataOutElement(scheme.getModel());
		// A new element has one input; the file may list fewer or more.
		int count = xmlElement.getElementsByTagName(InputOutputStatus.INPUT.getName()).getLength();
		// Surplus inputs are trimmed from the top as for In. With zero listed inputs, every input
		// is removed.
		for (int i = element.getInputCount() - 1; i >= count; i--) {
			element.delInOut(i);
		}
		// This also covers a file listing more inputs, so each listed input has a pin to register.
		element.setInputCount(count);
		SaveLoadOperationUtils.registerElementIds(idMap, xmlElement, element);
		return element;
	}

}
