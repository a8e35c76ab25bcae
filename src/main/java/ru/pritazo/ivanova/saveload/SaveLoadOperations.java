package ru.pritazo.ivanova.saveload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.saveload.SaveLoadException.MessageType;

/**
 * Saves the scheme of an editor to an XML file and opens it again. The root element holds the
 * model's elements, its wires, the element presentations and the wire presentations, in this order,
 * so that everything an element refers to by id is loaded before it.
 */
public final class SaveLoadOperations {

	/**
	 * One loader for each tag that may stand under the root.
	 */
	private static final Map<String, Loader<?>> LOADERS = new HashMap<String, Loader<?>>();

	static {
		// Keys must equal the tag names the saving objects write. A tag missing here makes
		// loadScheme reject the file.
		LOADERS.put("andElement", new AndElementLoader());
		LOADERS.put("orElement", new OrElementLoader());
		LOADERS.put("xorElement", new XorElementLoader());
		LOADERS.put("notElement", new NotElementLoader());
		LOADERS.put("dataInElement", new DataInElementLoader());
		LOADERS.put("dataOutElement", new DataOutElementLoader());
		LOADERS.put("wireElement", new WireElementLoader());
		LOADERS.put("basicElementPresentation", new BasicElementPresentationLoader());
		LOADERS.put("dataInElementPresentation", new DataInElementPresentationLoader());
		LOADERS.put("dataOutElementPresentation", new DataOutElementPresentationLoader());
		LOADERS.put("wireElementPresentation", new WireElementPresentationLoader());
	}

	private SaveLoadOperations() {
	}

	public static void saveScheme(JSchemeEditor scheme, String fileName) throws SaveLoadException {
		saveScheme(scheme, new File(fileName));
	}

	public static void saveScheme(JSchemeEditor scheme, String directory, String fileName)
			throws SaveLoadException {
		saveScheme(scheme, new File(directory, fileName));
	}

	/**
	 * After a successful save the editor counts as unchanged.
	 */
	private static void saveScheme(JSchemeEditor scheme, File file) throws SaveLoadException {
		OutputStream out = null;
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			XmlElementCreator creator = new XmlElementCreator(document, new IDManager());
			// loadScheme recognises a scheme by this same root tag.
			Element root = document.createElement(scheme.getModel().getTagName());
			document.appendChild(root);
			// Presentations come after elements and wires because their loader looks up the model
			// by "modelID", which must already be registered.
			appendAll(root, creator, scheme.getModel().getElements());
			appendAll(root, creator, scheme.getModel().getWires());
			appendAll(root, creator, scheme.getElementPresentations());
			appendAll(root, creator, scheme.getWirePresentations());

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// The file is opened only once the document is built, so a failure while building
			// leaves an existing file untouched.
			out = new FileOutputStream(file);
			transformer.transform(new DOMSource(document), new StreamResult(out));
		} catch (IOException e) {
			throw saveError(file, e);
		} catch (ParserConfigurationException e) {
			throw saveError(file, e);
		} catch (TransformerException e) {
			throw saveError(file, e);
		} finally {
			// out is still null when the failure came before the file was opened.
			CloseStreamOperation.close(out);
		}
		// Reached only when nothing was thrown, so a failed save leaves the changed flag as it
		// was.
		scheme.setChanged(false);
	}

	private static void appendAll(Element root, XmlElementCreator creator,
			List<? extends SavingObject<Element>> objects) {
		for (SavingObject<Element> object : objects) {
			root.appendChild(creator.createXmlElement(object));
		}
	}

	private static SaveLoadException saveError(File file, Exception cause) {
		// Only the file's name is shown; the cause carries the details.
		return new SaveLoadException("Can't save the scheme to " + file.getName(), cause, MessageType.ERROR);
	}

	/**
	 * Reads the file new File(directory, fileName). The whole file is read and checked before the
	 * editor is cleared, so on a failure the editor keeps the scheme it had.
	 * 
	 * @throws SaveLoadException of type ERROR if the file can't be read or isn't XML, of type
	 *             WARNING if it is XML but not a scheme
	 */
	public static void loadScheme(String fileName, String directory, JSchemeEditor scheme)
			throws SaveLoadException {
		File file = new File(directory, fileName);
		// Reading and parsing fail with ERROR before the editor is touched.
		Element root = parse(file).getDocumentElement();
		if (!scheme.getModel().getTagName().equals(root.getTagName())) {
			throw notScheme(file);
		}
		List<Element> xmlElements = new ArrayList<Element>();
		NodeList nodes = root.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			// Text between tags, such as indentation whitespace, and comments are skipped; only
			// elements are loaded.
			if (nodes.item(i) instanceof Element) {
				Element xmlElement = (Element) nodes.item(i);
				if (!LOADERS.containsKey(xmlElement.getTagName())) {
					throw notScheme(file);
				}
				xmlElements.add(xmlElement);
			}
		}

		scheme.clear();
		// A fresh map for each load, so ids from an earlier file never resolve here.
		Map<Integer, SavingObject> idMap = new HashMap<Integer, SavingObject>();
		for (Element xmlElement : xmlElements) {
			// Document order is load order, and each loader can look up only objects loaded before
			// it.
			LOADERS.get(xmlElement.getTagName()).load(scheme, xmlElement, idMap);
		}
	}

	private static Document parse(File file) throws SaveLoadException {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (IOException e) {
			throw loadError(file, e);
		} catch (SAXException e) {
			throw loadError(file, e);
		} catch (ParserConfigurationException e) {
			throw loadError(file, e);
		} finally {
			// in is still null when the file could not be opened.
			CloseStreamOperation.close(in);
		}
	}

	private static SaveLoadException loadError(File file, Exception cause) {
		return new SaveLoadException("Can't open the scheme " + file.getName(), cause, MessageType.ERROR);
	}

	private static SaveLoadException notScheme(File file) {
		// No cause: the file parsed as XML, but its tags are not those of a scheme.
		return new SaveLoadException(file.getName() + " is not a scheme file", MessageType.WARNING);
	}
}
