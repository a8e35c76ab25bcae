/*
 * Basic scheme element of the "Or" kind. getCalculator builds a fresh OrElementCalculator bound to
 * this element on each call, getCopy makes a new element on the same model, and accept hands this
 * element to the visitor's OrElement overload, which returns a DOM element.
 */
package ru.pritazo.ivanova.elements;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.calculator.AbstractElementCalculator;
import ru.pritazo.ivanova.calculator.OrElementCalculator;
import ru.pritazo.ivanova.saveload.Visitor;

public class OrElement extends AbstractBasicElement {

    public OrElement(final JSchemeEditorModel schemeModel) {
        super(2, 1, "Or", schemeModel);
        
    }

    @Override
    public OrElement getCopy() {
        return new OrElement(getSchemeModel());
    }

    @Override
    public AbstractElementCalculator<? extends AbstractElement> getCalculator() {
        return new OrElementCalculator(this);
    }

    @Override
    public String getTagName() {
        return "orElement";
    }
    
    public Element accept(Visitor<Element> v) {
        return v.visit(this);
    }
}
