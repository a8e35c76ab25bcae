/*
 * Combines mouse, mouse-motion and key listening with two painting hooks and a default cursor for
 * an editing tool.
 */
package ru.pritazo.ivanova.editor.tools;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public interface Tool extends MouseListener, MouseMotionListener, KeyListener {

	public void paintUnder(Graphics g);

	public void paintAbove(Graphics g);

	public Cursor getDefaultCursor();

}
