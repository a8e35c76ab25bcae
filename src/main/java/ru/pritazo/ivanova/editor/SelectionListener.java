package ru.pritazo.ivanova.editor;

/**
 * Simple interface for subscription to selection changes. 
 */
public interface SelectionListener {
    
    /**
     * Do specific logic when the selection is changed.
     */
    void selectionChanged();
    
}
