/*
 * Input data element with no inputs and an output list that starts with two points and can grow.
 * Changing outputs through setOutputCount, addInOut or delInOut reruns the scheme model's error
 * search, while incOutputCount changes only the count.
 */
package ru.pritazo.ivanova.elements;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.calculator.AbstractElementCalculator;
import ru.pritazo.ivanova.calculator.DataInElementCalculator;
import ru.pritazo.ivanova.saveload.Visitor;

public class DataInElement extends AbstractDataElement {
	public DataInElement(JSchemeEditorModel schemeModel) {
		super(0, 2, "In", schemeModel);
	}
	
	@Override
	protected void setInputCount(int inputCount) {
		throw new UnsupportedOperationException("DataInElement have no inputs");
	}
	
	public void incOutputCount() {
		super.setOutputCount(getOutputCount() + 1);
	}
	
	/**
	 * Growing appends new outputs to match, so going from 2 to 4 adds two. Shrinking only lowers
	 * the count and leaves the list as it is.
	 */
	@Override
	public void setOutputCount(int outputCount) {
		if (outputCount > getOutputCount()) {
			int addCount = outputCount - getOutputCount();
			super.setOutputCount(outputCount);
			this.initializeInputsOutPuts(getOutputs(), InputOutputStatus.OUTPUT, addCount);
		} else {
			super.setOutputCount(outputCount);
		}
		
		getSchemeModel().searchErrors();
	}
	
	public void delInOut(int number) {
		super.delInOut(number, InputOutputStatus.OUTPUT);
		getSchemeModel().searchErrors();
	}
	
	public void addInOut(int number, InputOutput inOut) {
		super.addInOut(number, inOut, InputOutputStatus.OUTPUT);
		incOutputCount();
		getSchemeModel().searchErrors();
	}

	/**
	 * The copy gets its own buffer with the same bits and exactly as many outputs; wires are not
	 * copied.
	 */
	@Override
	public DataInElement getCopy() {
		DataInElement dataInElement = new DataInElement(getSchemeModel());
		dataInElement.setBits(getBits() == null ? null : new StringBuffer(getBits()));
		// Removes surplus outputs from the highest index down so that indices stay valid. delInOut
		// keeps the count, so setOutputCount then sets it, adding outputs when the source has more
		// than two.
		for (int i = dataInElement.getOutputCount() - 1; i >= getOutputCount(); i--) {
			dataInElement.delInOut(i);
		}
		dataInElement.setOutputCount(getOutputCount());
		return dataInElement;
	}

	@Override
	public AbstractElementCalculator<? extends AbstractElement> getCalculator() {		
		return new DataInElementCalculator(this);
	}
	
	@Override
	public String getTagName() {
		return "dataInElement";
	}

	/**
	 * Each addInOut raises the count by one, so the loop appends the difference at the end, for
	 * example two outputs when going from 2 to 4. Nothing is added when count is not larger than
	 * the current number.
	 */
	@Override
	public void ensureInOutCount(int count) {
		for (int i = getOutputCount(); i < count; i++) {
			addInOut(getOutputCount(), new InputOutput(this, InputOutputStatus.OUTPUT, getSchemeModel()));
		}
	}
	
	public Element accept(Visitor<Element> v) {
		return v.visit(this);
	}
}
