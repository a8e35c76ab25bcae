package ru.pritazo.ivanova.saveload;

/**
 * An object of the scheme that can be written to a file: it names its own tag and lets a visitor
 * build its saved form.
 * 
 * @param <T> type of the saved form
 */
public interface SavingObject<T> {

	/**
	 * SaveLoadOperations picks the loader by this name, so it must stay the same for saved files
	 * to open.
	 */
	String getTagName();

	T accept(Visitor<T> v);
}
