package ru.pritazo.ivanova.editor.tools;

/**
 * This interface is used so scheme can listen of the event of
 * newly created element and can return selection mode to selection.
 */
public interface WorkFinishListener {
	/**
	 * Called after a tool creates something, so the listener can switch the editor back to
	 * selection.
	 */
	public void workFinished();
}
