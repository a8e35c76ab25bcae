/*
 * Called after each error search, after scheme-error listeners.
 */
package ru.pritazo.ivanova.elements;

public interface ValidationListener {
    void validationStateChanged();
}
