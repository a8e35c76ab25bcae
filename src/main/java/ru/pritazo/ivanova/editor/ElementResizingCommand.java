/*
 * Undoable resize of one element. The constructor records the element's current location and size
 * as the old bounds; execute applies the new bounds and undo applies the old ones, each with the
 * saved selection reinstated.
 */
package ru.pritazo.ivanova.editor;

import java.awt.Point;
import java.awt.Rectangle;

import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;

public class ElementResizingCommand
		extends
		AbstractSingleComponentCommand<AbstractElementPresentation<? extends AbstractElement>> {

	private final Rectangle newBounds;

	private final Rectangle oldBounds;

	protected ElementResizingCommand(JSchemeEditor scheme,
			Rectangle newBounds,
			AbstractElementPresentation<? extends AbstractElement> component) {
		super(scheme);
		this.newBounds = newBounds;
		this.setComponent(component);
		Point loc = component.getLocation();
		this.oldBounds = new Rectangle(loc.x, loc.y, component.getWidth(),
				component.getHeight());
	}

	public void execute() {
		returnLastSelection();
		this.getScheme().doResizeElement(newBounds, getComponent());
	}

	public void undo() {
		this.getScheme().doResizeElement(oldBounds, getComponent());
		returnLastSelection();
	}
	
	public boolean isModificatory() {
		// Reports itself as not modifying, unlike the other single-component commands here.
		return false;
	}
}
