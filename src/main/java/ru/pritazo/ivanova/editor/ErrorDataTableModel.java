/*
 * Swing table model that lists scheme errors and also drives error highlighting in the editor.
 * setData turns the set of faulty components into rows, one per error, except that all cycle
 * errors are merged into one last row; it also records which components each row stands for.
 * renewErrorSelection then uses that record to mark or unmark those components' presentations as
 * error-selected when a row is picked.
 */
package ru.pritazo.ivanova.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import ru.pritazo.ivanova.elements.AbstractSchemeComponent;
import ru.pritazo.ivanova.elements.errors.Error;
import ru.pritazo.ivanova.elements.errors.SchemeError;
import ru.pritazo.ivanova.presentations.AbstractSchemeComponentPresentation;

public class ErrorDataTableModel extends AbstractTableModel {

	/**
	 * Preferred width of the Cause column. It is also the character limit for the cycle name
	 * list: names stop being added past 1085 characters, then "..." ends the text.
	 */
	public static final int COURSE_COLUMN_WIDTH = 1100;

	private static final long serialVersionUID = 1L;

	private final JSchemeEditor scheme;

	/**
	 * Row whose components are currently highlighted, or -1 for none.
	 */
	private int lastSelectionIndex = -1;

	private final ArrayList<ErrorData> errorData = new ArrayList<ErrorData>();

	private ArrayList<AbstractSchemeComponent> errorSelection;

	/**
	 * Maps a row index to the components that row refers to; the cycle row maps to all cycle
	 * components.
	 */
	private final HashMap<Integer, ArrayList<AbstractSchemeComponent>> indexToElementsMap;

	{
		indexToElementsMap = new HashMap<Integer, ArrayList<AbstractSchemeComponent>>();
	}

	public ErrorDataTableModel(JSchemeEditor scheme) {
		this.scheme = scheme;
	}

	public int getRowCount() {
		return errorData.size();
	}

	public int getColumnCount() {
		// Two data columns plus a leading column 0, which has an empty header and null values.
		return ErrorData.FIELD_COUNT + 1;
	}

	@Override
	public String getColumnName(int column) {
		return (column == 0) ? "" : ErrorData.getFieldName(column - 1);
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			return null;
		}
		return errorData.get(rowIndex).getByIdentifier(columnIndex - 1);
	}

	public final HashMap<Integer, ArrayList<AbstractSchemeComponent>> getIndexToElementsMap() {
		return indexToElementsMap;
	}

	public void setData(Set<AbstractSchemeComponent> errorComponentsSet) {
		clearErrorSelection();
		lastSelectionIndex = -1;
		// On null, the highlight and the remembered row are reset, but the previous rows and map
		// are left as they were.
		if (errorComponentsSet == null) {
			return;
		}
		ArrayList<AbstractSchemeComponent> errorComponents = new ArrayList<AbstractSchemeComponent>(
				errorComponentsSet);
		errorData.clear();
		indexToElementsMap.clear();
		int currentIndex = 0;
		ArrayList<AbstractSchemeComponent> cycleComponents = new ArrayList<AbstractSchemeComponent>();
		for (AbstractSchemeComponent errorComponent : errorComponents) {
			Set<Error> errors = errorComponent.getErrors();

			for (Error error : errors) {
				// Cycle errors get no row of their own; the component is kept for the merged row
				// built below.
				if (error.equals(SchemeError.CYCLE_COMPONENT)) {
					cycleComponents.add(errorComponent);
					continue;
				}
				errorData.add(new ErrorData(error, errorComponent.getName()));
				ArrayList<AbstractSchemeComponent> components = new ArrayList<AbstractSchemeComponent>();
				components.add(errorComponent);
				indexToElementsMap.put(currentIndex++, components);
			}
		}
		if (cycleComponents.size() != 0) {
			StringBuffer cycleComponentNames = new StringBuffer("");
			for (int i = 0; i < cycleComponents.size(); i++) {
				AbstractSchemeComponent component = cycleComponents.get(i);
				String comma = ", ";
				if (i == cycleComponents.size() - 1) {
					comma = "";
				}
				// Only the name's length is measured, not the separator; with names A, B and C the
				// text becomes A, B, C.
				if (cycleComponentNames.length() + component.getName().length() > COURSE_COLUMN_WIDTH - 15) {
					cycleComponentNames.append("...");
					break;
				}
				cycleComponentNames.append(component.getName() + comma);
			}
			errorData.add(new ErrorData(SchemeError.CYCLE_COMPONENT, cycleComponentNames
					.toString()));
			// The merged row comes after all other rows, so currentIndex here equals their count,
			// for example 3 when three other errors were listed.
			indexToElementsMap.put(currentIndex, cycleComponents);
		}
		this.fireTableDataChanged();
	}

	public final List<ErrorData> getErrorData() {
		return Collections.unmodifiableList(errorData);
	}

	/**
	 * Picking the same row twice in a row turns the highlight off and returns true; any other
	 * index moves the highlight to that row's components and returns false.
	 */
	public boolean renewErrorSelection(int index) {
		boolean renewed = false;
		if (lastSelectionIndex == index) {
			renewed = true;
			lastSelectionIndex = -1;
		} else {
			lastSelectionIndex = index;
		}
		clearErrorSelection();
		if (!renewed) {
			errorSelection = indexToElementsMap.get(index);
			if (errorSelection != null) {
				for (AbstractSchemeComponent errorComponent : errorSelection) {
					scheme.getComponentToPresentationMap().get(errorComponent).setSelectedAsError(true);
				}
			}
		}
		scheme.repaint();
		return renewed;
	}

	private void clearErrorSelection() {
		// Presentations missing from the editor's map are skipped; errorSelection itself is kept,
		// so a repeated clear unmarks the same components again.
		if (errorSelection != null) {
			for (AbstractSchemeComponent errorComponent : errorSelection) {
				AbstractSchemeComponentPresentation<? extends AbstractSchemeComponent> component = scheme
						.getComponentToPresentationMap().get(errorComponent);
				if (component != null) {
					component.setSelectedAsError(false);
				}
			}
			return;
		}
	}

}
