/*
 * Two-input gate whose output is the logical AND of its inputs; for example, 1 and 0 give 0.
 */
package ru.pritazo.ivanova.calculator;

import ru.pritazo.ivanova.elements.AbstractElement;

public class AndElementCalculator extends AbstractDoubleArgumentOperationElement<AbstractElement> {

    public AndElementCalculator(AbstractElement element) {
        super(element);
    }

    @Override
    protected boolean doOperation(boolean x, boolean y) {
        return x & y;
    }

}
