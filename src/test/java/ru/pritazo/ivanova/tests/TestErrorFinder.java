/*
 * Builds a small scheme of gates, data elements and wires, then checks that the model's error
 * finder marked the expected components. No search is called in the tests, so they rely on errors
 * being kept up to date as presentations and wires are created. Each wire is placed by the points
 * of connector presentations, and each test reads one wire or element from setUp.
 */
package ru.pritazo.ivanova.tests;

import java.awt.Point;
import java.util.ArrayList;

import junit.framework.TestCase;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.AbstractBasicElement;
import ru.pritazo.ivanova.elements.AbstractSchemeComponent;
import ru.pritazo.ivanova.elements.ErrorFinder;
import ru.pritazo.ivanova.elements.errors.SchemeError;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.AbstractSchemeComponentPresentation;
import ru.pritazo.ivanova.presentations.BasicElementPresentation;
import ru.pritazo.ivanova.presentations.DataInElementPresentation;
import ru.pritazo.ivanova.presentations.DataOutElementPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

public class TestErrorFinder extends TestCase {
	
	JSchemeEditor scheme = null;
	ErrorFinder errorFinder;
	AbstractElementPresentation<AbstractBasicElement> and;
	AbstractElementPresentation<AbstractBasicElement> or;
	DataInElementPresentation in;
	AbstractElementPresentation<AbstractBasicElement> xor;
	DataOutElementPresentation out;
	ArrayList<WireElementPresentation> wires;
	AbstractElementPresentation<AbstractBasicElement> xor1;
	
	/**
	 * Runs before every test, so each test sees a freshly built scheme and wire list.
	 */
	public void setUp() {
		wires = new ArrayList<WireElementPresentation>();
		scheme = new JSchemeEditor(0, 0);
		// The error finder belongs to the scheme's model; the tests then read errors from the
		// components rather than from it.
		errorFinder = scheme.getModel().getErrorFinder();
		// These two gates are held in locals because only their connector points are needed to
		// place wires.
		BasicElementPresentation and = scheme.createAndElementPresentation(new Point(100, 40));
		BasicElementPresentation or = scheme.createOrElementPresentation(new Point(100, 120));
		in = scheme.createDataInElementPresentation(new Point(20, 80));
		// Eight outputs, of which only indexes 1 and 5 get wires below, leaving the rest free.
		in.setOutputCount(8);
		xor = scheme.createXorElementPresentation(new Point(200, 80));
		out = scheme.createDataOutElementPresentation(new Point(300, 80));	
		// Five inputs, of which only index 3 gets wires below, leaving the rest free.
		out.setInputCount(5);
		
		// Wire 0 uses AND input 0, which wire 4 also uses, giving a second wire on one input.
		wires.add(scheme.createWireElementPresentation(
				and.getInputPresentations().get(0).getPoint(),
				in.getOutputPresentations().get(1).getPoint()));
		// Wire 1's far end is index 1 of the AND gate's combined input-and-output list; the test
		// expects both of this wire's ends to be inputs.
		wires.add(scheme.createWireElementPresentation(
				or.getInputPresentations().get(0).getPoint(),
				and.getInputAndOutputPresentations().get(1).getPoint()));
		// Wire 2 joins two outputs of the same data-in element, so it should get both the
		// equal-ends and both-outputs errors.
		wires.add(scheme.createWireElementPresentation( // equals ends
				in.getOutputPresentations().get(1).getPoint(),
				in.getOutputPresentations().get(5).getPoint()));
		wires.add(scheme.createWireElementPresentation(
				or.getOutputPresentations().get(0).getPoint(),
				xor.getInputPresentations().get(0).getPoint()));
		wires.add(scheme.createWireElementPresentation(
				and.getInputPresentations().get(0).getPoint(),
				xor.getInputPresentations().get(1).getPoint()));
		wires.add(scheme.createWireElementPresentation(
				xor.getOutputPresentations().get(0).getPoint(),
				out.getInputPresentations().get(3).getPoint()));
		// Wire 6 starts at (100, 100), a point with no connector, so it is expected to be reported
		// as not connected.
		wires.add(scheme.createWireElementPresentation( // unconnected
				new Point(100, 100),
				out.getInputPresentations().get(3).getPoint()));
	}
	
	public void testSearch_EQUAL_WIRE_ENDS_ELEMENTS_Error() {
		this.assertTrue_Error(wires.get(2), SchemeError.EQUAL_WIRE_ENDS_ELEMENTS);
	}
	
	/**
	 * Both wires sharing AND input 0 are checked, since each should carry the error.
	 */
	public void testSearch_MULTIPLE_WIRES_ON_THE_SAME_INPUT_Error() {
		this.assertTrue_Error(wires.get(4), SchemeError.MULTIPLE_WIRES_ON_THE_SAME_INPUT);
		this.assertTrue_Error(wires.get(0), SchemeError.MULTIPLE_WIRES_ON_THE_SAME_INPUT);
	}
	
	public void testSearch_NON_CONNECTED_WIRE_Error() {
		this.assertTrue_Error(wires.get(6), SchemeError.NON_CONNECTED_WIRE);
	}

	public void testSearch_BOTH_OF_WIRE_ENDS_INPUTS_Error() {
		this.assertTrue_Error(wires.get(1), SchemeError.BOTH_OF_WIRE_ENDS_INPUTS);
	}
	
	public void testSearch_BOTH_OF_WIRE_ENDS_OUTPUTS_Error() {
		this.assertTrue_Error(wires.get(2), SchemeError.BOTH_OF_WIRE_ENDS_OTPUTS);
	}
	
	/**
	 * The data-out element has free inputs (all but index 3).
	 */
	public void testSearch_FREE_ELEMENT_INPUT_Error() {
		this.assertTrue_Error(out, SchemeError.FREE_ELEMENT_INPUT);	
	}
	
	public void testSearch_FREE_ELEMENT_OUTPUT_Error() {
		this.assertTrue_Error(in, SchemeError.FREE_ELEMENT_OUTPUT);
	}
	
	/**
	 * Reads the error list from the presentation's model, since errors are stored on models, not
	 * presentations.
	 */
	private void assertTrue_Error(AbstractSchemeComponentPresentation<? extends AbstractSchemeComponent> comp, 
			SchemeError error) {
		assertTrue(comp.getModel().getErrors().contains(error));
	}
	
}
