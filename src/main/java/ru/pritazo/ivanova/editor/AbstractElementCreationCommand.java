/*
 * Undoable command that places a new element at a point fixed at construction, leaving the actual
 * creation to a subclass. Execute saves the current selection first, and undo removes the element
 * and puts that saved selection back.
 */
package ru.pritazo.ivanova.editor;

import java.awt.Point;

import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;

public abstract class AbstractElementCreationCommand<E extends AbstractElementPresentation<? extends AbstractElement>>
		extends AbstractSingleComponentCommand<E> {

	private final Point location;

	public AbstractElementCreationCommand(Point location, JSchemeEditor scheme) {
		super(scheme);
		this.location = location;
	}

	public void execute() {
		renewLastSelection();
		// A null component marks the first run, so a fresh presentation is created; on redo the
		// same object is re-added and made the only selection.
		if (getComponent() == null) {
			this.setComponent(getCreatedElement(location));
		} else {
			this.getScheme().addOrRestoreElementPresentation(getComponent(),
					null);
			this.getScheme().clearSelection();
			this.getScheme().addElementToSelection(getComponent());
		}
	}
	
	public void undo() {
		getScheme().doRemoveElement(getComponent());
		returnLastSelection();
	}

	protected abstract E getCreatedElement(Point location);
}
