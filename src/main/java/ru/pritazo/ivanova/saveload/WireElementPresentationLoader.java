/*
 * Rebuilds a wire's drawn form from XML. It reads the two endpoint coordinates, finds the wire
 * model loaded earlier under modelID, and hands the result to the editor.
 */
package ru.pritazo.ivanova.saveload;

import java.awt.Point;
import java.util.Map;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

public class WireElementPresentationLoader extends Loader<WireElementPresentation> {

	@Override
	public WireElementPresentation load(JSchemeEditor scheme,
			Element xmlElement, Map<Integer, SavingObject> idMap) {
		Point start = SaveLoadOperationUtils.getPoint("startX", "startY", xmlElement);
		Point end = SaveLoadOperationUtils.getPoint("endX", "endY", xmlElement);
		// Relies on the wire model being registered in idMap earlier in the same load; an unknown
		// id gives a null model.
		WireElement wireElement = (WireElement) idMap.get(SaveLoadOperationUtils.getAttributeValue(xmlElement, "modelID"));
		WireElementPresentation wire = new WireElementPresentation(wireElement, start, end, scheme);
		// The presentation is only built here; the editor is what takes it into the scheme.
		scheme.loadWireElementPresentation(wire);
		return wire;
	}

}
