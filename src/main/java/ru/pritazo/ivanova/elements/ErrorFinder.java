package ru.pritazo.ivanova.elements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.pritazo.ivanova.elements.errors.SchemeError;

public class ErrorFinder {
	private final JSchemeEditorModel schemeModel;
	private final HashSet<AbstractSchemeComponent> errorComponents = new HashSet<AbstractSchemeComponent>();//contains all error elements and wires
	private final LinkedList<AbstractSchemeComponent> cycleComponents = new LinkedList<AbstractSchemeComponent>();//cycle search
	
	public ErrorFinder(JSchemeEditorModel schemeModel) {
		this.schemeModel = schemeModel;
	}
	
	/**
	 * Clears only components flagged by the last search, so errors added from elsewhere may
	 * remain.
	 */
	private void clearErrors() {
		for (AbstractSchemeComponent component : errorComponents) {
			component.clearErrors();
		}
		errorComponents.clear();
	}
	
	/**
	 * Order matters: stale errors are cleared first, and listeners are told before the cycle
	 * search, so cycle errors added afterwards produce no further event here.
	 */
	public void searchErrors() {
		clearErrors();		
		
		checkInputData();
		checkErrorElementsAndConnectedWires();
		checkErrorWires();
				
		schemeModel.fireSchemeErrorsChanged();
		
		searchCycle();
	}
	
	public final Set<AbstractSchemeComponent> getErrorComponents() {
		return Collections.unmodifiableSet(errorComponents);
	}
	
	public final JSchemeEditorModel getSchemeModel() {
		return schemeModel;
	}
	
	/**
	 * A null error means no problem was found, so the component is left unflagged.
	 */
	private void addErrorComponent(AbstractSchemeComponent component, SchemeError error) {
		if (error == null) {
			return;
		}
		
		errorComponents.add(component);
		component.addError(error);		
	}
	
	private void checkInputData() {
		for (DataInElement element : schemeModel.getDataInElements()) {
			// A null or empty bit buffer both count as missing input data.
			if (element.getBits() != null && element.getBits().length() != 0) {
				continue;
			}
			
			addErrorComponent(element, SchemeError.INPUT_HAS_NO_DATA);
		}
	}
	
	private void checkErrorWires() {
		for (WireElement wireElement : schemeModel.getWires()) {
			InputOutput endInOut = wireElement.getEndInputOutput();
			InputOutput startInOut = wireElement.getStartInputOutput();
			
			AbstractElement endElement = endInOut == null ? null : endInOut.getElement();
			AbstractElement startElement = startInOut == null ? null : startInOut.getElement();
			
			SchemeError error = null;
			
			// A wire with either end detached is only reported as not connected; the direction
			// checks need both ends.
			if (endElement == null || startElement == null) {
				error = SchemeError.NON_CONNECTED_WIRE;
			} else {
				if (endInOut.getStatus() == startInOut.getStatus()) {
					if (endInOut.getStatus() == InputOutputStatus.INPUT) {
						error = SchemeError.BOTH_OF_WIRE_ENDS_INPUTS;
					} else {
						error = SchemeError.BOTH_OF_WIRE_ENDS_OTPUTS;
					}
				}
			}
			
			addErrorComponent(wireElement, error);
			
			// Checked separately, so a wire looping onto one element can carry two errors.
			if (endElement == startElement && endElement != null) {
				error = SchemeError.EQUAL_WIRE_ENDS_ELEMENTS;
				addErrorComponent(wireElement, error);
			}						
		}
	}
	
	private void checkErrorElementsAndConnectedWires() {
		for (AbstractElement element : schemeModel.getElements()) {		
			checkMultipleWiresAndFreeInputsOutputs(element.getInputs(), element);//check free inputs and multiple wires ends on input
			checkMultipleWiresAndFreeInputsOutputs(element.getOutputs(), element);//check free outputs
		}
	}
	
