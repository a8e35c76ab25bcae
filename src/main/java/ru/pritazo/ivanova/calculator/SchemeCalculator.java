/*
 * Runs a logic scheme from a JSchemeEditorModel step by step. startCalculation collects each
 * element's calculator and links them with BitKeepers, so an output and every input wired to it
 * share one keeper. Each step lets every calculator whose inputs are all set compute, and a step
 * reports the run finished when no calculator is left waiting unfinished. The started flag ties
 * this together: nextStep builds the links lazily while it is false, and finishing or stop clears
 * it so the next run rebuilds them. Listeners hear of the start, each step, the finish and a stop.
 */
package ru.pritazo.ivanova.calculator;

import java.util.ArrayList;
import java.util.HashMap;

import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.InputOutputStatus;
import ru.pritazo.ivanova.elements.JSchemeEditorModel;
import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.elements.WireEndStatus;

public class SchemeCalculator {

    private final JSchemeEditorModel schemeModel;
    /**
     * Calculators in the model's element order, which is the order each step visits them.
     */
    private final ArrayList<AbstractElementCalculator<? extends AbstractElement>> calculators = 
        new ArrayList<AbstractElementCalculator<? extends AbstractElement>>();
    private final HashMap<AbstractElement, AbstractElementCalculator<? extends AbstractElement>> elementsToCalculatorsMap = 
        new HashMap<AbstractElement, AbstractElementCalculator<? extends AbstractElement>>();
    private boolean started = false;
    private final ArrayList<CalculationListener> calculationListeners = new ArrayList<CalculationListener>();

    /**
     * @return the calculators
     */
    public final ArrayList<AbstractElementCalculator<? extends AbstractElement>> getCalculators() {
        return calculators;
    }

    public SchemeCalculator(JSchemeEditorModel schemeModel) {
        this.schemeModel = schemeModel;
    }

    /**
     * @return the schemeModel
     */
    public final JSchemeEditorModel getSchemeModel() {
        return schemeModel;
    }

    /**
     * @return the started
     */
    public final boolean isStarted() {
        return started;
    }

    /**
     * @param started the started to set
     */
    public final void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * @return the elementsToCalculatorsMap
     */
    public final HashMap<AbstractElement, AbstractElementCalculator<? extends AbstractElement>> getElementsToCalculatorsMap() {
        return elementsToCalculatorsMap;
    }

    public void addCalculationListener(CalculationListener listener) {
        this.calculationListeners.add(listener);
    }

    public void removeCalculationListener(CalculationListener listener) {
        this.calculationListeners.remove(listener);
    }

    /**
     * Does nothing mid-run. Otherwise it rebuilds both collections from scratch, and throws before
     * creating any links if the model is invalid.
     */
    protected void startCalculation() throws IllegalStateException {
        if (started) {
            return;
        }
        calculators.clear();
        elementsToCalculatorsMap.clear();
        if (!schemeModel.isValid()) {
            throw new IllegalStateException("Scheme is not valid");
        }
        for (AbstractElement element: schemeModel.getElements()) {
            AbstractElementCalculator<? extends AbstractElement> calculator = element.getCalculator();
            calculators.add(calculator);
            elementsToCalculatorsMap.put(element, calculator);
            // An output for which isFree holds still gets its own keeper, so its calculator has
            // somewhere to write; the other outputs get theirs from addBitKeeper.
            for (int i = 0; i < element.getOutputs().size(); i++) {
                InputOutput inOut = element.getOutputs().get(i);
                if (inOut.isFree()) {
                    calculator.addInputOutputBitKeeper(i, new BitKeeper(), InputOutputStatus.OUTPUT);
                }
            }
        }
        for (WireElement wire: schemeModel.getWires()) {
            addBitKeeper(wire);
        }
        fireCalculationStarted();
    }

