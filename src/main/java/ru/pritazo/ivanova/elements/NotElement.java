/*
 * Basic scheme element of the "Not" kind. getCalculator builds a fresh NotElementCalculator bound
 * to this element on each call, getCopy makes a new element on the same model, and accept hands
 * this element to the visitor's NotElement overload, which returns a DOM element.
 */
package ru.pritazo.ivanova.elements;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.calculator.AbstractElementCalculator;
import ru.pritazo.ivanova.calculator.NotElementCalculator;
import ru.pritazo.ivanova.saveload.Visitor;

public class NotElement extends AbstractBasicElement {

    public NotElement(final JSchemeEditorModel schemeModel) {
        super(1, 1, "Not", schemeModel);
    }
    
    public NotElement getCopy() {
        return new NotElement(getSchemeModel());
    }

    @Override
    public AbstractElementCalculator<? extends AbstractElement> getCalculator() {
        return new NotElementCalculator(this);
    }

    @Override
    public String getTagName() {
        return "notElement";
    }

    public Element accept(Visitor<Element> v) {
        return v.visit(this);
    }

}