	private void checkMultipleWiresAndFreeInputsOutputs(List<InputOutput> inOuts, AbstractElement element) {
		for (InputOutput inOut : inOuts) {
			if (inOut.isFree()) {
				if (inOut.getStatus() == InputOutputStatus.INPUT) {
					addErrorComponent(element, SchemeError.FREE_ELEMENT_INPUT);
				} else {
					addErrorComponent(element, SchemeError.FREE_ELEMENT_OUTPUT);
				}
			} else {								
				if (inOut.getStatus() == InputOutputStatus.INPUT) {
					// Only inputs may take more than one wire; each wire on such an input is
					// flagged, but the element is not.
					if (inOut.getWireElements().size() > 1) {
						for (WireElement wire : inOut.getWireElements()) {
							addErrorComponent(wire, SchemeError.MULTIPLE_WIRES_ON_THE_SAME_INPUT);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Builds a graph of elements joined by output wires, orders it by depth-first search, then
	 * looks for a wire pointing back in that order.
	 */
	private void searchCycle() {
		ArrayList<Vertex> vertice = new ArrayList<Vertex>();
		HashMap<AbstractElement, Vertex> elementToVertexMap = new HashMap<AbstractElement, Vertex>();//for search of Vertex by element
		
		cycleComponents.clear();
		
		for (AbstractElement element : schemeModel.getElements()) {
			Vertex v = new Vertex(element);
			vertice.add(v);
			elementToVertexMap.put(element, v);
		}
		
		LinkedList<Vertex> topSortedList = topSort(vertice, elementToVertexMap);
		
		//now it's necessary to find cycle
		WireElement returnWire = null;//enters cycle
		Vertex startVertex = null;//the destination of enter wire
		Vertex endVertex = null;//the source of enter wire
		
		// Scans in order; the first wire from a later element to an earlier one closes a cycle,
		// since an acyclic graph has none.
		for (Vertex vertex : topSortedList) {//top sorted order
			// indexOf is linear, making this scan quadratic in the element count.
			int currentIndex = topSortedList.indexOf(vertex);
			AbstractElement currentElement = vertex.getElement();
		
			for (InputOutput inOut : currentElement.getOutputs()) {//check all outputs of current element
				for (int i = 0; i < inOut.getWireElements().size(); i++) {//check each wire of current output
					WireElement wire = inOut.getWireElements().get(i);
					InputOutput inputOutput;
					
					// An output may be either end of a wire, so the far element is whichever end
					// this output is not.
					if (inOut.getWireEndStatuses().get(i) == WireEndStatus.END) {//find element of current out
						inputOutput = wire.getStartInputOutput();
					} else {
						inputOutput = wire.getEndInputOutput();
					}
					
					AbstractElement element = inputOutput == null ? null : inputOutput.getElement();
					Vertex v = elementToVertexMap.get(element);
			
					int index = topSortedList.indexOf(v);
					
					// An index of -1 means the far end is detached or not a known element.
					if (index != -1 && index < currentIndex) {//this wire enter cycle!
						returnWire = wire;
						startVertex = v;
						endVertex = vertex;
						break;
					}
				}
				if (returnWire != null) {
					break;
				}
			}
			if (returnWire != null) {
				break;
			}
		}//returnWire = null means, that scheme has no cycles
		
		if (returnWire != null) {//cycle exists!!!
			//and now we have returnWire, startVertex and endVertex - it's time to find cycle!
			//for this we only need to find way with function findWay
			clearVisited(vertice);
			// Finds a path from the earlier element back to the later one; together with the wire
			// back, it forms the cycle.
			findWay(startVertex, endVertex, elementToVertexMap, returnWire);//BFS
			
			cycleComponents.add(returnWire);
			cycleComponents.add(endVertex.getElement());
			
			Vertex vertex = endVertex;
			// Walks the recorded predecessors from the later element back to the start, adding
			// each entry wire and element.
			while (vertex.getPrevVertex() != null) {//add all elements and wires of cycle to list
				cycleComponents.add(vertex.getEnterWire());
				vertex = vertex.getPrevVertex();
				cycleComponents.add(vertex.getElement());
			}
		}
				
		// Only one cycle is reported even if the scheme has several.
		if (!cycleComponents.isEmpty()) {
			SchemeError error = SchemeError.CYCLE_COMPONENT;
			for (AbstractSchemeComponent element : cycleComponents) {				
				addErrorComponent(element, error);
			}
		}
	}
	
	private void clearVisited(ArrayList<Vertex> vertice) {
		for (Vertex vertex : vertice) {
			vertex.setVisisted(false);
		}
	}
	
	private void findWay(Vertex startVertex, Vertex endVertex, Map<AbstractElement, Vertex> elementToVertexMap, 
			WireElement criticalWire) {//BFS from startVertex to endVertex, skipping criticalWire
		LinkedList<Vertex> queue = new LinkedList<Vertex>();
		
		queue.offer(startVertex);
		startVertex.setVisisted(true);
		
		while (!queue.isEmpty()) {
			Vertex vertex = queue.poll();				
			AbstractElement currentElement = vertex.getElement();
			
			for (InputOutput inOut : currentElement.getOutputs()) {//check all outputs of current element
				for (int i = 0; i < inOut.getWireElements().size(); i++) {//check each wire of current output
					WireElement wire = inOut.getWireElements().get(i);
					// The wire back is skipped so the path must use other wires.
					if (wire.equals(criticalWire)) {
						continue;
					}
					
					InputOutput inputOutput;
					
					if (inOut.getWireEndStatuses().get(i) == WireEndStatus.END) {//find element of current out
						inputOutput = wire.getStartInputOutput();
					} else {
						inputOutput = wire.getEndInputOutput();
					}
					
					AbstractElement element = inputOutput == null ? null : inputOutput.getElement();
					Vertex v = elementToVertexMap.get(element);						
				
					if (v == null || v.isVisisted()) {
						continue;
					}
					
					v.setPrevVertex(vertex);
					v.setEnterWire(wire);
					
					// The end is checked on discovery, so its predecessor and entry wire are
					// already recorded when the search returns.
					if (v.equals(endVertex)) {
						return;//the way to endVertex is found
					}
										
					queue.offer(v);
					v.setVisisted(true);
				}									
			}
		}
	}
	
	/**
	 * Elements are added to the front after all their successors, giving reverse postorder; in a
	 * cycle the order is only approximate, which the back-wire scan relies on.
	 */
	private void dotopSort(Vertex vertex, LinkedList<Vertex> topSortedList, Map<AbstractElement, Vertex> elementToVertexMap) {	
		if (vertex.isVisisted()) {
			return;		
		}
		
		vertex.setVisisted(true);
		
		AbstractElement currentElement = vertex.getElement();
			
		for (InputOutput inOut : currentElement.getOutputs()) {//check all outputs of current element
			for (int i = 0; i < inOut.getWireElements().size(); i++) {//check each wire of current output
				WireElement wire = inOut.getWireElements().get(i);
				InputOutput inputOutput;
				
				if (inOut.getWireEndStatuses().get(i) == WireEndStatus.END) {//find element, in which wire goes
					inputOutput = wire.getStartInputOutput();
				} else {
					inputOutput = wire.getEndInputOutput();
				}
				
				AbstractElement element = inputOutput == null ? null : inputOutput.getElement();
				Vertex v = elementToVertexMap.get(element);
										
				// Detached wire ends and unknown elements are skipped.
				if (v == null) {
					continue;	
				}
								
				dotopSort(v, topSortedList, elementToVertexMap);
			}
		}
				
		topSortedList.addFirst(vertex);
	}
	
	private LinkedList<Vertex> topSort(ArrayList<Vertex> vertice, Map<AbstractElement, Vertex> vertexMap) {
		LinkedList<Vertex> topSortedList = new LinkedList<Vertex>();
		
		for (Vertex vertex : vertice) {
			dotopSort(vertex, topSortedList, vertexMap);
		}
		
		return topSortedList;
	}
	
	//1) need for easy top sort and find of cycle
	//2) element can't be in 2 vertexes
	private class Vertex {
		private final AbstractElement element;
		
		//for searching cycles
		private boolean visisted = false;//for dfs and bfs
		private WireElement enterWire = null;//by this wire we found this vertex while breadth-first-search		
		private Vertex prevVertex = null;//by this vertex we found this vertex while breadth-first-search
		
		Vertex(AbstractElement element) {
			this.element = element;			
		}

		public final boolean isVisisted() {
			return visisted;
		}

		public final void setVisisted(boolean visisted) {
			this.visisted = visisted;
		}

		public final AbstractElement getElement() {
			return element;
		}

		public final WireElement getEnterWire() {
			return enterWire;
		}

		public final void setEnterWire(WireElement enterWare) {
			this.enterWire = enterWare;
		}

		public final Vertex getPrevVertex() {
			return prevVertex;
		}

		public final void setPrevVertex(Vertex prevVertex) {
			this.prevVertex = prevVertex;
		}			
	}
}
