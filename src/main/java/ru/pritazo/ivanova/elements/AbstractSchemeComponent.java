/*
 * Shared base for scheme parts that keeps the owning scheme model, a name and a set of errors, and
 * classifies that set. It counts as a warning only when the set is non-empty and every entry is a
 * warning, and as an error when at least one entry is not a warning. It counts as information in
 * either case, that is whenever the set is non-empty.
 */
package ru.pritazo.ivanova.elements;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Element;

import ru.pritazo.ivanova.saveload.SavingObject;

//contains errors and SchemeEditorModel
public abstract class AbstractSchemeComponent implements SavingObject<Element> {
	private final JSchemeEditorModel schemeModel;

	private HashSet<ru.pritazo.ivanova.elements.errors.Error> errors = new HashSet<ru.pritazo.ivanova.elements.errors.Error>();
	
	private String name;

	protected AbstractSchemeComponent(JSchemeEditorModel schemeModel, String elementName) {
		this.schemeModel = schemeModel;
		name = elementName;
	}

	public final String getName() {
		return name;
	}

	public final JSchemeEditorModel getSchemeModel() {
		return schemeModel;
	}

	public final Set<ru.pritazo.ivanova.elements.errors.Error> getErrors() {
		return Collections.unmodifiableSet(errors);
	}

	/**
	 * Errors already in the set, by equals, are ignored and trigger no notification.
	 */
	public void addError(ru.pritazo.ivanova.elements.errors.Error error) {
		if (!errors.contains(error)) {
			errors.add(error);
			notifyAboutAddingError();
		}
	}

	/**
	 * The hook runs before the set is cleared, so it still sees the old errors.
	 */
	public final void clearErrors() {
		notifyAboutRemovingAllErrors();
		errors.clear();
	}

	public abstract String getTagName();

	public abstract void notifyAboutAddingError();

	public abstract void notifyAboutRemovingAllErrors();

	public boolean isError() {
		if (errors.size() == 0 || isWarning()) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isWarning() {
		boolean warning = true;
		for (ru.pritazo.ivanova.elements.errors.Error error : errors) {
			warning = error.isWarning() && warning;
		}
		
		if (errors.size() == 0 || !warning) {
			return false;
		} else {
			return true;
		}
	}
	
	public boolean isInformation() {
		if (isError() || isWarning()) {
			return true;
		} else {
			return false;
		}
	}
}
