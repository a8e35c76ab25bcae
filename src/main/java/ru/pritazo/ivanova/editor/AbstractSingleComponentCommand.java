/*
 * Base for commands that act on one scheme component and must put the selection back on undo or
 * redo. The constructor snapshots the selected elements and wires, renewLastSelection refreshes
 * that snapshot in place, and returnLastSelection reapplies it to the editor. The component itself
 * is supplied by the subclass through setComponent.
 */
package ru.pritazo.ivanova.editor;

import java.util.ArrayList;

import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.AbstractSchemeComponent;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.AbstractSchemeComponentPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

public abstract class AbstractSingleComponentCommand<E extends AbstractSchemeComponentPresentation<? extends AbstractSchemeComponent>>
		extends Command {

	/**
	 * Stays null until a subclass sets it; the creation commands use that null to tell a first
	 * execute from a redo.
	 */
	private E component;

	private final ArrayList<AbstractElementPresentation<? extends AbstractElement>> lastElementsSelection;

	private final ArrayList<WireElementPresentation> lastWiresSelection;

	protected AbstractSingleComponentCommand(JSchemeEditor scheme) {
		super(scheme);
		this.lastElementsSelection = new ArrayList<AbstractElementPresentation<? extends AbstractElement>>(
				scheme.getSelectedElements());
		this.lastWiresSelection = new ArrayList<WireElementPresentation>(scheme
				.getSelectedWires());
	}

	public final JSchemeEditor getScheme() {
		return scheme;
	}

	public final E getComponent() {
		return component;
	}

	public final ArrayList<AbstractElementPresentation<? extends AbstractElement>> getLastElementsSelection() {
		return lastElementsSelection;
	}

	public final ArrayList<WireElementPresentation> getLastWiresSelection() {
		return lastWiresSelection;
	}

	public final void setComponent(E createdComponent) {
		this.component = createdComponent;
	}
	
	/**
	 * The snapshot lists are final, so they are cleared and refilled rather than replaced.
	 */
	protected void renewLastSelection() {
		this.lastElementsSelection.clear();
		this.lastElementsSelection.addAll(scheme.getSelectedElements());
		this.lastWiresSelection.clear();
		this.lastWiresSelection.addAll(scheme.getSelectedWires());
	}
	
	protected void returnLastSelection() {
		// Selection is cleared first so that only the snapshot ends up selected; wires are added
		// before elements, and then the editor repaints.
		scheme.clearSelection();
		scheme.addAllWiresToSelection(getLastWiresSelection());
		scheme.addAllElementsToSelection(getLastElementsSelection());
		scheme.repaint();
	}
	
	public boolean isModificatory() {
		return true;
	}
}
