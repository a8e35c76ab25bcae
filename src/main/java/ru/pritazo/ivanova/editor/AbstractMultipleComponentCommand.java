/*
 * Base for commands that act on the whole current selection at once. The constructor copies the
 * selected elements and wires, together with three lists of target points, and subclasses read
 * them back through the getters when they execute or undo.
 */
package ru.pritazo.ivanova.editor;

import java.awt.Point;
import java.util.ArrayList;

import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

public abstract class AbstractMultipleComponentCommand extends Command {

	private final ArrayList<Point> newLocations;

	private final ArrayList<Point> newStartLocations;

	private final ArrayList<Point> newEndLocations;

	private final ArrayList<AbstractElementPresentation<? extends AbstractElement>> elements;

	private final ArrayList<WireElementPresentation> wires;

	protected AbstractMultipleComponentCommand(ArrayList<Point> newLocations,
			ArrayList<Point> newStartLocations,
			ArrayList<Point> newEndLocations, JSchemeEditor scheme) {
		super(scheme);
		
		// Each list is copied, so later edits to the caller's lists or to the editor's selection
		// do not change what this command replays; the getters, however, hand out these internal
		// lists themselves.
		this.newLocations = new ArrayList<Point>(newLocations);
		this.newStartLocations = new ArrayList<Point>(newStartLocations);
		this.newEndLocations = new ArrayList<Point>(newEndLocations);
		
		this.elements = new ArrayList<AbstractElementPresentation<? extends AbstractElement>>(
				scheme.getSelectedElements());
		this.wires = new ArrayList<WireElementPresentation>(scheme
				.getSelectedWires());
	}

	public final ArrayList<AbstractElementPresentation<? extends AbstractElement>> getElements() {
		return elements;
	}

	public final ArrayList<Point> getNewEndLocations() {
		return newEndLocations;
	}

	public final ArrayList<Point> getNewLocations() {
		return newLocations;
	}

	public final ArrayList<Point> getNewStartLocations() {
		return newStartLocations;
	}

	public final JSchemeEditor getScheme() {
		return scheme;
	}

	public final ArrayList<WireElementPresentation> getWires() {
		return wires;
	}
	
	/**
	 * Always reports the command as modifying.
	 */
	public boolean isModificatory() {
		return true;
	}
}
