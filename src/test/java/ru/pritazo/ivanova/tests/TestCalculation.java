/*
 * Checks the calculator on a small fixed scheme, both in a full run and step by step. Every test
 * starts from the circuit that setUp builds, and the Out is kept in a field so the tests can read
 * its bits.
 */
package ru.pritazo.ivanova.tests;

import java.awt.Point;

import ru.pritazo.ivanova.calculator.SchemeCalculator;
import ru.pritazo.ivanova.presentations.BasicElementPresentation;
import ru.pritazo.ivanova.presentations.DataInElementPresentation;
import ru.pritazo.ivanova.presentations.DataOutElementPresentation;

public class TestCalculation extends SchemeTestCase {

	DataOutElementPresentation out;

	/**
	 * In "101" feeds And(1, 0) and Or(0, 1); Xor takes Or and the first bit, Not takes Xor. Each
	 * gate gets inputs on which the others differ. Out reads And, Or, Xor and Not, so the gates sit
	 * on three levels after the In and Out is the fifth.
	 */
	public void setUp() {
		DataInElementPresentation in = scheme.createDataInElementPresentation(new Point(30, 100));
		in.setOutputCount(3);
		BasicElementPresentation and = scheme.createAndElementPresentation(new Point(130, 40));
		BasicElementPresentation or = scheme.createOrElementPresentation(new Point(130, 160));
		BasicElementPresentation xor = scheme.createXorElementPresentation(new Point(230, 100));
		BasicElementPresentation not = scheme.createNotElementPresentation(new Point(330, 160));
		out = scheme.createDataOutElementPresentation(new Point(430, 60));
		out.setInputCount(4);
		// With "101" the In outputs are 1, 0, 1, so And(1, 0) gives 0, Or(0, 1) gives 1, Xor(1, 1)
		// gives 0 and Not gives 1; that is where the expected "0101" comes from.
		wire(in.getOutputPresentations().get(0), and.getInputPresentations().get(0));
		wire(in.getOutputPresentations().get(1), and.getInputPresentations().get(1));
		wire(in.getOutputPresentations().get(1), or.getInputPresentations().get(0));
		wire(in.getOutputPresentations().get(2), or.getInputPresentations().get(1));
		wire(or.getOutputPresentations().get(0), xor.getInputPresentations().get(0));
		wire(in.getOutputPresentations().get(0), xor.getInputPresentations().get(1));
		wire(xor.getOutputPresentations().get(0), not.getInputPresentations().get(0));
		wire(and.getOutputPresentations().get(0), out.getInputPresentations().get(0));
		wire(or.getOutputPresentations().get(0), out.getInputPresentations().get(1));
		wire(xor.getOutputPresentations().get(0), out.getInputPresentations().get(2));
		wire(not.getOutputPresentations().get(0), out.getInputPresentations().get(3));
		// The bits are entered last, once all three outputs exist; a longer string would be
		// refused for a smaller output count.
		in.acceptDoubleClick("101");
	}

	public void testCalculateAndStop() {
		assertTrue(scheme.getModel().isCalculatable());
		scheme.getCalculator().calculate();
		assertEquals("0101", out.getModel().getBits().toString());

		// Stopping the calculator is expected to clear the result, so the Out is read as having no
		// bits.
		scheme.getCalculator().stop();
		assertNull(out.getModel().getBits());
	}

	public void testNextStepGoesOneLevelAStep() {
		SchemeCalculator calculator = scheme.getCalculator();
		// Steps 1 to 4 cover the In and the three gate levels; each is expected to report that it
		// is not done and to leave the Out without bits.
		for (int step = 1; step < 5; step++) {
			assertFalse(calculator.nextStep());
			assertNull(out.getModel().getBits());
		}
		// Only the fifth step reaches the Out, so this is the call that returns true and fills in
		// the result.
		assertTrue(calculator.nextStep());
		assertEquals("0101", out.getModel().getBits().toString());
	}
}
