/*
 * Checks that setting a data-out element's input count to 10 yields ten inputs.
 */
package ru.pritazo.ivanova.tests;

import junit.framework.TestCase;

import ru.pritazo.ivanova.elements.DataOutElement;
import ru.pritazo.ivanova.elements.JSchemeEditorModel;

public class TestDataOutElement extends TestCase {

	DataOutElement out = new DataOutElement(new JSchemeEditorModel());
	
	public void testSetOutputCount() {
		out.setInputCount(10);
		assertTrue(out.getInputs().size() == 10);
	}
}
