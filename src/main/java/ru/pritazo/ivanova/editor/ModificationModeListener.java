/*
 * Callback with a single no-argument notification that a modification mode has changed.
 */
package ru.pritazo.ivanova.editor;

public interface ModificationModeListener {

	void modificationModeChanged();
	
}
