package ru.pritazo.ivanova.elements;

//This class corresponds to the special Elements: DataInElement and DataOutElement
public abstract class AbstractDataElement extends AbstractElement {
	public static final int INITIAL_IN_COUNT = 2;
	public static final int INITIAL_OUT_COUNT = 1;

	private int value;//decimal value of the element data table
	private StringBuffer bits;//bits of the element data table

	/**
	 * Value and bits start unset, so dataIsSet is false until setBits is called with a non-null
	 * buffer.
	 */
	protected AbstractDataElement(int ins, int outs, String elementName, JSchemeEditorModel schemeModel) {
		super(ins, outs, elementName, schemeModel);
	}

	public final int getValue() {
		return value;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	public final StringBuffer getBits() {
		return bits;
	}

	/**
	 * The buffer is stored as given, not copied; a caller editing it later changes this element's
	 * data without any validation event.
	 */
	public final void setBits(StringBuffer bits) {
		this.bits = bits;
		getSchemeModel().fireValidationStateChanged();//bits always change through this method
	}

	public boolean dataIsSet() {
		if (bits != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Goes through setBits so clearing also fires the validation event.
	 */
	public void clearData() {
		setBits(null);
	}

	public abstract void ensureInOutCount(int count);
}
