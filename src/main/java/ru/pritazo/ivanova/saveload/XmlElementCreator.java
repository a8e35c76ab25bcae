/*
 * Turns scheme models and their presentations into DOM elements through a visitor, so each
 * concrete type picks its own serialization by double dispatch. Every element gets its tag and an
 * id from the shared IDManager. Gates carry one child per input and output, each with its own id.
 * Wires refer to connector ids, and presentations refer to their model's id plus geometry. The
 * loaders read these same attribute names back, so ids written here are the links the loader's
 * idMap resolves.
 */
package ru.pritazo.ivanova.saveload;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.pritazo.ivanova.elements.AbstractDataElement;
import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.AndElement;
import ru.pritazo.ivanova.elements.DataInElement;
import ru.pritazo.ivanova.elements.DataOutElement;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.NotElement;
import ru.pritazo.ivanova.elements.OrElement;
import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.elements.XorElement;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.BasicElementPresentation;
import ru.pritazo.ivanova.presentations.DataInElementPresentation;
import ru.pritazo.ivanova.presentations.DataOutElementPresentation;
import ru.pritazo.ivanova.presentations.InputOutputPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

public class XmlElementCreator {

	/**
	 * One visitor method per serializable type; each builds the tagged, id-bearing element first
	 * and then adds the type-specific attributes or children.
	 */
	public class VisitorImpl implements Visitor<Element> {

		private final Document document;
		/**
		 * Shared with the caller so that ids given to connectors here match the ids later written
		 * into wire startID/endID and presentation modelID.
		 */
		private final IDManager idManager;

		public VisitorImpl(Document document, IDManager idManager) {
			this.document = document;
			this.idManager = idManager;
		}

		@Override
		public Element visit(AndElement element) {
			Element xmlElement = createXmlElement(element);
			doCreateAbstractElement(xmlElement, element);
			return xmlElement;
		}

		@Override
		public Element visit(OrElement element) {
			Element xmlElement = createXmlElement(element);
			doCreateAbstractElement(xmlElement, element);
			return xmlElement;
		}

		@Override
		public Element visit(XorElement element) {
			Element xmlElement = createXmlElement(element);
			doCreateAbstractElement(xmlElement, element);
			return xmlElement;
		}

		@Override
		public Element visit(NotElement element) {
			Element xmlElement = createXmlElement(element);
			doCreateAbstractElement(xmlElement, element);
			return xmlElement;
		}

		@Override
		public Element visit(DataInElement element) {
			// Data-in elements store everything a gate does plus their bits value; data-out
			// elements add nothing beyond the gate form.
			Element xmlElement = createXmlElement(element);
			doCreateAbstractElement(xmlElement, element);
			createDataInElementAttributes(xmlElement, element);
			return xmlElement;
		}

		@Override
		public Element visit(DataOutElement element) {
			Element xmlElement = createXmlElement(element);
			doCreateAbstractElement(xmlElement, element);
			return xmlElement;
		}

		@Override
		public Element visit(BasicElementPresentation presentation) {
			Element xmlElement = createXmlElement(presentation);
			doCreateAbstractElementPresentation(xmlElement, presentation);
			return xmlElement;
		}

		@Override
		public Element visit(DataInElementPresentation presentation) {
			Element xmlElement = createXmlElement(presentation);
			doCreateAbstractElementPresentation(xmlElement, presentation);
			return xmlElement;
		}

		@Override
		public Element visit(DataOutElementPresentation presentation) {
			Element xmlElement = createXmlElement(presentation);
			doCreateAbstractElementPresentation(xmlElement, presentation);
			return xmlElement;
		}

		@Override
		public Element visit(WireElement element) {
			Element xmlElement = createXmlElement(element);
			// Only the connector ids are written, not the connectors themselves; those were
			// already emitted as children of their owning elements.
			createStartEndIDAttribute(element.getStartInputOutput(), xmlElement, "startID");
			createStartEndIDAttribute(element.getEndInputOutput(), xmlElement, "endID");
			return xmlElement;
		}

		@Override
		public Element visit(WireElementPresentation presentation) {
			Element xmlElement = createXmlElement(presentation);
			doCreateWireElementPresentation(xmlElement, presentation);
			return xmlElement;
		}

		/**
		 * Connectors never get an element of their own, because they are written as children of
		 * their element by addInOutChilds, so visiting one directly is rejected.
		 */
		@Override
		public Element visit(InputOutput element)
				throws UnsupportedOperationException {
			throw new UnsupportedOperationException();
		}

