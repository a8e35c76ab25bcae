/*
 * Swing component that edits a logic scheme. It keeps a JSchemeEditorModel together with the
 * element, wire and input/output presentations, a map from model components to their
 * presentations, the current selection and bounded undo and redo stacks of Command objects. Key
 * and mouse events go to the current Tool. The public create, move, resize, copy and remove
 * methods build a command, execute it, mark the scheme changed, push the command for undo, clear
 * redo and notify listeners. The package-private do*, add and addOrRestore* methods change the
 * structure directly and leave the stacks alone. A SchemeCalculator listener switches the editor
 * between editing and showing calculation results.
 */
package ru.pritazo.ivanova.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

import ru.pritazo.ivanova.MyFrame;
import ru.pritazo.ivanova.calculator.CalculationListener;
import ru.pritazo.ivanova.calculator.SchemeCalculator;
import ru.pritazo.ivanova.editor.tools.AndCreationTool;
import ru.pritazo.ivanova.editor.tools.CommandStatus;
import ru.pritazo.ivanova.editor.tools.DefaultTool;
import ru.pritazo.ivanova.editor.tools.InputCreationTool;
import ru.pritazo.ivanova.editor.tools.NotCreationTool;
import ru.pritazo.ivanova.editor.tools.OrCreationTool;
import ru.pritazo.ivanova.editor.tools.OutputCreationTool;
import ru.pritazo.ivanova.editor.tools.RotationTool;
import ru.pritazo.ivanova.editor.tools.Tool;
import ru.pritazo.ivanova.editor.tools.WireCreationTool;
import ru.pritazo.ivanova.editor.tools.XorCreationTool;
import ru.pritazo.ivanova.editor.utils.CursorUtils;
import ru.pritazo.ivanova.editor.utils.JSchemeEditorUtils;
import ru.pritazo.ivanova.elements.AbstractBasicElement;
import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.AbstractSchemeComponent;
import ru.pritazo.ivanova.elements.DataInElement;
import ru.pritazo.ivanova.elements.DataOutElement;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.JSchemeEditorModel;
import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.AbstractSchemeComponentPresentation;
import ru.pritazo.ivanova.presentations.BasicElementPresentation;
import ru.pritazo.ivanova.presentations.DataInElementPresentation;
import ru.pritazo.ivanova.presentations.DataOutElementPresentation;
import ru.pritazo.ivanova.presentations.InputOutputPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

/**
 * The scheme editor component. It holds the model, the list of element presentations,
 * the list of wire presentations, the selection and the undo and redo stacks; the changes
 * of the scheme are done through commands.
 */
public class JSchemeEditor extends JComponent {
	private static final long serialVersionUID = 1L;
	/**
	 * Width in pixels of the light gray frame that paint leaves around the background; the
	 * background rectangle is inset by this value on every side.
	 */
	public static final int CRITICAL_BORDER = 5;

	public static final Font DEFAULT_FONT = new Font("Arial", Font.PLAIN, 13);

	
	/**
	 * ensureSizeWithShift adds this to both coordinates of a wire end, so the selection circle
	 * drawn at the end stays inside the component.
	 */
	public static final int WIRE_SELECTION_CIRCLE_DIAMETER = 8;
	public static final int ELEMENT_SELECTION_CIRCLE_DIAMETER = 5;
	public static final int ELEMENT_BOUNDS = 18;
	/**
	 * Margin that ensureSize adds on every side of an element's bounds. An element 40 wide at x =
	 * 100 needs a width of at least 100 + 40 + 23 = 163.
	 */
	public static final int SHIFT_ELEMENT_FROM_BORDER = 23;
	public static final int SHIFT_Wire_FROM_BORDER = 9;

	private Color selectionColor = Color.LIGHT_GRAY;
	private Color paintingColor = Color.BLACK;
	private Color calculatingColor = Color.BLUE;
	private Color errorColor = Color.RED;
	private Color warningColor = Color.ORANGE;
	private Color backgroundColor = Color.WHITE;

	/**
	 * The same model instance is handed to the calculator below, and clear empties it in place
	 * rather than replacing it, so the calculator always sees the current scheme.
	 */
	private final JSchemeEditorModel model = new JSchemeEditorModel();
	/**
	 * Painted in list order after all wires, so elements cover wires and later elements cover
	 * earlier ones.
	 */
	private final ArrayList<AbstractElementPresentation<? extends AbstractElement>> elementPresentations = 
			new ArrayList<AbstractElementPresentation<? extends AbstractElement>>();
	private final ArrayList<WireElementPresentation> wirePresentations = new ArrayList<WireElementPresentation>();
	/**
	 * Inputs and outputs of every element on the scheme; createWire searches this set by exact
	 * point to decide where a new wire's ends attach.
	 */
	private final HashSet<InputOutputPresentation> inOutPresentations = new HashSet<InputOutputPresentation>();

	// Only visual control, not drawing
	private final HashMap<AbstractSchemeComponent, AbstractSchemeComponentPresentation<? extends AbstractSchemeComponent>> 
		componentToPresentationMap = new HashMap<AbstractSchemeComponent, AbstractSchemeComponentPresentation<? extends AbstractSchemeComponent>>();

	/**
	 * A presentation gets into a selection list only if it is registered in
	 * componentToPresentationMap, and its own selected flag is kept in step with list membership.
	 */
	private ArrayList<AbstractElementPresentation<? extends AbstractElement>> selectedElements 
		= new ArrayList<AbstractElementPresentation<? extends AbstractElement>>();
	private final ArrayList<WireElementPresentation> selectedWires = new ArrayList<WireElementPresentation>();

	// Listeners
	private final ArrayList<SelectionListener> selectionEventListeners = new ArrayList<SelectionListener>();
	private final ArrayList<UndoRedoListener> undoRedoListeners = new ArrayList<UndoRedoListener>();
	private final ArrayList<ModificationModeListener> modificationListeners = new ArrayList<ModificationModeListener>();

	// Undo and redo parameters
	private final LinkedList<Command> undoStack = new LinkedList<Command>();
	/**
	 * Both stacks use the list tail as their top: removeLast pops, addLast pushes, and removeFirst
	 * discards the oldest entry when the capacity is reached.
	 */
	private final LinkedList<Command> redoStack = new LinkedList<Command>();
	/**
	 * Maximum number of commands kept in each stack; pushToStack drops the oldest command once a
	 * stack holds this many.
	 */
	private int commandStackCapacity = 1000;