    /**
     * Attaches one keeper to both ends of a wire: first to END when the end connector is an
     * output, otherwise to START, then to endStatus.getOther(). If that first connector already
     * holds a keeper, the returned one replaces the fresh one, so every input fed by one output
     * shares it. Example: output O is wired to inputs of B and C. The first wire gives O and B
     * keeper k1; the second wire's fresh k2 is refused at O, so C gets k1 too.
     */
    private void addBitKeeper(WireElement wire) {
        BitKeeper bitKeeper = new BitKeeper();
        WireEndStatus endStatus = wire.getEndInputOutput().getStatus() == InputOutputStatus.OUTPUT
            ? WireEndStatus.END
            : WireEndStatus.START;
        BitKeeper doublebitKeeper = doAddBitKeeper(bitKeeper, endStatus, wire);
        bitKeeper = doublebitKeeper != null ? doublebitKeeper : bitKeeper;
        doAddBitKeeper(bitKeeper, endStatus.getOther(), wire);
    }

    /**
     * Returns null for an unconnected end. Otherwise it finds the connector's position among its
     * element's connectors of the same status, offers the keeper to that slot, and returns any
     * keeper the slot already held.
     */
    private BitKeeper doAddBitKeeper(BitKeeper bitKeeper, WireEndStatus status, WireElement wire) {
        InputOutput inOut = wire.getStartEndInOut(status);
        if (inOut != null) {
            AbstractElementCalculator<? extends AbstractElement> calc = elementsToCalculatorsMap.get(inOut.getElement());
            int index =  inOut.getElement().getInputsOutputs(inOut.getStatus()).indexOf(inOut);
            return calc.addInputOutputBitKeeper(index, bitKeeper, inOut.getStatus());
        } else {
            return null;
        }
    }

    public void calculate() {
        this.startCalculation();
        // Set only after startCalculation, which returns at once when started is true and would
        // then skip building the links.
        setStarted(true);
        boolean finished = false;
        while (!finished) {
            finished = this.nextStep();
        }
        // doNextStep has already sent calculationFinished on the last step, so listeners receive
        // it twice per calculate call.
        this.fireCalculationFinished();
    }

    public boolean nextStep() {
        // Lets a caller step through a run without calculate; the first step builds the links.
        if (!started) {
            startCalculation();
            setStarted(true);
        }
        return doNextStep();
    }

    public void stop() {
        // Clears started without touching the calculators, so the next nextStep rebuilds
        // everything through startCalculation.
        started = false;
        this.fireCalculationStopped();
    }

    private boolean doNextStep() {
        // Candidates are gathered before any is computed, so outputs written during this step are
        // seen only in the next one. For a chain A -> B where A's inputs are set, step 1 computes
        // A only; B was checked before A wrote, so B computes in step 2.
        boolean calculationFinished = true;
        ArrayList<AbstractElementCalculator<? extends AbstractElement>> calculatable = new ArrayList<AbstractElementCalculator<? extends AbstractElement>>();
        for (AbstractElementCalculator<? extends AbstractElement> calculotor : calculators) {
            if (calculotor.inputsIsFilled()) {
                calculatable.add(calculotor);
            } else {
                // A calculator still waiting on inputs blocks finishing unless it was computed in
                // an earlier step.
                calculationFinished = calculotor.isCalculated() && calculationFinished;
            }
        }
        for (AbstractElementCalculator<? extends AbstractElement> calculotor : calculatable) {
            // calculate is cached per calculator, so calculators done in earlier steps count as
            // finished without recomputing.
            calculationFinished = calculotor.calculate() && calculationFinished;
        }
        this.fireCalculationStateChanged();
        if (calculationFinished) {
            this.fireCalculationFinished();
            return true;
        } else {
            return false;
        }
    }

    private void fireCalculationStarted() {
        for (CalculationListener listener : calculationListeners) {
            listener.calculationStarted();
        }
    }

    private void fireCalculationFinished() {
        // Clearing started ends the run, so the next nextStep starts a fresh one.
        started = false;
        for (CalculationListener listener : calculationListeners) {
            listener.calculationFinished();
        }
    }

    private void fireCalculationStateChanged() {
        for (CalculationListener listener : calculationListeners) {
            listener.calculationStateChanged();
        }
    }

    private void fireCalculationStopped() {
        for (CalculationListener listener : calculationListeners) {
            listener.calculationStopped();
        }
    }

}
