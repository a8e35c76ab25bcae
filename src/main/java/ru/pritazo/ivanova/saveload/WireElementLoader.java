/*
 * Rebuilds a wire model from its saved XML element by resolving the stored start and end connector
 * ids through the shared id map. It then registers the new wire under its own id so later entries
 * can find it.
 */
package ru.pritazo.ivanova.saveload;

import java.util.Map;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.WireElement;

public class WireElementLoader extends Loader<WireElement> {

	@Override
	public WireElement load(JSchemeEditor scheme, Element xmlElement,
			Map<Integer, SavingObject> idMap) {
		Integer endID = SaveLoadOperationUtils.getAttributeValue(xmlElement, "endID");
		Integer startID = SaveLoadOperationUtils.getAttributeValue(xmlElement, "startID");
		// The casts assume both ids name connectors. An id not yet in the map gives null, which
		// leaves that wire end unattached, so connectors must be loaded before wires.
		WireElement wireElement = new WireElement((InputOutput) idMap.get(startID), (InputOutput) idMap.get(endID), scheme.getModel());
		SaveLoadOperationUtils.registerId(idMap, xmlElement, wireElement);
		return wireElement;
	}

}
