/*
 * Source element that writes its entered bit string to its outputs, character i to output i, so
 * "10" sets output 0 true and output 1 false. Any character other than 0 or 1 throws from
 * parseToBit.
 */
package ru.pritazo.ivanova.calculator;

import ru.pritazo.ivanova.elements.DataInElement;

public class DataInElementCalculator extends AbstractElementCalculator<DataInElement> {

    public DataInElementCalculator(DataInElement element) {
        super(element);
    }

    @Override
    protected boolean doCalculate() throws IllegalStateException {
        StringBuffer bits = getElement().getBits();
        if (bits == null) {
            throw new IllegalStateException("Error: input data is not entered.");
        }
        for (int i = 0; i < bits.length(); i++) {
            getOutputBits().get(i).setBit(AbstractElementCalculator.parseToBit(bits.charAt(i)));
        }
        return true;
    }

}
