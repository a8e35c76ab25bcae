/*
 * Declares one visit overload for each concrete kind of saving object: the four gates, In, Out,
 * wires, pins and their presentations. An object's accept can hand itself to the overload that
 * matches its own class.
 */
package ru.pritazo.ivanova.saveload;

import ru.pritazo.ivanova.elements.AndElement;
import ru.pritazo.ivanova.elements.DataInElement;
import ru.pritazo.ivanova.elements.DataOutElement;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.NotElement;
import ru.pritazo.ivanova.elements.OrElement;
import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.elements.XorElement;
import ru.pritazo.ivanova.presentations.BasicElementPresentation;
import ru.pritazo.ivanova.presentations.DataInElementPresentation;
import ru.pritazo.ivanova.presentations.DataOutElementPresentation;
import ru.pritazo.ivanova.presentations.InputOutputPresentation;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

/**
 * Builds the saved form of each kind of saving object.
 * 
 * @param <T> type of the saved form
 */
public interface Visitor<T> {

	T visit(AndElement element);

	T visit(OrElement element);

	T visit(XorElement element);

	T visit(NotElement element);

	T visit(DataInElement element);

	T visit(DataOutElement element);

	T visit(WireElement element);

	/**
	 * Pins get a saved form of their own, which is what lets loaders register input and output ids
	 * one by one.
	 */
	T visit(InputOutput element);

	/**
	 * One overload serves the presentations of all four gates, in line with the single basic
	 * presentation loader.
	 */
	T visit(BasicElementPresentation presentation);

	T visit(DataInElementPresentation presentation);

	T visit(DataOutElementPresentation presentation);

	T visit(WireElementPresentation presentation);

	T visit(InputOutputPresentation presentation);
}
