/*
 * Sink element: once every input holds a bit, it joins them in input order into a string of 0s and
 * 1s and stores it on the element, so inputs true, false, true give "101".
 */
package ru.pritazo.ivanova.calculator;

import ru.pritazo.ivanova.elements.DataOutElement;

public class DataOutElementCalculator extends AbstractElementCalculator<DataOutElement> {

    public DataOutElementCalculator(DataOutElement element) {
        super(element);
    }

    @Override
    protected boolean doCalculate() {
        if (inputsIsFilled()) {
            StringBuffer output = new StringBuffer();
            for (BitKeeper bit : getInputBits()) {
                output.append(AbstractElementCalculator.parseToChar(bit.getBit()));
            }
            getElement().setBits(output);
            return true;
        }
        return false;
    }

}
