/*
 * Holds one element's calculation state: one slot per input and per output, each holding a shared
 * BitKeeper or null, plus a flag that calculate sets once the subclass's doCalculate succeeds.
 * SchemeCalculator fills the slots through the package-private add methods, then repeatedly calls
 * inputsIsFilled and calculate. Subclasses read the input slots and write the output slots.
 */
package ru.pritazo.ivanova.calculator;

import java.util.ArrayList;

import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.InputOutputStatus;

public abstract class AbstractElementCalculator<E extends AbstractElement> {

    private final E element;
    private final ArrayList<BitKeeper> inputBits;
    private final ArrayList<BitKeeper> outputBits;
    private boolean calculated = false;

    protected AbstractElementCalculator(E element) {
        this.element = element;
        // Both lists are pre-filled with nulls up to the element's counts, so slots can be set by
        // index and addBitKeeper's range check uses those counts.
        inputBits = new ArrayList<BitKeeper>(element.getInputCount());
        outputBits = new ArrayList<BitKeeper>(element.getOutputCount());
        for (int i = 0; i < element.getInputCount(); i++) {
            inputBits.add(null);
        }
        for (int i = 0; i < element.getOutputCount(); i++) {
            outputBits.add(null);
        }
    }

    /**
     * @return the element
     */
    public final E getElement() {
        return element;
    }

    /**
     * Any status other than INPUT, null included, yields the output list.
     */
    public ArrayList<BitKeeper> getInputOutputBits(InputOutputStatus status) {
        if (InputOutputStatus.INPUT == status) {
            return inputBits;
        } else {
            return outputBits;
        }
    }

    /**
     * @return the inputBits
     */
    public final ArrayList<BitKeeper> getInputBits() {
        return inputBits;
    }

    /**
     * @return the outputBits
     */
    public final ArrayList<BitKeeper> getOutputBits() {
        return outputBits;
    }

    /**
     * An element with no inputs counts as filled, since the loop has nothing to reject.
     */
    public boolean inputsIsFilled() {
        for (BitKeeper bit : inputBits) {
            if (bit == null || bit.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return the calculated
     */
    public final boolean isCalculated() {
        return calculated;
    }

    /**
     * @param calculated the calculated to set
     */
    public final void setCalculated(boolean calculated) {
        this.calculated = calculated;
    }

    /**
     * The first keeper wins. An occupied slot keeps its keeper and returns it; an empty slot takes
     * bitKeeper and returns null. For example, a second keeper offered to output 0 gets back the
     * first one instead of replacing it.
     */
    private BitKeeper addBitKeeper(int index, BitKeeper bitKeeper, ArrayList<BitKeeper> bitList)
            throws IllegalArgumentException {
        if (index < 0 || index >= bitList.size()) {
            throw new IllegalArgumentException("Illegal index.");
        }
        if (bitList.get(index) != null) {
            return bitList.get(index);
        } else {
            bitList.set(index, bitKeeper);
            return null;
        }
    }

    BitKeeper addInputBitKeeper(int index, BitKeeper bitKeeper) throws IllegalArgumentException {
        return addBitKeeper(index, bitKeeper, this.inputBits);
    }

    BitKeeper addOutputBitKeeper(int index, BitKeeper bitKeeper) throws IllegalArgumentException {
        return addBitKeeper(index, bitKeeper, this.outputBits);
    }

    BitKeeper addInputOutputBitKeeper(int index, BitKeeper bitKeeper, InputOutputStatus status)
            throws IllegalArgumentException {
        if (InputOutputStatus.INPUT == status) {
            return addInputBitKeeper(index, bitKeeper);
        } else {
            return addOutputBitKeeper(index, bitKeeper);
        }
    }

    public final boolean calculate() {
        // A true result is cached. A false one leaves calculated unset, so the next call runs
        // doCalculate again.
        if (!calculated) {
            calculated = doCalculate();
        }
        return calculated;
    }

    protected abstract boolean doCalculate() throws IllegalStateException;

    /**
     * '0' maps to false and '1' to true; any other character throws IllegalArgumentException.
     */
    public static boolean parseToBit(char c) throws IllegalArgumentException {
        switch(c) {
        case ('0'):
            return false;
        case ('1'):
            return true;
        default:
            throw new IllegalArgumentException();
        }
    }

    public static char parseToChar(boolean b) throws IllegalArgumentException {
        return b ? '1' : '0';
    }

}
