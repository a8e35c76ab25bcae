package ru.pritazo.ivanova.saveload;

import java.util.Map;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.DataInElement;
import ru.pritazo.ivanova.elements.InputOutputStatus;

/**
 * Loads an In element with as many outputs as the file lists and its bits; an empty "bits" means
 * no data.
 */
public class DataInElementLoader extends Loader<DataInElement> {

	@Override
	public DataInElement load(JSchemeEditor scheme, Element xmlElement, Map<Integer, SavingObject> idMap) {
		DataInElement element = new DataInElement(scheme.getModel());
		// A new element has two outputs; the file may list fewer or more.
		int count = xmlElement.getElementsByTagName(InputOutputStatus.OUTPUT.getName()).getLength();
		// Surplus outputs are removed from the highest index down. For example, 2 pins and count 1
		// removes only index 1.
		for (int i = element.getOutputCount() - 1; i >= count; i--) {
			element.delInOut(i);
		}
		// This also covers a file listing more outputs than the new element has, so registration
		// finds every pin.
		element.setOutputCount(count);
		String bits = xmlElement.getAttribute("bits");
		// getAttribute gives "" when "bits" is absent too, so a missing attribute also leaves the
		// bits unset.
		if (!"".equals(bits)) {
			element.setBits(new StringBuffer(bits));
		}
		SaveLoadOperationUtils.registerElementIds(idMap, xmlElement, element);
		return element;
	}

}
