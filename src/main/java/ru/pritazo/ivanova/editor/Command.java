/*
 * Root of the undoable editor actions: it holds the target editor and declares execute, undo and a
 * modifying flag.
 */
package ru.pritazo.ivanova.editor;

public abstract class Command {

	protected final JSchemeEditor scheme;

	protected Command(JSchemeEditor scheme) {
		this.scheme = scheme;
	}
	
	public abstract void execute();
	
	public abstract void undo();
	
	public abstract boolean isModificatory();
}
