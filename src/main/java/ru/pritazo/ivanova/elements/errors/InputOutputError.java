package ru.pritazo.ivanova.elements.errors;

import java.util.Iterator;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.editor.tools.CommandStatus;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.InputOutputStatus;
import ru.pritazo.ivanova.elements.WireElement;
import ru.pritazo.ivanova.presentations.WireElementPresentation;

/**
 * Error of <code>InputOutput</code>.
 *
 */
public enum InputOutputError implements Error {
	
	/**
	 * Some element is both of wire's end and start.
	 */
	SAME_PARENT_ELEMENT("Wire's end and start can't be the same."){

		@Override
		public boolean checkAndSetError(InputOutput checkingEnd,
				InputOutput otherEnd, boolean bothOfEndsChecking, CommandStatus commandStatus, JSchemeEditor scheme) {
			// Null ends mean a wire end is not attached yet, so there is nothing to compare and no
			// error is set.
			if (checkingEnd == null || otherEnd == null) {
				return false;
			}            
			// Compares element identity, so two distinct inputs/outputs of one element still
			// trigger this error.
			boolean sameElement = checkingEnd.getElement() == otherEnd.getElement();

			if (sameElement) {
				addErrorToInOut(checkingEnd, otherEnd, bothOfEndsChecking);
				return true;
			}

			return false;
		}
		
	},
	
	/**
	 * Both of wire ends are inputs.
	 */
	DOUBLE_INPUT("Two inputs can't be connected."){

		@Override
		public boolean checkAndSetError(InputOutput checkingEnd,
				InputOutput otherEnd, boolean bothOfEndsChecking, CommandStatus commandStatus, JSchemeEditor scheme) {
			if (checkingEnd == null || otherEnd == null) {
				return false;
			}
			// Only reports when both ends share the INPUT status; an input paired with an output
			// passes.
			return checkAndSetDoubleStatusesError(checkingEnd, otherEnd, InputOutputStatus.INPUT, 
					bothOfEndsChecking);
		}
		
	},
	
	/**
	 * Both of wire ends are outputs.
	 */
	DOUBLE_OUTPUT("Two outputs can't be connected."){

		@Override
		public boolean checkAndSetError(InputOutput checkingEnd,
				InputOutput otherEnd, boolean bothOfEndsChecking, CommandStatus commandStatus, JSchemeEditor scheme) {
			if (checkingEnd == null || otherEnd == null) {
				return false;
			}
			// Same check as DOUBLE_INPUT but for OUTPUT status; both ends must be outputs.
			return checkAndSetDoubleStatusesError(checkingEnd, otherEnd, InputOutputStatus.OUTPUT, 
					bothOfEndsChecking);
		}
		
	},
	
	/**
	 * Some input is already connected to a wire.
	 */
	IS_NOT_FREE("Input isn't free."){

		@Override
		public boolean checkAndSetError(InputOutput checkingEnd, InputOutput otherEnd,
				boolean bothOfEndsChecking, CommandStatus commandStatus, JSchemeEditor scheme) {
			// Unlike the other constants this one has no null guard here, because checkFree itself
			// skips a null end.
			boolean firstResult = checkFree(checkingEnd, commandStatus, scheme);
			boolean secondResult = false;
			// The other end is checked only on request, so a one-end check never marks the far
			// end.
			if (bothOfEndsChecking) {
				secondResult = checkFree(otherEnd, commandStatus, scheme);
			}
			
			// Both ends are always checked before returning, so both can receive the error in one
			// call.
			if (firstResult || secondResult) {
				return true;
			}
			
			return false;
		}
		
	};
	
	/**
	 * Represents error of inputs/outputs/wire ends at status bar and in 'Error list'.
	 */
	private final String message;
	
	/**
	 * Each constant carries a fixed message shown at the status bar and in the error list.
	 */
	private InputOutputError(String message) {
		this.message = message;
	}

	/**
	 * Returns representation of <code>InputOutput</code> error - message.
	 * @return - <code>message</code> field.
	 */
	@Override
	public String toString() {
		return message;
	}
	
	public final String getMessage() {
		return message;
	}
	
