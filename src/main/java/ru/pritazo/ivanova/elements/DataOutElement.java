/*
 * Output data element with one input that can grow and no outputs. setInputCount, addInOut and
 * delInOut rerun the scheme model's error search, while incInputCount changes only the count.
 */
package ru.pritazo.ivanova.elements;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.calculator.AbstractElementCalculator;
import ru.pritazo.ivanova.calculator.DataOutElementCalculator;
import ru.pritazo.ivanova.saveload.Visitor;

public class DataOutElement extends AbstractDataElement {
	public DataOutElement(JSchemeEditorModel schemeModel) {
		super(1, 0, "Out", schemeModel);
	}

	@Override
	protected void setOutputCount(int outputCount) {
		throw new UnsupportedOperationException("DataOutElement have no outputs");
	}
	
	public void incInputCount() {
		super.setInputCount(getInputCount() + 1);
	}
	
	/**
	 * Growing appends new inputs, so going from 1 to 3 adds two. Shrinking only lowers the count
	 * and removes no list entries.
	 */
	@Override
	public void setInputCount(int inputCount) {
		if (inputCount > getInputCount()) {
			int addCount = inputCount - getInputCount();
			super.setInputCount(inputCount);
			this.initializeInputsOutPuts(getInputs(), InputOutputStatus.INPUT, addCount);
		} else {
			super.setInputCount(inputCount);
		}
		
		getSchemeModel().searchErrors();
	}	

	public void delInOut(int number) {
		super.delInOut(number, InputOutputStatus.INPUT);
		getSchemeModel().searchErrors();
	}
	
	public void addInOut(int number, InputOutput inOut) {
		super.addInOut(number, inOut, InputOutputStatus.INPUT);
		incInputCount();
		getSchemeModel().searchErrors();
	}
	
	/**
	 * Only the inputs are copied, exactly as many; stored data and wires are not.
	 */
	@Override
	public DataOutElement getCopy() {
		DataOutElement dataOutElement = new DataOutElement(getSchemeModel());
		// The fresh element has one input, so the loop removes it only when the source has none.
		// setInputCount then fixes the count or adds the missing inputs.
		for (int i = dataOutElement.getInputCount() - 1; i >= getInputCount(); i--) {
			dataOutElement.delInOut(i);
		}
		dataOutElement.setInputCount(getInputCount());
		return dataOutElement;
	}

	@Override
	public AbstractElementCalculator<? extends AbstractElement> getCalculator() {		
		return new DataOutElementCalculator(this);
	}
	
	@Override
	public String getTagName() {
		return "dataOutElement";
	}

	/**
	 * Appends inputs at the end until the target is reached. Each addInOut increments the count
	 * and triggers an error search.
	 */
	@Override
	public void ensureInOutCount(int count) {
		for (int i = getInputCount(); i < count; i++) {
			addInOut(getInputCount(), new InputOutput(this, InputOutputStatus.INPUT, getSchemeModel()));
		}
	}
	
	public Element accept(Visitor<Element> v) {
		return v.visit(this);
	}
}
