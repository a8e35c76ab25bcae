/*
 * Presents a data input element whose outputs can be added, removed and reinserted while editing,
 * keeping the model's output list and the output presentations in step. Each output added through
 * setOutputCount gets its own deletion service element. A double click turns a string of 0 and 1
 * characters, one per output, into an EnterInputCommand queued on the scheme.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Point;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.editor.EnterInputCommand;
import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.DataInElement;
import ru.pritazo.ivanova.elements.InputOutputStatus;
import ru.pritazo.ivanova.saveload.Visitor;

/**
 * 
 * 
 * Data input presentation class which facilitates using of data input in the
 * scheme editor.
 * 
 */
public class DataInElementPresentation extends
		AbstractDataElementPresentation<DataInElement> {
	/**
	 * Constructor.
	 * 
	 * @param elementModel
	 * @param loc
	 * @param scheme
	 */
	public DataInElementPresentation(DataInElement elementModel, Point loc,
			JSchemeEditor scheme) {
		super(elementModel, loc, scheme, DataInDataOutElementStatus.DATA_IN);
	}

	/**
	 * Initializes service elements.
	 */
	@Override
	protected void fillServiceElements() {
		serviceElements.add(new InOutIncServiceElementsPresentation(this,
				getStatus()));
		fillInOutDec(outputPresentations);
	}

	public void setOutputCount(int count) {
		// The old size is read before the model changes so that the loop below creates deletion
		// service elements only for newly built outputs; e.g. 2 outputs grown to 4 gives elements
		// for indexes 2 and 3, and shrinking adds none.
		int oldSize = outputPresentations.size();
		// The model count is set first because ensureOutputsSize builds each new presentation from
		// getModel().getOutputs() at its index.
		getModel().setOutputCount(count);
		ensureOutputsSize(count);
		for (int i = oldSize; i < count; i++) {
			serviceElements.add(new InOutDelServiceElementPresentatrion(this,
					outputPresentations.get(i), getStatus()));
		}
	}

	@Override
	public InputOutputPresentation addLastInOut() {
		setOutputCount(getModel().getOutputCount() + 1);
		// After the increment the new output is the last one; e.g. count 3 becomes 4 and index 3
		// is returned.
		return getOutputPresentations().get(getModel().getOutputCount() - 1);
	}

	@Override
	public InputOutputPresentation delInOut(int number) {
		// The model output is removed first, then its presentation; the count is lowered
		// afterwards and the remaining outputs are repositioned.
		getModel().delInOut(number);
		InputOutputPresentation delInOut = delInOutPresentation(number,
				InputOutputStatus.OUTPUT);
		getModel().setOutputCount(getModel().getOutputCount() - 1);
		fillInputOutputPoints();
		return delInOut;
	}

	@Override
	public void addInOut(int number,
			InputOutputPresentation inOutputPresentation) {
		getModel().addInOut(number, inOutputPresentation.getModel());
		addInOutPresentation(number, inOutputPresentation,
				InputOutputStatus.OUTPUT);
	}

	@Override
	public int getInOutCount() {
		return getOutputPresentations().size();
	}

	@Override
	public DataInElementPresentation doGetCopy() {
		return new DataInElementPresentation(getModel().getCopy(),
				getLocation(), getScheme());
	}
	
	@Override
	public boolean doubleClickAcceptable() {
		return true;
	}

	@Override
	public void acceptDoubleClick(String bits) throws IllegalArgumentException {
		// An empty string queues the command with null bits instead of a value.
		if ("".equals(bits)) {
			getScheme().addCommand(
					new EnterInputCommand(getScheme(), this, null));
			return;
		}
		// With 3 outputs, "101" passes, "10" fails the length check and "1a1" fails the character
		// check.
		if (bits.length() != getModel().getOutputCount()) {
			throw new IllegalArgumentException(
					"Error: wrong number of chars.");
		}
		char[] chars = bits.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] != '0' && chars[i] != '1') {
				throw new IllegalArgumentException("Error: illegal char.");
			}
		}
		getScheme().addCommand(
				new EnterInputCommand(getScheme(), this, new StringBuffer(bits)));
	}

	@Override
	public Element accept(Visitor<Element> v) {
		return v.visit(this);
	}
}
