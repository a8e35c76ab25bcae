package ru.pritazo.ivanova.editor.utils;

import java.awt.Cursor;

import javax.swing.JComponent;

/**
 * Container for scheme cursor types.
 */
public class CursorUtils {

    /**
     * Sets crosshair cursor picture.
     *
     * @param component
     *            component for which user has clicked
     */
    public static void setCrosshairCursor(JComponent component) {
        // Each setter replaces whatever cursor the component had; the change is seen only while
        // the pointer is over that component.
        component.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    }

    /**
     * Sets default cursor picture.
     *
     * @param component
     *            component for which user has clicked
     */
    public static void setDefaultCursor(JComponent component) {
        component.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Sets move cursor picture.
     *
     * @param component
     *            component for which user has clicked
     */
    public static void setMoveCursor(JComponent component) {
        component.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }

    /**
     * Sets resize field corner cursor picture.
     *
     * @param component
     *            component for which user has clicked
     */
    public static void setNEResizeCursor(JComponent component) {
        // NE and NW cursors are the diagonal resize shapes used for field corners.
        component.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
    }

    /**
     * Sets resize field corner cursor picture.
     *
     * @param component
     *            component for which user has clicked
     */
    public static void setNWResizeCursor(JComponent component) {
        component.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
    }

    /**
     * Gets new crosshair cursor picture.
     *
     * @return new crosshair cursor
     */
    public static Cursor getCrosshairCursor() {
        // Cursor.getPredefinedCursor hands back a shared cached instance, so these getters do not
        // build a new cursor on each call despite the "new" in their docs.
        return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
    }

    /**
     * Gets new default cursor picture.
     *
     * @return new default cursor
     */
    public static Cursor getDefaultCursor() {
        return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    }

    /**
     * Gets new move cursor picture.
     *
     * @return new move cursor
     */
    public static Cursor getMoveCursor() {
        return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
    }

    /**
     * Gets new resize field corner cursor picture.
     *
     * @return new resize field corner cursor
     */
    public static Cursor getNEResizeCursor() {
        return Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
    }

    /**
     * Gets new resize field corner cursor picture.
     *
     * @return new resize field corner cursor
     */
    public static Cursor getNWResizeCursor() {
        return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
    }

    /**
     * Gets new resize field side middle cursor picture.
     *
     * @return new resize field side middle cursor
     */
    public static Cursor getWResizeCursor() {
        // W and N cursors are the side-middle resize shapes; there is no setter for them, only
        // these getters.
        return Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
    }

    /**
     * Gets new resize field side middle cursor picture.
     *
     * @return new resize field side middle cursor
     */
    public static Cursor getNResizeCursor() {
        return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
    }

    /**
     * Set new cursor to component.
     *
     * @param component
     *            component where cursor is used
     * @param cursor
     *            cursor which will be set
     */
    public void setCursor(JComponent component, Cursor cursor) {
        // Instance method, unlike the rest of this class, so a caller needs a CursorUtils object
        // to use it.
        component.setCursor(cursor);
    }

}
