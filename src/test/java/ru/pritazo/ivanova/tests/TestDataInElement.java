/*
 * Checks that a data-in element's output count can be changed and that copies keep that count.
 */
package ru.pritazo.ivanova.tests;

import junit.framework.TestCase;

import ru.pritazo.ivanova.elements.DataInElement;
import ru.pritazo.ivanova.elements.JSchemeEditorModel;

public class TestDataInElement extends TestCase {

	DataInElement in = new DataInElement(new JSchemeEditorModel());
	
	public void testSetOutputCount() {
		// A new data-in element starts with two outputs; setOutputCount(10) then gives exactly
		// ten.
		assertTrue(in.getOutputs().size() == 2);
		in.setOutputCount(10);
		assertTrue(in.getOutputs().size() == 10);
	}
	
	public void testGetCopy() {
		in.setOutputCount(11);
		DataInElement copy = in.getCopy();
		assertEquals(in.getName(), copy.getName());
		assertEquals(in.getInputCount(), copy.getInputCount());
		assertEquals(in.getOutputCount(), copy.getOutputCount());
	}
}
