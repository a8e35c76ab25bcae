/*
 * On a left click, asks the scheme to create an XOR element presentation at the tool's current
 * point, then notifies finish listeners.
 */
package ru.pritazo.ivanova.editor.tools;

import java.awt.event.MouseEvent;

import ru.pritazo.ivanova.editor.JSchemeEditor;

public class XorCreationTool extends AbstractCreationTool {

	public XorCreationTool(JSchemeEditor scheme) {
		super(scheme);
	}

	@Override
	public void acceptMouseClicked(MouseEvent e) {
		scheme.createXorElementPresentation(getCurrentPoint());
		fireWorkFinishedEvent();
	}

}
