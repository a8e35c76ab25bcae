package ru.pritazo.ivanova.editor;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Base for editor actions that stores the title, accelerator and mnemonic in the standard Action
 * value map, so menus and toolbars can read them from there.
 */
public abstract class MyAbstractAction extends AbstractAction {

    /**
     * A constructor.
     * 
     * @param mnemonics
     *            KeyEvent for the action's mnemonic key.
     * @param accelStroke
     *            String for the action's accelerator key.
     * @param title
     *            Title of the action.
     */
    protected MyAbstractAction(int mnemonics, String accelStroke, String title) {
        super(title);
        // KeyStroke.getKeyStroke returns null for a string it cannot parse, so a malformed
        // accelerator leaves the action with no accelerator and no exception.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(accelStroke));
        putValue(MNEMONIC_KEY, mnemonics);
    }

    /**
     * A constructor.
     * 
     * @param title
     *            Title of the action.
     */
    protected MyAbstractAction(String title) {
        super(title);
    }

    /**
     * Get keystroke.
     * 
     * @return keystroke.
     */
    public KeyStroke getAccelerator() {
        // Returns null when the title-only constructor was used, because that constructor never
        // stores an accelerator.
        return (KeyStroke) getValue(ACCELERATOR_KEY);
    }

    /**
     * Get name.
     * 
     * @return name.
     */
    public String getName() {
        return (String) getValue(NAME);
    }
}
