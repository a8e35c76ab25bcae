package ru.pritazo.ivanova.saveload;

import java.awt.Point;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.InputOutputStatus;

/**
 * Reads and writes the attributes of the scheme file.
 */
public final class SaveLoadOperationUtils {

	private SaveLoadOperationUtils() {
	}

	public static void createAttribute(Document document, Element element, String name, String value) {
		Attr attribute = document.createAttribute(name);
		attribute.setValue(value);
		element.setAttributeNode(attribute);
	}

	/**
	 * Writes the id that the IDManager gives the object as the attribute "id".
	 */
	public static void createIDAttribute(Document document, IDManager idManager, Element element, Object object) {
		// The same object always gets the same id, so anything that refers to it writes the same
		// number.
		createAttribute(document, element, "id", String.valueOf(idManager.getID(object)));
	}

	/**
	 * @return the attribute as a number, or null when the element has no such attribute
	 */
	public static Integer getAttributeValue(Element element, String name) {
		if (!element.hasAttribute(name)) {
			return null;
		}
		// Integer.valueOf throws NumberFormatException for a non-numeric or empty value, such as
		// width="". Only absence gives null.
		return Integer.valueOf(element.getAttribute(name));
	}

	public static Point getPoint(String xName, String yName, Element element) {
		return new Point(getAttributeValue(element, xName), getAttributeValue(element, yName));
	}

	/**
	 * Puts the object into the id map under the "id" of its XML element.
	 */
	public static void registerId(Map<Integer, SavingObject> idMap, Element element, SavingObject object) {
		// A duplicate id replaces the earlier object. In a HashMap, an element with no "id" is put
		// under the null key.
		idMap.put(getAttributeValue(element, "id"), object);
	}

	/**
	 * Registers the element and, in the order they are written, its inputs and outputs; the
	 * element must already have as many of them as its XML element lists.
	 */
	static void registerElementIds(Map<Integer, SavingObject> idMap, Element element, AbstractElement schemeElement) {
		registerId(idMap, element, schemeElement);
		// getElementsByTagName finds matching tags at any depth, in document order, not only
		// direct children.
		registerInOutIds(idMap, element.getElementsByTagName(InputOutputStatus.INPUT.getName()), schemeElement.getInputs());
		registerInOutIds(idMap, element.getElementsByTagName(InputOutputStatus.OUTPUT.getName()), schemeElement.getOutputs());
	}

	private static void registerInOutIds(Map<Integer, SavingObject> idMap, NodeList elements, List<InputOutput> inOuts) {
		for (int i = 0; i < elements.getLength(); i++) {
			// The n-th listed tag gets the n-th pin. If the element has fewer pins, List.get
			// throws IndexOutOfBoundsException.
			registerId(idMap, (Element) elements.item(i), inOuts.get(i));
		}
	}
}
