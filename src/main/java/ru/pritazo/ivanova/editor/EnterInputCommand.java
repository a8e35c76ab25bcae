/*
 * Undoable change to the bits of a data input element; both execute and undo rerun the scheme
 * model's error search afterwards.
 */
package ru.pritazo.ivanova.editor;

import ru.pritazo.ivanova.presentations.DataInElementPresentation;

public class EnterInputCommand extends
		AbstractSingleComponentCommand<DataInElementPresentation> {

	private final StringBuffer bits;

	private final StringBuffer oldBits;

	public EnterInputCommand(JSchemeEditor scheme,
			DataInElementPresentation element, StringBuffer bits) {
		super(scheme);
		this.setComponent(element);
		this.bits = bits;
		// Holds whatever getBits returns at construction, and undo passes that same value back to
		// setBits.
		this.oldBits = element.getModel().getBits();
	}

	@Override
	public void execute() {
		returnLastSelection();

		// A null argument clears the element's data instead of setting bits.
		if (bits == null) {
			getComponent().getModel().clearData();
		} else {
			getComponent().getModel().setBits(bits);
		}
		getScheme().getModel().searchErrors();
	}

	@Override
	public void undo() {
		getComponent().getModel().setBits(oldBits);
		returnLastSelection();
		
		getScheme().getModel().searchErrors();
	}

}
