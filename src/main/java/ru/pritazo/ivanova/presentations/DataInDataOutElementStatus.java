package ru.pritazo.ivanova.presentations;

/**
 * 
 * Contains constants which are used to show which type of data input/output
 * element should be created.
 * 
 */
public enum DataInDataOutElementStatus {
	/**
	 * DATA_IN elements grow and shrink their outputs, while DATA_OUT elements grow and shrink
	 * their inputs.
	 */
	DATA_IN, DATA_OUT
}
