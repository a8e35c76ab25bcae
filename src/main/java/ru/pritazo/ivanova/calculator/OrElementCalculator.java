/*
 * Two-input gate whose output is the logical OR of its inputs; for example, 1 and 0 give 1.
 */
package ru.pritazo.ivanova.calculator;

import ru.pritazo.ivanova.elements.AbstractElement;

public class OrElementCalculator extends AbstractDoubleArgumentOperationElement<AbstractElement> {

    public OrElementCalculator(AbstractElement element) {
        super(element);
    }

    @Override
    protected boolean doOperation(boolean x, boolean y) {
        return x | y;
    }

}