	/**
	 * All <code>InputOutput</code> errors are only errors, not warnings.
	 * @return always <code>false</code>.
	 */
	public final boolean isWarning(){
		return false;
	}

	/**
	 * Sets current error to the checking wire end and, if required, to the other one.
	 * @param checkingEnd - first wire end
	 * @param otherEnd - second wire end.
	 * @param bothOfEndsChecking - <code>true</code> if error is also set to <code>otherEnd</code>.
	 */
	protected void addErrorToInOut(InputOutput checkingEnd, InputOutput otherEnd, boolean bothOfEndsChecking) {
		// The error is always attached to the checking end; the other end gets it only when both
		// ends are checked.
		checkingEnd.addError(this);
		if (bothOfEndsChecking) {
			otherEnd.addError(this);
		}
	}	
	
	/**
	 * Returns <code>true</code> if inouts both have given status and <code>false</code> otherwise.
	 * @param checkingEnd - first wire end
	 * @param otherEnd - second wire end.
	 * @return <code>true</code> if inouts both have <code>status</code>.
	 */
	protected boolean checkAndSetDoubleStatusesError(InputOutput checkingEnd, InputOutput otherEnd, 
			InputOutputStatus status, boolean bothOfEndsChecking) {
		// Requiring equal statuses and that status lets one helper serve both DOUBLE_INPUT and
		// DOUBLE_OUTPUT.
		if (checkingEnd.getStatus() == otherEnd.getStatus()
				&& checkingEnd.getStatus() == status) {
			addErrorToInOut(checkingEnd, otherEnd, bothOfEndsChecking);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Checks whether input <code>checkingEnd</code> is already connected and sets error if it is.
	 * While moving, an input whose wires are all selected is not an error.
	 * @param checkingEnd - input-model of the wire end.
	 * @return <code>true</code> if error is set.
	 */
	protected boolean checkFree(InputOutput checkingEnd, CommandStatus commandStatus, JSchemeEditor scheme) {
		boolean result = false;
		// Only inputs are limited to one connection; outputs are never reported here.
		if (checkingEnd != null && checkingEnd.getStatus() == InputOutputStatus.INPUT
				&& !checkingEnd.isFree()) {
			result = true;
			// When a selection is moved together with all wires on this input, the connection is
			// moved and not duplicated, so it is not an error.
			if (commandStatus == CommandStatus.MOVING 
					&& checkConnectedWiresInSelection(checkingEnd, scheme)) {
				result = false;
			}
		}

		if (result) {
			checkingEnd.addError(this);
			return true;
		}		
		return false;
	}

	/**
	 * Checks that all wires connected to <code>inOut</code> are selected.
	 * @param inOut - <code>InputOutput</code> model.
	 * @return <code>true</code> if all connected wires are selected
	 */
	static private boolean checkConnectedWiresInSelection(InputOutput inOut, JSchemeEditor scheme) {
		// An input with no wires returns true, since no wire is outside the selection.
		Iterator<WireElement> wires = inOut.getWireElements().iterator();
		while (wires.hasNext()) {
			WireElement wire = wires.next();
			// Wires are looked up through the component-to-presentation map because the selection
			// holds presentations, not models.
			WireElementPresentation wirePresentatioln = (WireElementPresentation) 
				scheme.getComponentToPresentationMap().get(wire);
			if (!scheme.getSelectedWires().contains(wirePresentatioln)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks error.
	 * @param checkingEnd - <code>InputOutput</code> model to be checked.
	 * @param otherEnd - second <code>InputOutput</code> model which is compared with <code>checkingEnd</code>.
	 * @param bothOfEndsChecking - flag which is <code>true</code> if both of ends have to be checked.
	 * @param commandStatus - status of the current command.
	 * @param scheme - scheme where checking is hold.
	 * @return <code>true</code> if error is recognized and <code>false</code> otherwise.
	 */
	public abstract boolean checkAndSetError(InputOutput checkingEnd,
			InputOutput otherEnd, boolean bothOfEndsChecking, CommandStatus commandStatus, JSchemeEditor scheme);
	
	
}
