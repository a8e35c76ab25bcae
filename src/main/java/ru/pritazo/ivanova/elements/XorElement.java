/*
 * Basic scheme element of the "Xor" kind. getCalculator builds a fresh XorElementCalculator bound
 * to this element on each call, getCopy makes a new element on the same model, and accept hands
 * this element to the visitor's XorElement overload, which returns a DOM element.
 */
package ru.pritazo.ivanova.elements;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.calculator.AbstractElementCalculator;
import ru.pritazo.ivanova.calculator.XorElementCalculator;
import ru.pritazo.ivanova.saveload.Visitor;

public class XorElement extends AbstractBasicElement {

    public XorElement(final JSchemeEditorModel schemeModel) {
        super(2, 1, "Xor", schemeModel);
    }

    public XorElement getCopy() {
        return new XorElement(getSchemeModel());
    }

    @Override
    public AbstractElementCalculator<? extends AbstractElement> getCalculator() {
        return new XorElementCalculator(this);
    }
    
    public String getTagName() {
        return "xorElement";
    }

    public Element accept(Visitor<Element> v) {
        return v.visit(this);
    }

}
