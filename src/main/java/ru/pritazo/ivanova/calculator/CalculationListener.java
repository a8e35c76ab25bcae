/*
 * Callbacks SchemeCalculator sends when a run starts, after each step, and when it finishes or
 * stops.
 */
package ru.pritazo.ivanova.calculator;

public interface CalculationListener {

    public void calculationStarted();

    public void calculationFinished();

    public void calculationStateChanged();

    public void calculationStopped();

}
