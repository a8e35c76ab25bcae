/*
 * Presents a data output element whose inputs can be added, removed and reinserted while editing,
 * mirroring the data input presentation but working on inputs. Each input added through
 * setInputCount gets its own deletion service element. Double clicks are not accepted.
 */
package ru.pritazo.ivanova.presentations;

import java.awt.Point;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.DataOutElement;
import ru.pritazo.ivanova.elements.InputOutputStatus;
import ru.pritazo.ivanova.saveload.Visitor;

/**
 * 
 * Data ouputs elements of the scheme.
 * 
 */
public class DataOutElementPresentation extends
		AbstractDataElementPresentation<DataOutElement> {
	/**
	 * Constructor.
	 * 
	 * @param elementModel
	 * @param loc
	 * @param scheme
	 */
	public DataOutElementPresentation(DataOutElement elementModel, Point loc,
			JSchemeEditor scheme) {
		super(elementModel, loc, scheme, DataInDataOutElementStatus.DATA_OUT);
	}

	/**
	 * Initializes service elements.
	 */
	@Override
	protected void fillServiceElements() {
		serviceElements.add(new InOutIncServiceElementsPresentation(this,
				getStatus()));
		fillInOutDec(inputPresentations);
	}

	public void setInputCount(int count) {
		// Reading the old size before ensureInputsSize lets the loop add deletion service elements
		// only for new inputs; e.g. 1 input grown to 3 gives elements for indexes 1 and 2.
		int oldSize = inputPresentations.size();
		// The model must grow first, since new input presentations are built from
		// getModel().getInputs() at their indexes.
		getModel().setInputCount(count);
		ensureInputsSize(count);
		for (int i = oldSize; i < count; i++) {
			serviceElements.add(new InOutDelServiceElementPresentatrion(this,
					inputPresentations.get(i), getStatus()));
		}
	}

	@Override
	public InputOutputPresentation addLastInOut() {
		setInputCount(getModel().getInputCount() + 1);
		return getInputPresentations().get(getModel().getInputCount() - 1);
	}

	@Override
	public InputOutputPresentation delInOut(int number) {
		// The model input is deleted, then its presentation; then the model count is lowered and
		// the remaining input points are recomputed.
		getModel().delInOut(number);
		InputOutputPresentation delInOut = delInOutPresentation(number,
				InputOutputStatus.INPUT);
		getModel().setInputCount(getModel().getInputCount() - 1);
		fillInputOutputPoints();
		return delInOut;
	}

	@Override
	public void addInOut(int number,
			InputOutputPresentation inOutputPresentation) {
		getModel().addInOut(number, inOutputPresentation.getModel());
		addInOutPresentation(number, inOutputPresentation,
				InputOutputStatus.INPUT);
	}

	@Override
	public int getInOutCount() {
		// Counts presentations, not the model's inputs.
		return getInputPresentations().size();
	}

	@Override
	public DataOutElementPresentation doGetCopy() {
		return new DataOutElementPresentation(getModel().getCopy(),
				getLocation(), getScheme());
	}
	
	@Override
	public boolean doubleClickAcceptable() {
		return false;
	}
	
	@Override
	public void acceptDoubleClick(String bits)
			throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Element accept(Visitor<Element> v) {
		return v.visit(this);
	}
}
