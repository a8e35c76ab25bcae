/*
 * On a left click, asks the scheme to create an OR element presentation at the tool's current
 * point, then notifies finish listeners.
 */
package ru.pritazo.ivanova.editor.tools;

import java.awt.event.MouseEvent;

import ru.pritazo.ivanova.editor.JSchemeEditor;

public class OrCreationTool extends AbstractCreationTool {

	public OrCreationTool(JSchemeEditor scheme) {
		super(scheme);
	}

	@Override
	public void acceptMouseClicked(MouseEvent e) {
		scheme.createOrElementPresentation(getCurrentPoint());
		fireWorkFinishedEvent();
	}
}
