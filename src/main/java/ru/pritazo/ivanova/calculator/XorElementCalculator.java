/*
 * Two-input gate whose output is 1 only when its inputs differ; for example, 1 and 1 give 0.
 */
package ru.pritazo.ivanova.calculator;

import ru.pritazo.ivanova.elements.AbstractElement;

public class XorElementCalculator extends AbstractDoubleArgumentOperationElement<AbstractElement> {

    public XorElementCalculator(AbstractElement element) {
        super(element);
    }

    @Override
    protected boolean doOperation(boolean x, boolean y) {
        return x ^ y;
    }

}