	// Tools
	private final Tools tools = new Tools(this);
	/**
	 * Receives every key and mouse event from the constructor's listeners and paints under and
	 * over the scheme. It must be set with setCurrentTool before the component is painted or gets
	 * events, because those paths call it without a null check.
	 */
	private Tool currentTool;

	// Calculating
	private boolean calculatorsPaintingMode = false;
	/**
	 * Cleared when a calculation starts and set again when it finishes or stops.
	 * calculatorsPaintingMode stays true after a normal finish, so results stay visible until a
	 * stop or a modifying command turns it off.
	 */
	private boolean modificationMode = true;
	/**
	 * Set to true by every executed, undone or redone command; newScheme and setChanged are the
	 * only places that put it back to false.
	 */
	private boolean changed = false;
	/**
	 * Calculates on the editor's own model, so the calculation reads the elements and wires that
	 * are shown.
	 */
	private SchemeCalculator calculator = new SchemeCalculator(model);




	/**
	 * The width and height are passed to newScheme, which sizes the component from MyFrame's
	 * initial constants instead. The listeners look up getCurrentTool at event time, so switching
	 * tools needs no new registration.
	 */
	public JSchemeEditor(int width, int height) {
		newScheme(width, height);
		// Swing delivers key events only while this component has keyboard focus.
		addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				getCurrentTool().keyTyped(e);
			}

			public void keyPressed(KeyEvent e) {
				getCurrentTool().keyPressed(e);
			}

