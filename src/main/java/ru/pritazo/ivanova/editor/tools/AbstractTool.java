package ru.pritazo.ivanova.editor.tools;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.editor.utils.CursorUtils;

/**
 * Routes only left-button events to the do* hooks, and notifies listeners when a tool finishes its
 * work.
 */
public abstract class AbstractTool implements Tool {

	/**
	 * This code allows not to handle single mouse clicking
	 */
	public static final int MINIMAL_DRAG_COUNT = 2;

	/**
	 * Records the button of the last press; any non-left press is stored as BUTTON3 so that later
	 * drags are ignored.
	 */
	private int lastPressedButton = 0;

	protected final JSchemeEditor scheme;

	private Cursor defaultCursor = CursorUtils.getDefaultCursor();

	private final HashSet<WorkFinishListener> finishListeners = new HashSet<WorkFinishListener>();

	protected AbstractTool(JSchemeEditor scheme) {
		this.scheme = scheme;
	}

	/**
	 * Returns cursor corresponding to the tool.
	 */
	public final Cursor getDefaultCursor() {
		return defaultCursor;
	}

	protected final void setDefaultCursor(Cursor defaultCursor) {
		this.defaultCursor = defaultCursor;
	}

	/**
	 * Returns scheme where the tool works.
	 */
	public final JSchemeEditor getScheme() {
		return scheme;
	}

	public void paintUnder(Graphics g) {
		// This method does nothing. Subclasses may override it.
	}

	public void paintAbove(Graphics g) {
		// This method does nothing. Subclasses may override it.
	}

	/**
	 * Supposition is made that all actions ought to be made when the left
	 * mouse button is pushed.
	 */
	protected boolean isLeftClick(MouseEvent e) {
		// A non-left button, including the middle button, is never passed on to the click, press
		// or release hooks.
		if (e.getButton() == MouseEvent.BUTTON1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Life cycle: <br>
	 * mouse entered <br>
	 * mouse pressed <br>
	 * mouse dragged(multiple) <br>
	 * mouse released <br>
	 * mouse clicked <br>
	 * mouse exited <br>
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		if (!isLeftClick(e)) {
			return;
		}
		doMouseClicked(e);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (!isLeftClick(e)) {
			// Drag events carry no reliable button, so the press decides whether the following
			// drags reach doMouseDragged.
			lastPressedButton = MouseEvent.BUTTON3;
			return;
		}
		lastPressedButton = MouseEvent.BUTTON1;
		doMousePressed(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (!isLeftClick(e)) {
			return;
		}
		doMouseReleased(e);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// Enter and exit are forwarded for every button.
		doMouseEntered(e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		doMouseExited(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (lastPressedButton == MouseEvent.BUTTON3) {
			return;
		}
		doMouseDragged(e);
	}

	/**
	 * This method is called when the left mouse button is clicked. Tools
	 * process click actions in this method.
	 */
	protected void doMouseClicked(MouseEvent e) {
		// really does nothing
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// does nothing
	}

	protected void doMousePressed(MouseEvent e) {
		// really does nothing
	}

	protected void doMouseReleased(MouseEvent e) {
		// really does nothing
	}

	protected void doMouseDragged(MouseEvent e) {
		// really does nothing
	}

	protected void doMouseEntered(MouseEvent e) {
		// really does nothing
	}

	protected void doMouseExited(MouseEvent e) {
		// really does nothing
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// really does nothing
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// really does nothing
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// really does nothing
	}

	/**
	 * Clients can use this method to get informed when a tool finishes its
	 * work.
	 */
	public void addWorkFinishListener(WorkFinishListener listener) {
		// Backed by a HashSet, so adding the same listener twice registers it once; notification
		// order is unspecified.
		finishListeners.add(listener);
	}

	/**
	 * Use this method to unsubscribe listeners from tool work finishing events.
	 */
	public void removeFinishListener(WorkFinishListener listener) {
		finishListeners.remove(listener);
	}

	/**
	 * Tools extenders can use this method to notify other objects that the work
	 * is finished.
	 */
	protected void fireWorkFinishedEvent() {
		// Listeners must not add or remove listeners during this loop, or the HashSet iterator
		// throws.
		for (WorkFinishListener listener : finishListeners) {
			listener.workFinished();
		}
	}
}
