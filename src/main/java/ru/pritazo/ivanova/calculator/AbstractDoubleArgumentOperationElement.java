/*
 * Base for two-input gates: once both inputs hold a bit, doCalculate passes input 0 and input 1 to
 * doOperation and stores the result in output 0.
 */
package ru.pritazo.ivanova.calculator;

import ru.pritazo.ivanova.elements.AbstractElement;

public abstract class AbstractDoubleArgumentOperationElement<E extends AbstractElement> extends AbstractElementCalculator<E> {

    protected AbstractDoubleArgumentOperationElement(E element) {
        super(element);
    }

    @Override
    public boolean doCalculate() {
        // While either input is missing, it returns false and leaves the output untouched, so a
        // later step retries.
        if (inputsIsFilled()) {
            boolean x = getInputBits().get(0).getBit();
            boolean y = getInputBits().get(1).getBit();
            getOutputBits().get(0).setBit(doOperation(x, y));
            return true;
        } else {
            return false;
        }
    }

    protected abstract boolean doOperation(boolean x, boolean y);

}
