/*
 * Gathers the JUnit 3 test case classes into one suite named "Suite"; a test class runs in this
 * suite only once it is added here.
 */
package ru.pritazo.ivanova.tests;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AllTests {
	
	public static Test suite() {
		// Each addTestSuite turns every test method of that class into its own test.
		TestSuite suite = new TestSuite("Suite");
		suite.addTestSuite(TestAndElement.class);
		suite.addTestSuite(TestCalculation.class);
		suite.addTestSuite(TestDataElementCommands.class);
		suite.addTestSuite(TestDataInElement.class);
		suite.addTestSuite(TestDataOutElement.class);
		suite.addTestSuite(TestErrorFinder.class);
		suite.addTestSuite(TestErrorTable.class);
		suite.addTestSuite(TestInputOutput.class);
		suite.addTestSuite(TestJSchemeEditorModel.class);
		suite.addTestSuite(TestSaveLoad.class);
		suite.addTestSuite(TestSelectionCommands.class);
		suite.addTestSuite(TestUndoRedo.class);
		suite.addTestSuite(TestWireElement.class);
		return suite;
	}
}
