/*
 * Called by the scheme model after each error search.
 */
package ru.pritazo.ivanova.elements;

public interface SchemeErrorsListener {
    void schemeErrorsChanged();
}
