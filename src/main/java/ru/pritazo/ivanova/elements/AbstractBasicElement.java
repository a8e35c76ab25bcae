/*
 * Base for elements whose number of inputs and outputs is fixed when they are built: every setter
 * that would change a count or replace an input or output list throws
 * UnsupportedOperationException, so the lists made by the AbstractElement constructor stay as
 * built.
 */
package ru.pritazo.ivanova.elements;

import java.util.ArrayList;

//This class corresponds to the basic elements (non-special Elements) with constant inputs and outputs
public abstract class AbstractBasicElement extends AbstractElement {

	protected AbstractBasicElement(int ins, int outs, String elementName, JSchemeEditorModel schemeModel) {
		super(ins, outs, elementName, schemeModel);
	}

	@Override
	public void setInputCount(int inputCount) {
		throw new UnsupportedOperationException("inputsCount is constant");
	}
	
	@Override
	public void setOutputCount(int outputCount) {
		throw new UnsupportedOperationException("outputCount is constant");
	}	

	public final void setInputs(ArrayList<InputOutput> inputs) {
		throw new UnsupportedOperationException("inputs is constant");
	}

	public final void setOutputs(ArrayList<InputOutput> outputs) {
		throw new UnsupportedOperationException("inputs is constant");
	}

	/**
	 * The return type is narrowed, so copying a basic element needs no cast.
	 */
	@Override
	public abstract AbstractBasicElement getCopy();
}
