/*
 * Called by the scheme model after its input/output error set is rebuilt.
 */
package ru.pritazo.ivanova.elements;

public interface InputOutputErrorsListener {
    void inputOutputErrorsChanged();
}
