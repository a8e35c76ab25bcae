/*
 * On a left click, asks the scheme to create a NOT element presentation at the tool's current
 * point, then notifies finish listeners.
 */
package ru.pritazo.ivanova.editor.tools;

import java.awt.event.MouseEvent;

import ru.pritazo.ivanova.editor.JSchemeEditor;

public class NotCreationTool extends AbstractCreationTool {

	public NotCreationTool(JSchemeEditor scheme) {
		super(scheme);
	}

	@Override
	public void acceptMouseClicked(MouseEvent e) {
		scheme.createNotElementPresentation(getCurrentPoint());
		fireWorkFinishedEvent();
	}

}
