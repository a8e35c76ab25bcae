/*
 * Marks a connection point as input or output; the name becomes the point's tag name.
 */
package ru.pritazo.ivanova.elements;

/**
 * Input or output.
 *
 */
public enum InputOutputStatus {
    
    INPUT("input"),
    OUTPUT("output");
    
    private final String name;
    
    InputOutputStatus(String name) {this.name = name;}
    
    public final String getName() {return name;}


}
