/*
 * Names three command states: moving, copying and creation.
 */
package ru.pritazo.ivanova.editor.tools;

public enum CommandStatus {
	MOVING, COPYING, CREATION;
}
