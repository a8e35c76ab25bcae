/*
 * On a left click, asks the scheme to create a data-in element presentation at the tool's current
 * point, then notifies finish listeners.
 */
package ru.pritazo.ivanova.editor.tools;

import java.awt.event.MouseEvent;

import ru.pritazo.ivanova.editor.JSchemeEditor;

public class InputCreationTool extends AbstractCreationTool {

	public InputCreationTool(JSchemeEditor scheme) {
		super(scheme);
	}

	@Override
	public void acceptMouseClicked(MouseEvent e) {
		scheme.createDataInElementPresentation(getCurrentPoint());
		fireWorkFinishedEvent();
	}

}
