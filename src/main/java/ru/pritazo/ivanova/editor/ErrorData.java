/*
 * One table row describing an error. It keeps the error itself plus two strings, the error's
 * message and the name of the element it concerns, in a list indexed by the identifier constants.
 */
package ru.pritazo.ivanova.editor;

import java.util.ArrayList;

import ru.pritazo.ivanova.elements.errors.Error;

public class ErrorData {

	public static final int FIELD_COUNT = 2;

	public static final int MESSAGE_IDENTIFIER = 0;

	public static final int ELEMENT_NAME_IDENTIFIER = 1;

	/**
	 * Headers are in identifier order: index 0 pairs with the message and index 1 with the element
	 * name.
	 */
	public static final String[] FIELD_NAMES = { "Description", "Cause" };

	private final Error error;

	private final ArrayList<String> errorData = new ArrayList<String>(
			FIELD_COUNT);

	public ErrorData(Error error, String errorElement) {
		this.error = error;
		errorData.add(error.getMessage());
		errorData.add(errorElement);
	}

	public final String getElementName() {
		return errorData.get(ELEMENT_NAME_IDENTIFIER);
	}

	public final String getErrorMessage() {
		return errorData.get(MESSAGE_IDENTIFIER);
	}

	public final String getByIdentifier(int identifier)
			throws IllegalArgumentException {
		// Only identifiers 0 and 1 are accepted; for example, 2 or -1 throws
		// IllegalArgumentException.
		if (identifier > ELEMENT_NAME_IDENTIFIER
				|| identifier < MESSAGE_IDENTIFIER) {
			throw new IllegalArgumentException();
		}
		return errorData.get(identifier);
	}

	public static final String getFieldName(int column)
			throws IllegalArgumentException {
		if (column > ELEMENT_NAME_IDENTIFIER || column < MESSAGE_IDENTIFIER) {
			throw new IllegalArgumentException();
		}
		return FIELD_NAMES[column];
	}

	public final Error getError() {
		return error;
	}

}
