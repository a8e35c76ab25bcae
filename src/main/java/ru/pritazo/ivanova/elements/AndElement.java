/*
 * Two-input, one-output element named And. A copy is a fresh element on the same scheme model with
 * new connection points and no wires. The element builds an AndElementCalculator and hands itself
 * to a saving visitor.
 */
package ru.pritazo.ivanova.elements;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.calculator.AbstractElementCalculator;
import ru.pritazo.ivanova.calculator.AndElementCalculator;
import ru.pritazo.ivanova.saveload.Visitor;

public class AndElement extends AbstractBasicElement {	
	public AndElement(JSchemeEditorModel schemeModel) {
		super(2, 1, "And", schemeModel);
	}

	@Override
	public AndElement getCopy() {
		return new AndElement(getSchemeModel());
	}

	@Override
	public AbstractElementCalculator<? extends AbstractElement> getCalculator() {		
		return new AndElementCalculator(this);
	}

	@Override
	public String getTagName() {
		return "andElement";
	}

	public Element accept(Visitor<Element> v) {
		return v.visit(this);
	}
}
