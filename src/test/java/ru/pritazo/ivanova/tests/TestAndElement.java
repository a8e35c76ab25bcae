/*
 * Checks copying and error-state flags of an AND gate. JUnit 3 makes a new instance per test
 * method, so each test starts with a fresh gate and no errors.
 */
package ru.pritazo.ivanova.tests;

import junit.framework.TestCase;

import ru.pritazo.ivanova.elements.AndElement;
import ru.pritazo.ivanova.elements.JSchemeEditorModel;
import ru.pritazo.ivanova.elements.errors.SchemeError;

public class TestAndElement extends TestCase {

	AndElement and = new AndElement(new JSchemeEditorModel());
	
	public void testGetCopy() {
		// An error is added first so the copy is made from a gate in a non-default state; only
		// name and connector counts are compared.
		and.addError(SchemeError.FREE_ELEMENT_INPUT);
		AndElement copy = and.getCopy();
		assertEquals(and.getName(), copy.getName());
		assertEquals(and.getInputCount(), copy.getInputCount());
		assertEquals(and.getOutputCount(), copy.getOutputCount());
	}
	
	public void testAddError() {
		// A free output alone leaves the gate as warning and information, not error. Adding a free
		// input raises it to error and clears the warning flag, with both errors kept.
		and.addError(SchemeError.FREE_ELEMENT_OUTPUT);
		assertTrue(and.isWarning());
		assertTrue(and.isInformation());
		assertFalse(and.isError());
		and.addError(SchemeError.FREE_ELEMENT_INPUT);
		assertTrue(and.isError());
		assertFalse(and.isWarning());
		assertTrue(and.getErrors().size() == 2);	
	}
	
	public void testClearErrors() {
		and.addError(SchemeError.FREE_ELEMENT_OUTPUT);
		and.addError(SchemeError.FREE_ELEMENT_INPUT);
		and.clearErrors();
		assertTrue(and.getErrors().isEmpty());
		assertTrue(!and.isWarning());
		assertTrue(!and.isInformation());
		assertFalse(and.isError());
	}
}
