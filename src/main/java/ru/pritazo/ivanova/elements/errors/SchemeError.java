package ru.pritazo.ivanova.elements.errors;

/**
 * Error of <code>Scheme</code>.
 *
 */
public enum SchemeError implements Error {
	
	
	/**
	 * Ends that are not connected are reported as an error, not a warning.
	 */
	NON_CONNECTED_WIRE ("Wire has non-connected end.", false),
	
	/**
	 * Scheme has some cycle component(s).
	 */
	CYCLE_COMPONENT("Component belongs to the cycle.", false),
	
	/**
	 * Scheme has some component with free input(s).
	 */
	FREE_ELEMENT_INPUT("Element has free input.", false),
	
	/**
	 * A free output is only a warning, unlike a free input, which is an error.
	 */
	FREE_ELEMENT_OUTPUT("Element has free output.", true),

	/**
	 * Scheme has some wire element with ends on the same element.
	 */
	EQUAL_WIRE_ENDS_ELEMENTS("Wire's end and start are the same.", false),
	
	BOTH_OF_WIRE_ENDS_INPUTS("Both of wire ends are inputs.", false),
	
	BOTH_OF_WIRE_ENDS_OTPUTS("Both of wire ends are outputs.", false),
	
	MULTIPLE_WIRES_ON_THE_SAME_INPUT("Multiple wires on the same input.", false),
	
	/**
	 * Missing input data is a warning, so it does not count as a scheme error.
	 */
	INPUT_HAS_NO_DATA("Input has no data.", true);
	
	/**
	 * Represents error of scheme at status bar and in 'Error list'.
	 */
	private final String message;
	
	private final boolean warning;

	/**
	 * The warning flag is fixed per constant and returned by isWarning.
	 */
	private SchemeError (String message, boolean warning) {
		this.message = message;
		this.warning = warning;
	}
	
	public String toString() {
		return message;
	}
	
	public final String getMessage() {
		return message;
	}

	public final boolean isWarning() {
		return warning;
	}
	
}