			public void keyReleased(KeyEvent e) {
				getCurrentTool().keyReleased(e);
			}
		});

		addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				getCurrentTool().mouseClicked(e);
			}

			@Override
			public void mousePressed(MouseEvent e) {
				getCurrentTool().mousePressed(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				getCurrentTool().mouseReleased(e);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				getCurrentTool().mouseEntered(e);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				getCurrentTool().mouseExited(e);
			}

		});
		addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				getCurrentTool().mouseDragged(e);
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				getCurrentTool().mouseMoved(e);
			}
		});

		// Ties the calculator's life cycle to the editor's modes: editing is blocked while a
		// calculation runs and allowed again when it ends, with repaints to show progress.
		calculator.addCalculationListener(new CalculationListener() {

			@Override
			public void calculationFinished() {
				JSchemeEditor.this.setModificationMode(true);
				repaint();
			}

			@Override
			public void calculationStarted() {
				// Old outputs are cleared before editing is blocked and result painting is turned
				// on, so the new run starts from empty results.
				JSchemeEditor.this.getModel().clearDataOutResults();
				JSchemeEditor.this.setModificationMode(false);
				JSchemeEditor.this.setCalculatorsPaintingMode(true);
			}

			@Override
			public void calculationStateChanged() {
				repaint();
			}

			@Override
			public void calculationStopped() {
				// Unlike a normal finish, a stop also turns off result painting and clears the
				// outputs, so the scheme goes back to plain drawing.
				JSchemeEditor.this.setModificationMode(true);
				JSchemeEditor.this.setCalculatorsPaintingMode(false);
				JSchemeEditor.this.model.clearDataOutResults();
				JSchemeEditor.this.repaint();
			}

		});
	}

	public final JSchemeEditorModel getModel() {
		return model;
	}

	/**
	 * @return selectionColor
	 */
	public final Color getSelectionColor() {
		return selectionColor;
	}

	/**
	 * @param selectionColor the selectionColor to set
	 */
	public final void setSelectionColor(Color selectionColor) {
		this.selectionColor = selectionColor;
	}

	/**
	 * @return warningColor
	 */
	public final Color getWarningColor() {
		return warningColor;
	}

	/**
	 * @param warningColor the warningColor to set
	 */
	public final void setWarningColor(Color warningColor) {
		this.warningColor = warningColor;
	}

	/**
	 * @return backgroundColor
	 */
	public final Color getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * @param backgroundColor the backgroundColor to set
	 */
	public final void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * @return paintingColor
	 */
	public final Color getPaintingColor() {
		return paintingColor;
	}

	/**
	 * @param paintingColor the paintingColor to set
	 */
	public final void setPaintingColor(Color paintingColor) {
		this.paintingColor = paintingColor;
	}

	/**
	 * @return errorColor
	 */
	public final Color getErrorColor() {
		return errorColor;
	}

	/**
	 * @param errorColor the errorColor to set
	 */
	public final void setErrorColor(Color errorColor) {
		this.errorColor = errorColor;
	}

	/**
	 * Read-only view. Callers cannot add or remove presentations through it; structural changes
	 * must go through the editor so the map, model and in/out set stay consistent.
	 */
	public final List<AbstractElementPresentation<? extends AbstractElement>> getElementPresentations() {
		return Collections.unmodifiableList(elementPresentations);
	}

	/**
	 * @return wirePresentations which is represented by non-modifiable list
	 */
	public final List<WireElementPresentation> getWirePresentations() {
		return Collections.unmodifiableList(wirePresentations);
	}

	/**
	 * Unlike the list getters, this returns the live set, so a caller's changes act directly on
	 * the set that createWire searches.
	 */
	public final Set<InputOutputPresentation> getInOutPresentations() {
		return inOutPresentations;
	}

	public Tool getCurrentTool() {
		return currentTool;
	}

	public void setCurrentTool(Tool tool) {
		currentTool = tool;
	}

	/**
	 * @return tools
	 */
	public final Tools getTools() {
		return tools;
	}

	public final List<AbstractElementPresentation<? extends AbstractElement>> getSelectedElements() {
		return Collections.unmodifiableList(selectedElements);
	}

	public final List<WireElementPresentation> getSelectedWires() {
		return Collections.unmodifiableList(selectedWires);
	}

	/**
	 * Adds the wire only if it is not selected yet and is registered on the scheme, so a wire that
	 * has been removed cannot be selected. containsValue scans every map value, so the check grows
	 * with scheme size.
	 */
	public void addWireToSelection(WireElementPresentation wirePresentation) {
		if (selectedWires.contains(wirePresentation)) {
			return;
		}
		if (!componentToPresentationMap.containsValue(wirePresentation)) {
			return;
		}
		selectedWires.add(wirePresentation);
		wirePresentation.setSelected(true);
		fireSelectionChanged();
	}

	/**
	 * Same guards as addWireToSelection. Listeners are notified only when the element is really
	 * added.
	 */
	public void addElementToSelection(AbstractElementPresentation<? extends AbstractElement> elementPresentation) {
		if (selectedElements.contains(elementPresentation)) {
			return;
		}
		if (!componentToPresentationMap.containsValue(elementPresentation)) {
			return;
		}
		selectedElements.add(elementPresentation);
		elementPresentation.setSelected(true);
		fireSelectionChanged();
	}

	/**
	 * There is no membership check here: the flag is cleared and listeners are notified even if
	 * the wire was not in the selection.
	 */
	public void removeWireFromSelection(WireElementPresentation wirePresentation) {
		selectedWires.remove(wirePresentation);
		wirePresentation.setSelected(false);
		fireSelectionChanged();
	}

	public void removeElementFromSelection(AbstractElementPresentation<? extends AbstractElement> elementPresentation) {
		selectedElements.remove(elementPresentation);
		elementPresentation.setSelected(false);
		fireSelectionChanged();
	}

	// using for selection making
	public void addAllWiresToSelection(ArrayList<WireElementPresentation> wires) {
		for (WireElementPresentation wire : wires) {
			addWireToSelection(wire);
		}
		fireSelectionChanged();
	}

	/**
	 * As with wires, listeners get one event per newly added element and one more at the end.
	 */
	public void addAllElementsToSelection(ArrayList<AbstractElementPresentation<? extends AbstractElement>> elements) {
		for (AbstractElementPresentation<? extends AbstractElement> presentation : elements) {
			addElementToSelection(presentation);
		}
		fireSelectionChanged();
	}

	public void addSelectionListener(SelectionListener listener) {
		selectionEventListeners.add(listener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		selectionEventListeners.remove(listener);
	}

	private void fireSelectionChanged() {
		for (SelectionListener listener : selectionEventListeners) {
			listener.selectionChanged();
		}
	}

	/**
	 * Returns the live map, which tools and commands can read and change directly.
	 */
	public final Map<AbstractSchemeComponent, AbstractSchemeComponentPresentation<? extends AbstractSchemeComponent>> 
			getComponentToPresentationMap() {
		return componentToPresentationMap;
	}


	/**
	 * Grows the component so the point fits and never shrinks it: each dimension becomes the
	 * larger of its current value and the point's coordinate. From 800x600, the point (900, 100)
	 * gives 900x600. A point with negative coordinates changes nothing, and the origin is always
	 * reset to 0,0.
	 */
	public void ensureSize(Point point) {
		int width;
		int height;
		width = point.x > getWidth() ? point.x : getWidth();
		height = point.y > getHeight() ? point.y : getHeight();
		this.setBounds(0, 0, width, height);
		// The preferred size is updated too, because layout managers and scroll panes size the
		// component from it rather than from its bounds.
		this.setPreferredSize(new Dimension(width, height));
		repaint();
	}

	/**
	 * Works only for elements registered on the scheme. It checks the top-left corner, then the
	 * bottom-right corner, each pushed out by the margin. An element at (100, 50), 40x30 in size,
	 * requires at least 163x103.
	 */
	public void ensureSize(AbstractElementPresentation<? extends AbstractElement> element) {
		if (!this.componentToPresentationMap.containsKey(element.getModel())) {
			return;
		}
		int x = element.getLocation().x;
		int y = element.getLocation().y;
		int length = SHIFT_ELEMENT_FROM_BORDER;
		Point lTop = new Point(x - length, y - length);
		ensureSize(lTop);
		Point rButtom = new Point(x + element.getWidth() + length, y + element.getHeight() + length);
		ensureSize(rButtom);
	}
	/**
	 * Works only for registered wires; each end is checked with the selection circle added.
	 */
	public void ensureSize(WireElementPresentation wire) {
		if (!this.componentToPresentationMap.containsKey(wire.getModel())) {
			return;
		}
		ensureSizeWithShift(wire.getEndPoint());
		ensureSizeWithShift(wire.getStartPoint());
	}

	/**
	 * A wire end at (50, 70) requires a component of at least 58x78.
	 */
	private void ensureSizeWithShift(Point p) {
		Point end = new Point(p.x + WIRE_SELECTION_CIRCLE_DIAMETER, p.y + WIRE_SELECTION_CIRCLE_DIAMETER);
		ensureSize(end);
	}

	@Override
	public void paint(Graphics g) {
		// The whole area is filled light gray first, then the background color is drawn inset by
		// CRITICAL_BORDER. At 800x600 the background covers (5, 5) with size 790x590, leaving a
		// 5-pixel gray frame.
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.setColor(backgroundColor);

		g.fillRect(CRITICAL_BORDER, CRITICAL_BORDER, this.getWidth() 
				- CRITICAL_BORDER * 2, this.getHeight() - CRITICAL_BORDER * 2);
		// The tool's underlay is drawn before the wires and its overlay after the elements, so
		// tool feedback can sit below or above the scheme.
		currentTool.paintUnder(g);
		for (WireElementPresentation wire : wirePresentations) {
			wire.paint(g);
		}
		for (AbstractElementPresentation<? extends AbstractElement> element : elementPresentations) {
			element.paint(g);
		}
		currentTool.paintAbove(g);

	}

	/**
	 * Undoes the last command of undoStack and moves it to redoStack. Does nothing if undoStack is empty.
	 */
	public void undo() {
		if (undoStack.isEmpty()) {
			return;
		}
		// Pops the most recent command. The scheme is marked changed even if undo returns it to
		// the saved state, because the changed flag is not tied to a stack position.
		Command command = undoStack.removeLast();
		command.undo();
		setChanged(true);
		// Runs after undo, so stale calculation results are dropped whenever the undone command
		// changes the scheme.
		checkModification(command);
		// The command becomes the next redo candidate. The redo stack is not cleared here; only a
		// new command clears it.
		pushToStack(command, redoStack);
		fireUndoredoStateChanged();
		// Resets the cursor, which a tool may have changed during the interaction.
		CursorUtils.setDefaultCursor(this);
	}

	/**
	 * Executes again the last command of redoStack and moves it to undoStack. Does nothing if redoStack is empty.
	 */
	public void redo() {
		if (redoStack.isEmpty()) {
			return;
		}
		// Mirrors undo: it re-executes the newest redo command, marks the scheme changed, drops
		// stale results and moves the command back onto the undo stack.
		Command command = redoStack.removeLast();
		command.execute();
		setChanged(true);
		checkModification(command);
		pushToStack(command, undoStack);
		fireUndoredoStateChanged();
		CursorUtils.setDefaultCursor(this);

	}


	/**
	 * This method adds the WireElementPresentation and the WireElement into the structure of the editor. 
	 * The method respects the all mappings(wirePresentations, model) and fires the repainting.
	 */

	private void addWireElementPresentationToStructure(WireElementPresentation wirePresentation) {
		// The map entry is added first because ensureSize, called below, returns early for wires
		// that are not in the map, and the component would then not grow.
		componentToPresentationMap.put(wirePresentation.getModel(), wirePresentation);
		wirePresentations.add(wirePresentation);
		model.addWireElement(wirePresentation.getModel());
		ensureSize(wirePresentation);
		repaint();
	}

	/**
	 * This method removes the WireElementPresentation and the WireElement from the structure of the editor. 
	 * The method respects the all mappings(wirePresentations, model) and fires the repainting.
	 */
	private void removeWireElementPresentationFromStructure(WireElementPresentation wirePresentation) {
		// Removes the wire from the map, the list and the model, in that order, without touching
		// the selection lists.
		componentToPresentationMap.remove(wirePresentation.getModel());
		wirePresentations.remove(wirePresentation);
		model.removeWireElementFromStructure(wirePresentation.getModel());
		repaint();
	}


	/**
	 * This method adds the ElementPresentation into the structure of the editor. 
	 * The method respects the all mappings(elementPresentations, inOutPresentations, model) and fires the repainting.
	 */
	private void addElementPresentationToStructure(AbstractElementPresentation<? extends AbstractElement> presentation) {
		// Registered in the map before ensureSize runs at the end, for the same reason as with
		// wires. The element's inputs and outputs are registered too, so createWire can attach
		// wires to them.
		componentToPresentationMap.put(presentation.getModel(), presentation);
		elementPresentations.add(presentation);
		addElementInputsOutputs(presentation);
		model.addElement(presentation.getModel());
		
		ensureSize(presentation);
		repaint();
	}

	/**
	 * This method removes the ElementPresentation from the structure of the editor. 
	 * The method respects the all mappings(elementPresentations, inOutPresentations, model) and fires the repainting.
	 */
	private void removeElementPresentationFromStructure(AbstractElementPresentation<? extends AbstractElement> presentation) {
		// The element and each of its inputs and outputs are dropped from the map and the in/out
		// set. The model side uses removeElementFromStructure, not the removeElement used by
		// doRemoveElement.
		componentToPresentationMap.remove(presentation.getModel());
		elementPresentations.remove(presentation);
		for (InputOutputPresentation inOut : presentation.getInputAndOutputPresentations()) {
			inOutPresentations.remove(inOut);
			componentToPresentationMap.remove(inOut.getModel());
		}
		model.removeElementFromStructure(presentation.getModel());
		repaint();
	}

	/**
	 * This method is invoked when the operation of deleting elements is undone and it is necesary to add the element   
	 * into model structure of scheme editor and to connect it to the wire.
	 */
	void addOrRestoreElementPresentation(AbstractElementPresentation<? extends AbstractElement> presentation, 
			ArrayList<LastNonSelectedWireStateKeeper> wireStateKeepers) {
		// An element already on the scheme is left alone, so calling this twice for the same
		// presentation has no extra effect.
		if (elementPresentations.contains(presentation)) {
			return;
		}
		addElementPresentationToStructure(presentation);
		if (wireStateKeepers == null) {
			return;
		}
		// Reconnects a saved wire end only if its wire is on the scheme again and its input/output
		// belongs to this element; keepers for wires that are still removed are skipped.
		for (LastNonSelectedWireStateKeeper stateKeeper : wireStateKeepers) {
			if (componentToPresentationMap.containsKey(stateKeeper.getWireElement()) 
					&& presentation.getModel().getInputsAndOutputs().contains(stateKeeper.getInputOutput())) {
				stateKeeper.connect();
			}
		}


		// Errors are searched after reconnection, so the error state includes the restored
		// connections.
		getModel().searchErrors();
		repaint();
	}


	/**
	 * This method is invoked when the operation of deleting wires is undone and it is necesary to add the wire  
	 * into model structure of scheme editor. The wire ends are connected by the given points.
	 */
	void addOrRestoreWirePresentation(WireElementPresentation wire, Point startPoint, Point endPoint) {
		// Does nothing for a wire already on the scheme. Otherwise it puts the wire back in the
		// model, sets its end points and reattaches each end to any input/output found at that
		// point, then registers the presentation.
		if (wirePresentations.contains(wire)) {
			return;
		}
		// The wire is registered in the model before doMoveWire updates its connections through
		// model.moveWire.
		model.createWireElement(wire.getModel());
		doMoveWire(wire, startPoint, endPoint);
		// The map entry comes before ensureSize, which ignores unregistered wires.
		componentToPresentationMap.put(wire.getModel(), wire);
		wirePresentations.add(wire);
		ensureSize(wire);
		getModel().searchErrors();
		repaint();
	}

	/**
	 * This method is invoked when the operation of deleting wires is undone and it is necesary to add the wire  
	 * into model structure of scheme editor. The wire ends are connected to the given inputs and outputs.
	 */
	void addOrRestoreWirePresentation(WireElementPresentation wire, InputOutput startInOut, InputOutput endInOut) {
		// Like the point-based overload, but the ends are set directly to the given inputs/outputs
		// with no point lookup; the wire's drawn points are left as they are.
		if (wirePresentations.contains(wire)) {
			return;
		}
		model.createWireElement(wire.getModel());
		wire.getModel().setStartInputOutput(startInOut);
		wire.getModel().setEndInputOutput(endInOut);
		componentToPresentationMap.put(wire.getModel(), wire);
		wirePresentations.add(wire);
		ensureSize(wire);
		getModel().searchErrors();
		repaint();
	}

	/**
	 * Creates the ElementPresentation for the element, adds it to the all mappings,
	 * selects it and repaints Scheme Editor.
	 */
	private BasicElementPresentation addBasicElementPresentation(AbstractBasicElement element, Point loc) {
		// Shared by the And, Or, Xor and Not creators: the new presentation is registered and then
		// becomes the only selected item.
		BasicElementPresentation elementPresentation = new BasicElementPresentation(element, loc, this);
		addElementPresentationToStructure(elementPresentation);
		renewSelection(elementPresentation);
		return elementPresentation;
	}

	/**
	 * Registers each input/output of the element in the in/out set and the map; an existing map
	 * entry for the same model key is replaced.
	 */
	public void addElementInputsOutputs(AbstractElementPresentation<? extends AbstractElement> elementPresentation) {
		for (InputOutputPresentation inOutPresentation : elementPresentation.getInputAndOutputPresentations()) {
			inOutPresentations.add(inOutPresentation);
			componentToPresentationMap.put(inOutPresentation.getModel(), inOutPresentation);
		}
	}

	/**
	 * Creates the element directly, with no command and no undo entry;
	 * createAndElementPresentation below records it as a command.
	 */
	public BasicElementPresentation doCreateAndElementPresentation(Point loc) {
		return addBasicElementPresentation(model.createAndElement(), loc);
	}

	/**
	 * Records the creation as an undoable command and returns the presentation that the command
	 * reports.
	 */
	public BasicElementPresentation createAndElementPresentation(Point loc) {
		AndCreationCommand command = new AndCreationCommand(loc, this);
		return executeCreationCommand(command);
	}

	/**
	 * Shared path for commands that deal with one component: execute, mark changed, drop stale
	 * results, push for undo, clear redo, notify. moveWire and resizeElement use it too. Unlike
	 * addCommand, it does not reset the cursor.
	 */
	private <E extends AbstractSchemeComponentPresentation<? extends AbstractSchemeComponent>> E executeCreationCommand(
			AbstractSingleComponentCommand<E> command) {

		command.execute();
		setChanged(true);
		checkModification(command);

		pushToStack(command, undoStack);
		// A new action makes the redo history invalid, so the redo stack is emptied.
		redoStack.clear();

		fireUndoredoStateChanged();
		return command.getComponent();
	}

	/**
	 * A modifying command makes the calculation results out of date, so they are cleared.
	 */
	private void checkModification(Command command) {
		// Results are cleared only when the command changes the scheme and results are being
		// shown; a command that does not modify the scheme leaves shown results in place.
		if (command.isModificatory()) {
			if (calculatorsPaintingMode) {
				setCalculatorsPaintingMode(false);
				model.clearDataOutResults();
			}
		}
	}

	/**
	 * General entry for recorded commands, used for removing, moving and copying the selection. It
	 * takes the same steps as executeCreationCommand and also resets the cursor.
	 */
	public void addCommand(Command command) {
		command.execute();
		setChanged(true);
		checkModification(command);

		pushToStack(command, undoStack);
		redoStack.clear();

		fireUndoredoStateChanged();
		CursorUtils.setDefaultCursor(this);
	}

	/**
	 * Used when the scheme is replaced or loaded, so that no command can be undone against the new
	 * content.
	 */
	private void undoRedoStackClear() {
		redoStack.clear();
		undoStack.clear();
		fireUndoredoStateChanged();
	}

	/**
	 * Keeps a stack bounded. With capacity 1000, pushing the 1001st command first drops the oldest
	 * one at the head, so the size stays at 1000. An equality test is enough because every push to
	 * either stack goes through this method.
	 */
	private void pushToStack(Command command, LinkedList<Command> stack) {
		if (stack.size() == commandStackCapacity) {
			stack.removeFirst();
		}
		stack.addLast(command);
	}

	/**
	 * Creates the ElementPresentation, adds it to the all mappings,
	 * selects it and repaints Scheme Editor.
	 */
	BasicElementPresentation doCreateOrElementPresentation(Point loc) {
		return addBasicElementPresentation(model.createOrElement(), loc);
	}

	public BasicElementPresentation createOrElementPresentation(Point loc) {
		OrCreationCommand command = new OrCreationCommand(loc, this);
		return executeCreationCommand(command);
	}

	/**
	 * Creates the ElementPresentation, adds it to the all mappings,
	 * selects it and repaints Scheme Editor.
	 */
	BasicElementPresentation doCreateXorElementPresentation(Point loc) {
		return addBasicElementPresentation(model.createXorElement(), loc);
	}

	public BasicElementPresentation createXorElementPresentation(Point loc) {
		XorCreationCommand command = new XorCreationCommand(loc, this);
		return executeCreationCommand(command);
	}

	/**
	 * Creates the ElementPresentation, adds it to the all mappings,
	 * selects it and repaints Scheme Editor.
	 */
	BasicElementPresentation doCreateNotElementPresentation(Point loc) {
		return addBasicElementPresentation(model.createNotElement(), loc);
	}

	public BasicElementPresentation createNotElementPresentation(Point loc) {
		NotCreationCommand command = new NotCreationCommand(loc, this);
		return executeCreationCommand(command);
	}


	/**
	 * Creates the ElementPresentation, adds it to the all mappings,
	 * selects it and repaints Scheme Editor.
	 */
	DataInElementPresentation doCreateDataInElementPresentation(Point loc) {
		DataInElement element = model.createDataInElement();
		DataInElementPresentation elementPresentation = new DataInElementPresentation(element, loc, this);
		addElementPresentationToStructure(elementPresentation);
		renewSelection(elementPresentation);
		return elementPresentation;
	}

	public DataInElementPresentation createDataInElementPresentation(Point loc) {
		DataInCreationCommand command = new DataInCreationCommand(loc, this);
		return executeCreationCommand(command);
	}

	/**
	 * Creates the ElementPresentation, adds it to the all mappings,
	 * selects it and repaints Scheme Editor.
	 */
	DataOutElementPresentation doCreateDataOutElementPresentation(Point loc) {
		DataOutElement element = model.createDataOutElement();
		DataOutElementPresentation elementPresentation = new DataOutElementPresentation(element, loc, this);
		addElementPresentationToStructure(elementPresentation);
		renewSelection(elementPresentation);
		return elementPresentation;
	}

	public DataOutElementPresentation createDataOutElementPresentation(Point loc) {
		DataOutCreationCommand command = new DataOutCreationCommand(loc, this);
		return executeCreationCommand(command);
	}


	/**
	 * Creates a wire whose ends attach to inputs/outputs at exactly the given points. The new wire
	 * then becomes the only selected item.
	 */
	WireElementPresentation doCreateWireElementPresentation(Point start, Point end) {
		WireElementPresentation wireElementPresentation = createWire(start, end);
		ensureSize(wireElementPresentation);
		renewSelection(wireElementPresentation);
		return wireElementPresentation;
	}

	/**
	 * Records wire creation as an undoable command and returns the wire the command reports.
	 */
	public WireElementPresentation createWireElementPresentation(Point start, Point end) {
		WireCreationCommand command = new WireCreationCommand(start, end, this);
		return executeCreationCommand(command);
	}

	/**
	 * The wire enters the model through model.createWireElement with its two ends, which may be
	 * null, rather than through addWireElement.
	 */
	private WireElementPresentation createWireElementPresentation(
			InputOutput startInOut, InputOutput endInOut, Point start, 
			Point end) {
		WireElement wireElement = model.createWireElement(startInOut, endInOut);
		WireElementPresentation wireElementPresentation = new WireElementPresentation(wireElement, start, end, this);
		wirePresentations.add(wireElementPresentation);
		componentToPresentationMap.put(wireElement, wireElementPresentation);
		ensureSize(wireElementPresentation);
		repaint();
		return wireElementPresentation;
	}

	/**
	 * This method  compares point with the coordinates of the ends (In or Out) of some wire 
	 */
	private static boolean 
	comparePointWithInOut(Point point, InputOutputPresentation inOut) {
		// Requires exact equality; a point one pixel away does not match. doMoveWire uses
		// findReachableInOutPoint instead.
		if (point.equals(inOut.getPoint())) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Throws IllegalArgumentException if either point is null. Each end takes the first
	 * input/output found at its point. Because a HashSet has no defined order, the choice is
	 * undefined when two inputs/outputs share a point. An end with no match stays null and is left
	 * unconnected.
	 */
	private WireElementPresentation createWire(Point start, Point end) {
		if (start == null || end == null) {
			throw new IllegalArgumentException("Null isn't applicapable");
		}
		boolean startIsFound = false;
		boolean endIsFound = false;
		InputOutput startInOut = null;
		InputOutput endInOut = null;
		for (InputOutputPresentation inOut : this.getInOutPresentations()) {
			// Until an end is found, each miss resets it to null; once found, the flag stops
			// further assignment, and the loop ends early when both ends are found.
			if (!startIsFound) {
				startIsFound = comparePointWithInOut(start, inOut);
				startInOut = startIsFound ? inOut.getModel() : null;
			}
			if (!endIsFound) {
				endIsFound = comparePointWithInOut(end, inOut);   
				endInOut = endIsFound ? inOut.getModel() : null;
			}
			if (startIsFound && endIsFound) {
				break;
			}
		}
		return createWireElementPresentation(startInOut, endInOut, start, end);

	}

	/**
	 * Replaces the whole selection with one item; listeners are notified once by the clear and
	 * once by the add.
	 */
	protected void renewSelection(AbstractElementPresentation<? extends AbstractElement> newElement) {
		clearSelection();
		addElementToSelection(newElement);
	}
	protected void renewSelection(WireElementPresentation newWireElement) {
		clearSelection();
		addWireToSelection(newWireElement);
	}

	/**
	 * The method do all the important things that should be done in order to remove the element from the editor.
	 * It stores the coordinates of wires-ends connected to the element (using in order to recreate the wires after
	 * the Undo operation), removes the element from model, removes it from mappings, removes it's inputs_and_outputs
	 * from mappings, inoutPresentations; and repaints the editor
	 * @return true if the element was removed successfully
	 */
	boolean doRemoveElement(AbstractElementPresentation<? extends AbstractElement> element) {
		// Removal from the list decides success. If the element was not in the list, nothing else
		// is touched and false is returned.
		boolean successRemoving = elementPresentations.remove(element);
		if (successRemoving) {
			// Runs before the model removal, so the wire end coordinates are captured while the
			// element is still in the model, for recreating the wires on undo.
			JSchemeEditorUtils.setWiresEndsCoordinatesBeforeElementRemoving(element, this);
			model.removeElement(element.getModel());
			componentToPresentationMap.remove(element.getModel());
			inOutPresentations.removeAll(element.getInputAndOutputPresentations());
			// Removing through the values() view deletes every map entry whose value is one of
			// these input/output presentations.
			componentToPresentationMap.values().removeAll(element.getInputAndOutputPresentations()); 
			repaint();
		}
		return successRemoving;
	}

	/**
	 * The method fills the wire coordinates, removes the wire from model and mappings;
	 * and repaints the editor
	 * @return true if the wire was removed successfully
	 */
	boolean doRemoveWire(WireElementPresentation wire) {
		// fillCoordinates runs even when the wire was not in the list; the model and the map are
		// touched only when removal succeeded.
		boolean successRemoving = wirePresentations.remove(wire); 
		wire.fillCoordinates();
		if (successRemoving) {
			model.removeWire(wire.getModel());
			componentToPresentationMap.remove(wire.getModel());
			repaint();
		}
		return successRemoving;
	}

	public void removeSelection() {
		SelectionRemovingCommand command = new SelectionRemovingCommand(this);
		addCommand(command);
	}

	/**
	 * The lists must match the selected elements and wires index by index. The asserts check the
	 * sizes only when assertions are enabled with -ea.
	 */
	public void moveSelection(ArrayList<Point> newLocations, ArrayList<Point> newStartLocations, ArrayList<Point> newEndLocations) {	


		assert (selectedElements.size() == newLocations.size());
		assert (selectedWires.size() == newStartLocations.size());
		assert (selectedWires.size() == newEndLocations.size());

		SelectionMovingCommand command = new SelectionMovingCommand(newLocations, newStartLocations, newEndLocations,
				this);

		this.addCommand(command);
	}


	/**
	 * Goes through executeCreationCommand, so unlike addCommand it leaves the cursor as it is.
	 */
	public void moveWire(WireElementPresentation wire, Point newStart, Point newEnd) {
		WireResizingCommand command = new WireResizingCommand(wire, newStart, newEnd,
				this);

		executeCreationCommand(command);
	}

	/**
	 * The method is used not only in wire resizing but in undo and redo;
	 * because of this in case of one of two points is null it does nothing, do
	 * not change the points
	 */
	void doMoveWire(WireElementPresentation wire, Point newStart, Point newEnd) {
		// If either point is null, the call returns without changing the wire's points or
		// connections; undo and redo rely on this.
		if (wirePresentations == null || newStart == null || newEnd == null) {
			return;
		}
		wire.setStartPoint(newStart);
		wire.setEndPoint(newEnd);
		// Each end attaches to an input/output reachable from its new point. When none is found,
		// null is passed to model.moveWire for that end.
		InputOutputPresentation startInOutPresentation = JSchemeEditorUtils.findReachableInOutPoint(
				newStart, this, CommandStatus.COPYING);
		InputOutputPresentation endInOutPresentation = JSchemeEditorUtils.findReachableInOutPoint(
				newEnd, this, CommandStatus.COPYING);
		InputOutput startInOut = startInOutPresentation == null ? null : startInOutPresentation.getModel();
		InputOutput endInOut = endInOutPresentation == null ? null : endInOutPresentation.getModel();
		model.moveWire(wire.getModel(), startInOut, endInOut);
	}

	/**
	 * Applies the new location and size, then grows the component to fit the new bounds.
	 */
	void doResizeElement(Rectangle rec, AbstractElementPresentation<? extends AbstractElement> elementPresentation) {
		elementPresentation.setLocation(rec.getLocation());
		elementPresentation.setWidth(rec.width);
		elementPresentation.setHeight(rec.height);

		ensureSize(elementPresentation);
		repaint();
	}

	/**
	 * Records the resize as an undoable command through executeCreationCommand.
	 */
	public void resizeElement(Rectangle rec, AbstractElementPresentation<? extends AbstractElement> elementPresentation) {
		ElementResizingCommand command = new ElementResizingCommand(this, rec, elementPresentation);
		executeCreationCommand(command);
	}

	/**
	 * Records the copy as a command; the three lists give positions for the copied elements and
	 * wire ends.
	 */
	public void copySelection(ArrayList<Point> newLocations, ArrayList<Point> newStartLocations, ArrayList<Point> newEndLocations) {
		SelectionCopyingCommand command = new SelectionCopyingCommand(newLocations, newStartLocations, newEndLocations, this);
		addCommand(command);
	}

	/**
	 * Adds an existing presentation with no command and no change to the selection; it is
	 * registered through addElementPresentationToStructure along with its inputs and outputs.
	 */
	void add(AbstractElementPresentation<? extends AbstractElement> elememntPresentation) {
		model.addElement(elememntPresentation.getModel());
		ensureSize(elememntPresentation);
		addElementPresentationToStructure(elememntPresentation);
	}

	/**
	 * There is no membership check here, unlike addOrRestoreWirePresentation, so adding the same
	 * wire twice puts it twice in the painting list.
	 */
	void add(WireElementPresentation wire) {
		model.addWire(wire.getModel());
		componentToPresentationMap.put(wire.getModel(), wire);
		wirePresentations.add(wire);
		ensureSize(wire);

		repaint();
	}

	/**
	 * Clears every selected item's flag before emptying the lists, and notifies listeners even
	 * when the selection was already empty.
	 */
	public void clearSelection() {
		for (AbstractElementPresentation<? extends AbstractElement> element : selectedElements) {
			element.setSelected(false);
		}
		for (WireElementPresentation wire: selectedWires) {
			wire.setSelected(false);
		}
		selectedElements.clear();
		selectedWires.clear();
		fireSelectionChanged();
	}

	/**
	 * Creates each tool lazily on first request and returns the same instance afterwards, so a
	 * tool keeps its state when the user switches away and back.
	 */
	public class Tools {
		private final JSchemeEditor scheme;
		private DefaultTool defaultTool;
		private AndCreationTool andCreationTool;
		private OrCreationTool orCreationTool;
		private XorCreationTool xorCreationTool;
		private NotCreationTool notCreationTool;
		private InputCreationTool inputCreationTool;
		private OutputCreationTool outputCreationTool;

		private WireCreationTool wireCreationTool;
		private RotationTool rotationTool;

		public Tools(JSchemeEditor scheme) {
			this.scheme = scheme;
		}

		public final AndCreationTool getAndCreationTool() {
			if (andCreationTool == null) {
				andCreationTool = new AndCreationTool(scheme);
			}
			return andCreationTool;
		}

		public final DefaultTool getDefaultTool() {
			if (defaultTool == null) {
				defaultTool = new DefaultTool(scheme);
			}
			return defaultTool;
		}
		public final InputCreationTool getInputCreationTool() {
			if (inputCreationTool == null) {
				inputCreationTool = new InputCreationTool(scheme);
			}
			return inputCreationTool;
		}
		public final NotCreationTool getNotCreationTool() {
			if (notCreationTool == null) {
				notCreationTool = new NotCreationTool(scheme);
			}
			return notCreationTool;
		}
		public final OrCreationTool getOrCreationTool() {
			if (orCreationTool == null) {
				orCreationTool = new OrCreationTool(scheme);
			}
			return orCreationTool;
		}
		public final OutputCreationTool getOutputCreationTool() {
			if (outputCreationTool == null) {
				outputCreationTool = new OutputCreationTool(scheme);
			}
			return outputCreationTool;
		}



		public final WireCreationTool getWireCreationTool() {
			if (wireCreationTool == null) {
				wireCreationTool = new WireCreationTool(scheme);
			}
			return wireCreationTool;
		}

		public final XorCreationTool getXorCreationTool() {
			if (xorCreationTool == null) {
				xorCreationTool = new XorCreationTool(scheme);
			}
			return xorCreationTool;
		}

		/**
		 * @return rotationTool
		 */
		public final RotationTool getRotationTool() {
			if (rotationTool == null) {
				rotationTool = new RotationTool(scheme);
			}
			return rotationTool;
		}
	}

	public final boolean isCalculatorsPaintingMode() {
		return calculatorsPaintingMode;
	}

	public final void setCalculatorsPaintingMode(boolean calculatorsPaintingMode) {
		this.calculatorsPaintingMode = calculatorsPaintingMode;
	}

	public final boolean isModificationMode() {
		return modificationMode;
	}

	/**
	 * Fires selection, undo/redo and mode events in that order on every call, even when the value
	 * does not change.
	 */
	public final void setModificationMode(boolean modificationMode) {
		this.modificationMode = modificationMode;
		fireSelectionChanged();
		fireUndoredoStateChanged();
		fireModoficationModeChanged();

	}

	public void addModificationModeListener(ModificationModeListener listener) {
		modificationListeners.add(listener);
	}

	public void removeModificationModeListener(ModificationModeListener listener) {
		modificationListeners.remove(listener);
	}

	/**
	 * Notifies each registered mode listener in the order of registration.
	 */
	private void fireModoficationModeChanged() {
		for (ModificationModeListener listener : modificationListeners) {
			listener.modificationModeChanged();
		}
	}

	/**
	 * @return calculator
	 */
	public final SchemeCalculator getCalculator() {
		return calculator;
	}

	/**
	 * @return calculatingColor
	 */
	public final Color getCalculatingColor() {
		return calculatingColor;
	}

	/**
	 * @param calculatingColor the calculatingColor to set
	 */
	public final void setCalculatingColor(Color calculatingColor) {
		this.calculatingColor = calculatingColor;
	}

	public void addUndoRedoListener(UndoRedoListener listener) {
		undoRedoListeners.add(listener);
	}

	public void removeUndoRedoListener(UndoRedoListener listener) {
		undoRedoListeners.remove(listener);
	}

	/**
	 * Called after every stack change so listeners can update undo and redo availability.
	 */
	private void fireUndoredoStateChanged() {
		for (UndoRedoListener listener : undoRedoListeners) {
			listener.undoRedoStateChanged();
		}
	}


	/**
	 * Precondition: the undo stack must not be empty, because getLast on an empty LinkedList
	 * throws NoSuchElementException; check undoStackIsEmpty first.
	 */
	public boolean nextUndoCommandIsModifying() {
		return undoStack.getLast().isModificatory();
	}

	/**
	 * Same precondition for the redo stack; check redoStackIsEmpty first.
	 */
	public boolean nextRedoCommandIsModifying() {
		return redoStack.getLast().isModificatory();
	}
	public boolean undoStackIsEmpty() {
		return undoStack.isEmpty();
	}

	public boolean redoStackIsEmpty() {
		return redoStack.isEmpty();
	}

	/**
	 * Elements are loaded before wires. Each load clears the selection and both stacks, and the
	 * changed flag is not touched.
	 */
	public void loadNewScheme(
			ArrayList<AbstractElementPresentation<? extends AbstractElement>> elementPresentations, 
			ArrayList<WireElementPresentation> wirePresentations) {
		clear();
		for (AbstractElementPresentation<? extends AbstractElement> presentation : elementPresentations) {
			loadElementPresentation(presentation);
		}
		for (WireElementPresentation wire : wirePresentations) {
			loadWireElementPresentation(wire);
		}
	}

	/**
	 * Removes every element and wire, turns off result painting, clears the selection and both
	 * stacks, and resets the size to MyFrame's initial dimensions.
	 */
	public void clear() {

		// Iterates over a copy because the removal methods change elementPresentations; looping
		// over the live list would throw ConcurrentModificationException.
		ArrayList<AbstractElementPresentation<? extends AbstractElement>> presentations =
				new ArrayList<AbstractElementPresentation<? extends AbstractElement>>(elementPresentations);
		for (AbstractElementPresentation<? extends AbstractElement> presentation : presentations) {
			removeElementPresentationFromStructure(presentation);
		}
		ArrayList<WireElementPresentation> wires = new ArrayList<WireElementPresentation>(wirePresentations);
		for (WireElementPresentation presentation : wires) {
			removeWireElementPresentationFromStructure(presentation);
		}
		setCalculatorsPaintingMode(false);
		clearSelection();
		undoRedoStackClear();
		// Notifies error listeners for the emptied model, since no error search runs here.
		model.fireSchemeErrorsChanged();
		setSize(MyFrame.SCHEME_INITIAL_WIDTH, MyFrame.SCHEME_INITIAL_HEIGHT);
		setPreferredSize(new Dimension(MyFrame.SCHEME_INITIAL_WIDTH, MyFrame.SCHEME_INITIAL_HEIGHT));
		repaint();
	}

	/**
	 * Adds one presentation for loading, then drops the selection and all undo/redo history, so
	 * loading cannot be undone.
	 */
	public void loadElementPresentation(AbstractElementPresentation<? extends AbstractElement> presentation) throws IllegalStateException {
		addElementPresentationToStructure(presentation);

		clearSelection();
		undoRedoStackClear();
	}

	public void loadWireElementPresentation(WireElementPresentation wirePresentation) throws IllegalStateException {
		addWireElementPresentationToStructure(wirePresentation);
		clearSelection();
		undoRedoStackClear();
	}

	public final boolean isChanged() {
		return changed;
	}

	public final void setChanged(boolean changed) {
		this.changed = changed;
	}

	public boolean isEmpty() {
		return model.isEmpty();
	}

	public void newScheme(int width, int height) {
		setSize(MyFrame.SCHEME_INITIAL_WIDTH, MyFrame.SCHEME_INITIAL_HEIGHT);
		setPreferredSize(new Dimension(MyFrame.SCHEME_INITIAL_WIDTH, MyFrame.SCHEME_INITIAL_HEIGHT));
		newScheme();
	}

	/**
	 * Clears the scheme, runs an error search on the empty model and resets the changed flag, so a
	 * fresh scheme counts as unmodified.
	 */
	public void newScheme() {
		clear();
		clearSelection();
		undoRedoStackClear();
		model.searchErrors();
		setChanged(false);
		repaint();
	}
}
