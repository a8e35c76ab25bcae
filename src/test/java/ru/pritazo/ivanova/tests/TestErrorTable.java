package ru.pritazo.ivanova.tests;

import java.awt.Point;

import ru.pritazo.ivanova.editor.ErrorDataTableModel;
import ru.pritazo.ivanova.elements.errors.SchemeError;
import ru.pritazo.ivanova.presentations.BasicElementPresentation;

public class TestErrorTable extends SchemeTestCase {

	/**
	 * The table is filled as MyFrame fills it; choosing the row of the free input marks the And,
	 * and choosing it again clears the mark.
	 */
	public void testFreeInputIsListedAndSelected() {
		BasicElementPresentation and = scheme.createAndElementPresentation(new Point(100, 100));
		ErrorDataTableModel table = new ErrorDataTableModel(scheme);
		table.setData(scheme.getModel().getCurrentSchemeErrors());

		// Stays -1 if no free-input error is listed; if several are, the last one found is kept.
		int row = -1;
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getErrorData().get(i).getError() == SchemeError.FREE_ELEMENT_INPUT) {
				row = i;
			}
		}
		assertTrue(row >= 0);
		assertEquals("And", table.getValueAt(row, 2));

		// On the same row the first call returns false and the second returns true, so the result
		// tells a new mark from a cleared one.
		assertFalse(table.renewErrorSelection(row));
		assertTrue(and.isSelectedAsError());
		assertTrue(table.renewErrorSelection(row));
		assertFalse(and.isSelectedAsError());
	}
}
