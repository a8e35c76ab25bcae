/*
 * One-input gate: once input 0 holds a bit, it writes the negation to output 0, so 1 becomes 0.
 * Until then doCalculate returns false and writes nothing.
 */
package ru.pritazo.ivanova.calculator;

import ru.pritazo.ivanova.elements.AbstractElement;

public class NotElementCalculator extends AbstractElementCalculator<AbstractElement> {

    public NotElementCalculator(AbstractElement element) {
        super(element);
    }

    @Override
    protected boolean doCalculate() {
        if (inputsIsFilled()) {
            boolean x = getInputBits().get(0).getBit();
            getOutputBits().get(0).setBit(!x);
            return true;
        } else {
            return false;
        }
    }

}