		@Override
		public Element visit(InputOutputPresentation element)
				throws UnsupportedOperationException {
			throw new UnsupportedOperationException();
		}

		/**
		 * A wire end with no connector gets no attribute at all, so a wire with one free end is
		 * saved with just one of startID or endID.
		 */
		private void createStartEndIDAttribute(InputOutput inOut, Element element, String name) {
			if (inOut != null) {
				String value = String.valueOf(idManager.getID(inOut));
				SaveLoadOperationUtils.createAttribute(document, element, name, value);
			}
		}
		
		/**
		 * Every element, model or presentation, gets its tag and id attribute this way before
		 * anything else is added.
		 */
		private Element createXmlElement(SavingObject modelElement) {
			Element element = document.createElement(modelElement.getTagName());
			SaveLoadOperationUtils.createIDAttribute(document, idManager, element, modelElement);
			return element;
		}

		/**
		 * Inputs are written before outputs, so the child order is all inputs, then all outputs.
		 */
		public void doCreateAbstractElement(Element element, AbstractElement schemeElement) {
			addInOutChilds(schemeElement.getInputs(), element);
			addInOutChilds(schemeElement.getOutputs(), element);
		}

		public void createDataInElementAttributes(Element element,
				AbstractDataElement schemeElement) {
			// A null bits value is saved as an empty attribute rather than being omitted.
			String bits = schemeElement.getBits() == null ? "" : schemeElement.getBits().toString();
			SaveLoadOperationUtils.createAttribute(document, element, "bits", bits);
		}

		/**
		 * Each connector child carries only its tag and id; that id is what wires refer to.
		 */
		private void addInOutChilds(ArrayList<InputOutput> inOuts, Element element) {
			for (InputOutput inOut : inOuts) {
				Element inOutElement = document.createElement(inOut.getTagName());
				SaveLoadOperationUtils.createIDAttribute(document, idManager, inOutElement, inOut);
				element.appendChild(inOutElement);
			}
		}

		/**
		 * For a presentation at location (100, 40), this writes x="100" and y="40" next to width,
		 * height and the model's id.
		 */
		public void doCreateAbstractElementPresentation(Element element,
				AbstractElementPresentation<? extends AbstractElement> presentation) {
			AbstractElement schemeElement = presentation.getModel();
			// Asks the IDManager for the model's id, so the model and its presentation share one
			// number that ties them together on load.
			String value = String.valueOf(idManager.getID(schemeElement));
			SaveLoadOperationUtils.createAttribute(document, element, "modelID", value);
			SaveLoadOperationUtils.createAttribute(document, element, "width", String.valueOf(presentation.getWidth()));
			SaveLoadOperationUtils.createAttribute(document, element, "height", String.valueOf(presentation.getHeight()));
			SaveLoadOperationUtils.createAttribute(document, element, "x", String.valueOf(presentation.getLocation().x));
			SaveLoadOperationUtils.createAttribute(document, element, "y", String.valueOf(presentation.getLocation().y));
		}


		public void doCreateWireElementPresentation(Element element,
				WireElementPresentation presentation) {
			// Wire presentations store two endpoints instead of a box. A wire from (10, 20) to
			// (30, 40) becomes startX="10" startY="20" endX="30" endY="40".
			WireElement schemeElement = presentation.getModel();
			String value = String.valueOf(idManager.getID(schemeElement));
			SaveLoadOperationUtils.createAttribute(document, element, "modelID", value);
			SaveLoadOperationUtils.createAttribute(document, element, "startX", String.valueOf(presentation.getStartPoint().x));
			SaveLoadOperationUtils.createAttribute(document, element, "startY", String.valueOf(presentation.getStartPoint().y));
			SaveLoadOperationUtils.createAttribute(document, element, "endX", String.valueOf(presentation.getEndPoint().x));
			SaveLoadOperationUtils.createAttribute(document, element, "endY", String.valueOf(presentation.getEndPoint().y));
		}

	}

	/**
	 * One visitor is built per creator, so every element made through it shares the same document
	 * and id numbering.
	 */
	private final Visitor<Element> visitor;


	public XmlElementCreator(Document document, IDManager idManager) {
		this.visitor = new VisitorImpl(document, idManager);
	}

	/**
	 * Delegates to the object's accept, which calls back the matching visit overload and returns
	 * the finished element; it is not yet attached to any parent.
	 */
	public Element createXmlElement(SavingObject<Element> scElement) {
		return scElement.accept(visitor);
	}
}
