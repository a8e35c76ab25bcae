package ru.pritazo.ivanova.elements.errors;

/**
 * Interface of <code>Input/Output</code> error and <code>Scheme</code> error interfaces.
 *
 */
public interface Error {
	
	/**
	 * Returns error message.
	 * @return - <code>message</code> field.
	 */
	public String getMessage();
	
	/**
	 * Returns <code>true</code> if error is warning.
	 * @return <code>true</code> if warning and <code>false</code> otherwise.
	 */
	public boolean isWarning();

	/**
	 * Returns error representation.
	 * @return - <code>message</code> field.
	 */
	public String toString();
}
