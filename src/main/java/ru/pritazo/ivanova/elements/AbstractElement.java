/*
 * Logic element holding a list of input and a list of output connection points, plus separate
 * input and output counts. The constructor fills each list with as many new points owned by this
 * element as the given count, so counts and list sizes start equal. The protected add and remove
 * helpers change only the lists and the count setters change only the numbers, so subclasses must
 * keep the two in step.
 */
package ru.pritazo.ivanova.elements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.pritazo.ivanova.calculator.AbstractElementCalculator;

/**
 * This class corresponds to logic elements.
 * Contains of inputs and outputs.
 */
public abstract class AbstractElement extends AbstractSchemeComponent {
	private int inputCount;
	private int outputCount;

	// list of inputs and outputs
	private ArrayList<InputOutput> inputs = new ArrayList<InputOutput>();
	private ArrayList<InputOutput> outputs = new ArrayList<InputOutput>();

	protected AbstractElement(int ins, int outs, String elementName, JSchemeEditorModel schemeModel) {
		super(schemeModel, elementName);

		inputCount = ins;
		outputCount = outs;

		// initialize inputs and outputs
		this.initializeInputsOutPuts(inputs, InputOutputStatus.INPUT, ins);
		this.initializeInputsOutPuts(outputs, InputOutputStatus.OUTPUT, outs);
	}

	/**
	 * Appends number new points owned by this element; the scheme model is assigned by the
	 * superclass constructor first, so each point gets it.
	 */
	protected void initializeInputsOutPuts(ArrayList<InputOutput> inOuts, InputOutputStatus status, int number) {
		for (int i = 0; i < number; i++) {
			inOuts.add(new InputOutput(this, status, getSchemeModel()));
		}
	}

	protected void delInOut(int number, InputOutputStatus inOutStatus) {
		if (InputOutputStatus.INPUT == inOutStatus) {
			inputs.remove(number);
		} else {
			outputs.remove(number);
		}
	}

	protected void addInOut(int number, InputOutput inOut, InputOutputStatus inOutStatus) {
		if (InputOutputStatus.INPUT == inOutStatus) {
			inputs.add(number, inOut);
		} else {
			outputs.add(number, inOut);
		}
	}

	public final int getInputCount() {
		return inputCount;
	}

	public final int getOutputCount() {
		return outputCount;
	}

	protected void setInputCount(int inputCount) {
		this.inputCount = inputCount;
	}

	protected void setOutputCount(int outputCount) {
		this.outputCount = outputCount;
	}

	public final ArrayList<InputOutput> getInputs() {
		return inputs;
	}

	public final ArrayList<InputOutput> getOutputs() {
		return outputs;
	}

	/**
	 * Returns the live input list for INPUT and the output list for any other status; null is
	 * rejected.
	 */
	public final ArrayList<InputOutput> getInputsOutputs(InputOutputStatus status) throws IllegalArgumentException {
		if (status == null) {
			throw new IllegalArgumentException();
		}
		if (status == InputOutputStatus.INPUT) {
			return inputs;
		} else {
			return outputs;
		}
	}

	/**
	 * Snapshot with inputs first, then outputs; it cannot be modified and does not follow later
	 * changes to the element.
	 */
	public final List<InputOutput> getInputsAndOutputs() {
		ArrayList<InputOutput> inOuts = new ArrayList<InputOutput>(inputs);
		inOuts.addAll(outputs);
		return Collections.unmodifiableList(inOuts);
	}

	public abstract AbstractElement getCopy();

	/**
	 * Elements do not react when errors are added or cleared.
	 */
	@Override
	public void notifyAboutAddingError() {
		// nothing
	}

	@Override
	public void notifyAboutRemovingAllErrors() {
		// nothing
	}
	
	public abstract AbstractElementCalculator<? extends AbstractElement> getCalculator();
}
