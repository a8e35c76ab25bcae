package ru.pritazo.ivanova.tests;

import junit.framework.TestCase;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.presentations.InputOutputPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

/**
 * Base of the editor tests: JUnit 3 makes a new instance for each test method, so every test gets
 * an empty editor, built as MyFrame builds it.
 */
public abstract class SchemeTestCase extends TestCase {

	/**
	 * As a field initialiser, this runs before the field initialisers of subclasses, which may use
	 * it, as TestDataElementCommands does.
	 */
	final JSchemeEditor scheme = new JSchemeEditor(0, 0);

	/**
	 * Draws a wire from one pin to another, as the wire tool does.
	 */
	WireElementPresentation wire(InputOutputPresentation start, InputOutputPresentation end) {
		// Only the pins' points are passed, so the wire joins whatever pins lie at those points.
		return scheme.createWireElementPresentation(start.getPoint(), end.getPoint());
	}
}
