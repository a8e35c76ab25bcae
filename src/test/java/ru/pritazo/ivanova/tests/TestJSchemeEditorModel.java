/*
 * Exercises the scheme model's bookkeeping: creating gates and wires, connecting and removing
 * wires, removing elements, and notifying error listeners. setUp gives each test a fresh model
 * holding one AND gate.
 */
package ru.pritazo.ivanova.tests;

import junit.framework.TestCase;

import ru.pritazo.ivanova.elements.AndElement;
import ru.pritazo.ivanova.elements.JSchemeEditorModel;
import ru.pritazo.ivanova.elements.SchemeErrorsListener;
import ru.pritazo.ivanova.elements.WireElement;

public class TestJSchemeEditorModel extends TestCase {

	JSchemeEditorModel schemeModel;
	AndElement and;
	
	public void setUp() {
		schemeModel = new JSchemeEditorModel();
		and = schemeModel.createAndElement();
	}
	
	public void testCreateAndElement() {
		assertTrue(schemeModel.getElements().contains(and));
		// A newly created gate is in error at once, since its connectors start free.
		assertTrue(and.isError());
	}
	
	public void testCreateWireElement() {
		WireElement wireElement = schemeModel.createWireElement(null, null);
		assertTrue(schemeModel.getWires().contains(wireElement));
		// A wire created with no ends is registered and in error.
		assertTrue(wireElement.isError());
	}
	
	public void testCreationConnectedWire() {
		WireElement wireElement = schemeModel.createWireElement(
				and.getInputs().get(0), and.getOutputs().get(0));
		assertTrue(wireElement.getStartInputOutput() != null);
		assertTrue(wireElement.getEndInputOutput() != null);	
		assertTrue(!and.getInputs().get(0).isFree());
		assertTrue(!and.getOutputs().get(0).isFree());
	}
	
	public void testRemoveWireElement() {
		WireElement wireElement = schemeModel.createWireElement(
				and.getInputs().get(0), and.getOutputs().get(0));
		// Removing the wire must free both connectors, drop it from the model and clear both of
		// its own ends.
		schemeModel.removeWire(wireElement);
		assertTrue(and.getInputs().get(0).isFree());
		assertTrue(and.getOutputs().get(0).isFree());
		assertTrue(!schemeModel.getWires().contains(wireElement));
		assertTrue(schemeModel.getWires().isEmpty());
		assertTrue(wireElement.getStartInputOutput() == null);
		assertTrue(wireElement.getEndInputOutput() == null);
	}
	
	public void testAddSchemeErrorsListenerAndRemoveSchemeErrorListener() {
		SchemeErrorsListener errorListener;
		// The listener throws to prove it is called; creating an element changes scheme errors, so
		// createAndElement is expected to throw.
		schemeModel.addSchemeErrorsListener(errorListener = new SchemeErrorsListener() {
			public void schemeErrorsChanged() {
				throw new NullPointerException();
			}
		});
		try {
			schemeModel.createAndElement(); 
			// fail() raises an assertion error, not a NullPointerException, so the catch below
			// does not swallow it.
			this.fail();
		}  catch (NullPointerException e) {
		}
		
		// After removal no listener throws, so creating another element must complete without an
		// exception.
		schemeModel.removeSchemeErrorsListener(errorListener);
		try {
			schemeModel.createNotElement(); 
		}  catch (NullPointerException e) {
			this.fail();
		}

	}
	
	public void testRemoveElement() {
		// The model held only the AND gate from setUp, so removing it leaves no elements.
		schemeModel.removeElement(and);
		assertTrue(schemeModel.getElements().isEmpty());
	}
	
}
