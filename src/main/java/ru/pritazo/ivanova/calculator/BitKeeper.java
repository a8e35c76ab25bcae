package ru.pritazo.ivanova.calculator;

/**
 * Mutable holder for one bit shared between the two ends of a wire; null means no value has
 * arrived yet.
 */
public class BitKeeper {

    private Boolean bit;

    /**
     * @return the bit
     */
    public final Boolean getBit() {
        return bit;
    }

    /**
     * @param bit the bit to set
     */
    public final void setBit(Boolean bit) {
        this.bit = bit;
    }

    public boolean isEmpty() {
        if (bit == null) {
            return true;
        } else {
            return false;
        }
    }

}
