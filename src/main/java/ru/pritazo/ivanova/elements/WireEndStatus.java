/*
 * Which end of a wire a point touches; getOther swaps START and END and keeps NO_ONE.
 */
package ru.pritazo.ivanova.elements;

public enum WireEndStatus {
    START, END, NO_ONE;
    
    public WireEndStatus getOther() {
        if (this.equals(START)) {
            return END;
        }
        if (this.equals(END)) {
            return START;
        }
        return NO_ONE;        
    }
}
