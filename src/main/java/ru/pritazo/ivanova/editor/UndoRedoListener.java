package ru.pritazo.ivanova.editor;

/**
 * Simple interface for adding to undoRedoManager. 
 */

public interface UndoRedoListener {
    
    /**
     * Do specific logic when the State of UndoRedoManager is changed.
     */
    void undoRedoStateChanged();
    
}
