package ru.pritazo.ivanova.presentations;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.editor.utils.CursorUtils;
import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.InputOutput;
import ru.pritazo.ivanova.elements.InputOutputStatus;

/**
 * 
 * Common abstract class for basic elements presentations and elements of
 * programmed logics presentations. Contains methods for different elements
 * types.
 * 
 */
public abstract class AbstractElementPresentation<E extends AbstractElement>
		extends AbstractSchemeComponentPresentation<E> {
	/** Minimal paces between two neaigbour inputs and/or outputs */
	public final static int MIN_INPUTS_OUTPUTS_INTERVAL = 13;
	/** Arrow height */
	public final static int ARROW_HEIGHT = 5;
	/** Arrow width */
	public final static int ARROW_WIDTH = 2;
	/** Number of possible orientations */
	public final static int ORIENTATION_COUNT = 4;
	/** Length of inputs and outputs lines */
	public final static int IN_OUT_LENGTH = 14;
	/**
	 * Minimal size of an element must be at least bigger than space for data
	 * stored in the input
	 */
	public final static int MIN_SIZE = 39;
	/** Array of possible orientations */
	private AbstractElementOrientation[] orientations = new AbstractElementOrientation[ORIENTATION_COUNT];
	/** Current orientation index */
	private int currentOrientation = 0;
	/** Location of the upper left angle */
	private Point location = null;
	/** Width */
	private int width = MIN_SIZE;
	/** Height */
	private int height = MIN_SIZE;
	/** Elements which can be used to wrap some stuff to */
	protected final ArrayList<ServiceElementsPresentation> serviceElements = new ArrayList<ServiceElementsPresentation>();
	/** Presentations of element inputs */
	protected final ArrayList<InputOutputPresentation> inputPresentations = new ArrayList<InputOutputPresentation>();
	/** Presentations of element outputs */
	protected final ArrayList<InputOutputPresentation> outputPresentations = new ArrayList<InputOutputPresentation>();
	/** Element selecion points */
	private final ArrayList<ElementSelectionPointPresentation> selecionPoints = new ArrayList<ElementSelectionPointPresentation>();

	/** Object responsible for drawing the element in the current orientation */
	private AbstractElementOrientation orientation;

	/**
	 * Constructor. Creates new element presentation instance.
	 * 
	 * @param elementModel
	 * @param loc
	 * @param scheme
	 */
	protected AbstractElementPresentation(E elementModel, Point loc,
			JSchemeEditor scheme) {
		// Only elements models can be passed to this method
		super(elementModel, scheme);
		// setLocation runs before any orientation exists, so its call to fillInputOutputPoints
		// does nothing until the orientation is set on the next line.
		setLocation(loc);
		// Every element starts in left orientation, index 0, matching the initial value of
		// currentOrientation; other orientations are created lazily on first rotation.
		orientation = new LeftOrientation(this);
		orientations[0] = orientation;
		// Input and output presentations must exist before fillInputOutputPoints, which reads them
		// by index for each point the orientation reports.
		initializeInputs(getModel().getInputCount());
		initializeOutputs(getModel().getOutputCount());
		fillInputOutputPoints();
	}

	/**
	 * Initializes inputs presentations in presentations component array for the
	 * first time after elements new instance is created.
	 * 
	 * @param number
	 *            number of inputs which should be created
	 */
	private void initializeInputs(int number) {
		// Called with the model's full input count at construction and with only the missing count
		// from ensureInputsSize, so the number is always a count to append.
		initializeInputsOutpus(inputPresentations, getModel().getInputs(),
				number);
	}

	/**
	 * Initializes outputs presentations in presentations component array for
	 * the first time after elements new instance is created.
	 * 
	 * @param number
	 *            number of outputs which should be created
	 */
	private void initializeOutputs(int number) {
		initializeInputsOutpus(outputPresentations, getModel().getOutputs(),
				number);
	}

	/**
	 * Done both for inputs and outputs during initializing.
	 * 
	 * @param array
	 *            array for which inputs/outputs are initialized
	 * @param number
	 *            number of inputs/outputs which have been already created
	 * @param inOuts
	 *            inputs or outputs corresponding to the array
	 */
	private void initializeInputsOutpus(
			ArrayList<InputOutputPresentation> array,
			ArrayList<InputOutput> inOuts, int number) {
		// New presentations are appended after the existing ones, and each takes its index as
		// position; for example, with 2 existing and number 3, indices 2, 3 and 4 are created from
		// inOuts entries 2 to 4, so the model list must already hold that many.
		int oldValue = array.size();
		for (int i = oldValue; i < oldValue + number; i++) {
			// Coordinates start at zero and are set later by fillInputOutputPoints.
			array.add(new InputOutputPresentation(0, 0, i, inOuts.get(i),
					getScheme()));
		}
	}

	/**
	 * @return the height
	 */
	public final int getHeight() {
		return height;
	}

	/**
	 * Sets new height of element body and check its correctness
	 * 
	 * @param height
	 *            the height to set
	 */
	public final void setHeight(int height) {
		// Sizes below MIN_SIZE are clamped up rather than rejected, so the body always has room
		// for its name and pins.
		if (height < MIN_SIZE) {
			this.height = MIN_SIZE;
		} else {
			this.height = height;
		}
		// Pin positions depend on the body size and must be recomputed after every resize.
		fillInputOutputPoints();
	}

	/**
	 * @return the orientation
	 */
	public final AbstractElementOrientation getOrientation() {
		// This reads the array slot, while painting uses the orientation field; both are kept
		// pointing to the same object by setNewOrientation.
		return orientations[currentOrientation];
	}

	/**
	 * @param orientation
	 *            the orientation to set
	 */
	private final void setOrientation(AbstractElementOrientation orientation) {
		this.orientation = orientation;
		fillInputOutputPoints();
	}

	/**
	 * Sets left orientation as a new orientation.
	 */
	public void rotateLeft() {
		// Adding ORIENTATION_COUNT before subtracting keeps the index non-negative: from 0 the
		// result is (0 + 4 - 1) % 4 = 3.
		setNewOrientation((currentOrientation + ORIENTATION_COUNT - 1)
				% ORIENTATION_COUNT);
	}

	/**
	 * Sets right orientation as a new orientation.
	 */
	public void rotateRight() {
		setNewOrientation((currentOrientation + 1) % ORIENTATION_COUNT);
	}

	/**
	 * Set new orientation of the element.
	 * 
	 * @param orientation
	 *            new orientation value to set
	 */
	public void setNewOrientation(int orientation) {
		// Rotating to the current orientation is a no-op, which also prevents width and height
		// from being swapped without a turn.
		if (this.currentOrientation == orientation) {
			return;
		}
		this.currentOrientation = orientation;
		AbstractElementOrientation newOrientation = this.orientation;
		// Each orientation object is created once per element and cached, so rotating back reuses
		// the same instance.
		if (orientations[currentOrientation] != null) {
			newOrientation = orientations[currentOrientation];
		} else {
			// Values outside 0 to 3 fall through and keep the old orientation object, which is
			// then cached under the new index.
			switch (orientation) {
			case 0: // left
				newOrientation = new LeftOrientation(this);
				break;
			case 1: // up
				newOrientation = new UpOrientation(this);
				break;
			case 2: // right
				newOrientation = new RightOrientation(this);
				break;
			case 3: // down
				newOrientation = new DownOrientation(this);
				break;
			default:
				// never occurs
				break;
			}
			orientations[currentOrientation] = newOrientation;
		}
		// A quarter turn swaps the body's width and height; for example, 39 by 60 becomes 60 by
		// 39. The swap bypasses the setters, which is fine because both values already respect
		// MIN_SIZE.
		int w = this.width;
		this.width = height;
		this.height = w;
		// Pin points are recomputed only after the swap so they use the new dimensions.
		setOrientation(newOrientation);
	}

	/**
	 * Returns point for element center.
	 * 
	 * @return point of element center
	 */
	public Point getElementCenter() {
		int x1 = this.location.x;
		int y1 = this.location.y;
		int xShift = getXCenterShift();
		int yShift = getYCentertShift();
		int x0 = x1 + xShift;
		int y0 = y1 + yShift;
		return new Point(x0, y0);
	}

	/**
	 * Returns displacement of x coordinate for element center.
	 * 
	 * @return displacement of x coordinate for element center
	 */
	public int getXCenterShift() {
		// Integer division rounds down, so an odd width of 39 gives a shift of 19.
		return width / 2;
	}

	/**
	 * Returns displacement of y coordinate for element center.
	 * 
	 * @return displacement of y coordinate for element center
	 */
	public int getYCentertShift() {
		return height / 2;
	}

	/**
	 * @return the width
	 */
	public final int getWidth() {
		return width;
	}

	/**
	 * Sets new width of element body and checks its correctness.
	 * 
	 * @param width
	 *            the width to set
	 */
	public final void setWidth(int width) {
		if (width < MIN_SIZE) {
			this.width = MIN_SIZE;
		} else {
			this.width = width;
		}
		fillInputOutputPoints();
	}

	/**
	 * @return the upper left angle location point
	 */
	public final Point getLocation() {
		return location;
	}

	/**
	 * @return the selecionPoints
	 */
	public final List<ElementSelectionPointPresentation> getSelecionPoints() {
		// Callers get a read-only view; the list is rebuilt on every paint while the element is
		// selected.
		return Collections.unmodifiableList(selecionPoints);
	}

	/**
	 * Sets new location of the upper left angle
	 * 
	 * @param location
	 *            new location to set
	 * @throws IllegalArgumentException
	 *             when null is given as an argument
	 */
	public final void setLocation(Point location)
			throws IllegalArgumentException {
		if (location == null) {
			// The location must never be null, since painting and centering read it directly.
			throw new IllegalArgumentException("Null is not aplicapable");
		}
		// The given Point is stored as is, so later changes to it by the caller move the element.
		this.location = location;
		fillInputOutputPoints();
	}

	/**
	 * Makes sure there are at least new Size inputs. If not - creates the
	 * missing ones.
	 * 
	 * @param newSize
	 *            new size of inputs array
	 */
	protected void ensureInputsSize(int newSize) {
		ensureInputsOutputsSize(inputPresentations, InputOutputStatus.INPUT,
				newSize);
	}

	/**
	 * Makes sure there are at least new Size outputs. If not - creates the
	 * missing ones.
	 * 
	 * @param newSize
	 *            new size of outputs array
	 */
	protected void ensureOutputsSize(int newSize) {
		ensureInputsOutputsSize(outputPresentations, InputOutputStatus.OUTPUT,
				newSize);
	}

	/**
	 * Common method used to ensure size of inputs or outputs which has been
	 * specified.
	 * 
	 * @param inOutArray
	 *            array for which size is checked
	 * @param status
	 *            element input/output status
	 * @param newSize
	 *            new size of the array
	 */
	private void ensureInputsOutputsSize(
			ArrayList<InputOutputPresentation> inOutArray,
			InputOutputStatus status, int newSize) {
		int oldSize = inOutArray.size();
		// When the array is already longer than newSize, nothing is removed; only the points are
		// refreshed.
		if (oldSize <= newSize) {
			int number = newSize - oldSize;
			if (status == InputOutputStatus.INPUT) {
				// The count to add is passed as a count, not as a target size; the model must
				// already hold newSize entries.
				initializeInputs(number);
			} else {
				initializeOutputs(number);
			}
		}
		fillInputOutputPoints();
		assert (newSize < inOutArray.size() || newSize == inOutArray.size());
	}

	/**
	 * Initializes points of input and outputs based on the element size and
	 * bound between element body and inputs and outputs.
	 */
	protected void fillInputOutputPoints() {
		// Skipped while the constructor is still running and no orientation has been chosen yet.
		if (orientation != null) {
			dofillInputOutputPoints(orientation.getInputPoints(),
					inputPresentations);
			dofillInputOutputPoints(orientation.getOutputPoints(),
					outputPresentations);
			// The scheme is told about this element's pins after every change of position, size or
			// orientation.
			getScheme().addElementInputsOutputs(this);
		}
	}

	/**
	 * Done both for inputs and outputs during defining point for new value
	 * presentations.
	 * 
	 * @param points
	 *            points for the new inputs/outputs
	 * @param array
	 *            array with inputs/outputs presentations
	 */
	private void dofillInputOutputPoints(Point[] points,
			ArrayList<InputOutputPresentation> array) {
		// The loop is driven by the orientation's point count, so the presentation list must hold
		// at least that many entries or get throws.
		for (int i = 0; i < points.length; i++) {
			InputOutputPresentation inOutPresentation = array.get(i);
			inOutPresentation.setX(points[i].x);
			inOutPresentation.setY(points[i].y);
		}
	}

	/**
	 * @return the inputPresentations
	 */
	public final List<InputOutputPresentation> getInputPresentations() {
		return Collections.unmodifiableList(inputPresentations);
	}

	/**
	 * @return the outputPresentations
	 */
	public final List<InputOutputPresentation> getOutputPresentations() {
		return Collections.unmodifiableList(outputPresentations);
	}

	/**
	 * @return all inputs and outputs presentations
	 */
	public final List<InputOutputPresentation> getInputAndOutputPresentations() {
		// The combined list is a fresh copy with inputs first, then outputs.
		ArrayList<InputOutputPresentation> inOutPresentations = new ArrayList<InputOutputPresentation>(
				inputPresentations);
		inOutPresentations.addAll(outputPresentations);
		return Collections.unmodifiableList(inOutPresentations);
	}

	/**
	 * Draws the element name.
	 * 
	 * @param g
	 *            graphics to paint the name
	 */
	protected void drawElementName(Graphics g) {
		setPaintingColor(g);
		String name = getModel().getName();
		Rectangle2D stringBounds = g.getFontMetrics().getStringBounds(name, g);
		// Centers the name horizontally inside the body.
		int x = ((int) (width - stringBounds.getWidth())) / 2 + location.x;
		// A selected "Out" element in modification mode shifts its name 3 pixels away from one
		// side in left or right orientation.
		if ("Out".equals(name) && isSelected()
				&& getScheme().isModificationMode()) {
			if (orientation.equals(orientations[0])) {
				x += 3;
			}
			if (orientation
					.equals(orientations[2])) {
				x -= 3;
			}
		}
		// Places the text baseline so the font-size-high text is vertically centered in the body.
		int y = -(height - g.getFont().getSize()) / 2 + location.y + height;
		g.drawString(getModel().getName(), x, y);
	}

	/**
	 * Draws the element on the given graphics.
	 * 
	 * @param g
	 *            the graphics
	 */
	@Override
	public void paint(Graphics g) {
		BasicStroke stroke = new BasicStroke(1.4F);
		BasicStroke basicStroke = new BasicStroke(1);
		Graphics2D g2 = (Graphics2D) g;
		if (isSelectedAsError()) {
			setInformingColor(g2);
		} else {
			setBackgroundColor(g2);
		}
		// The gradient runs from white to the fill color just chosen, which is the error or
		// warning color when the element is marked as an error.
		g2.setPaint(orientation
				.getGradientPaint(Color.WHITE, g2.getColor()));
		g2.fillRect(location.x, location.y, getWidth(), getHeight());
		setPaintingColor(g2);
		g2.setStroke(stroke);
		// The outline is drawn with the thicker 1.4 stroke; the stroke is reset before the name
		// and pins are drawn.
		g2.drawRect(location.x, location.y, width, height);
		g2.setStroke(basicStroke);
		drawElementName(g2);
		orientation.paint(g, getScheme().isCalculatorsPaintingMode());
		if (getModel().isInformation()) {
			setInformingColor(g);
			// The frame is drawn 1 pixel outside the body on each side, so it adds 2 to the width
			// and height.
			g.drawRect(location.x - 1, location.y - 1, getWidth() + 2,
					getHeight() + 2);
		}
		// Pins, selection handles and service elements are drawn last so they sit on top of the
		// body.
		for (InputOutputPresentation inOut : getInputAndOutputPresentations()) {
			inOut.paint(g);
		}
		if (isSelected()) {
			paintSelection(g);
		}
		for (ServiceElementsPresentation serviceElement : serviceElements) {
			serviceElement.paint(g);
		}
	}

	/**
	 * Makes sure selection points are set with correct values.
	 */
	private void fillSelectionPoints() {
		// Points are rebuilt from the current location and size every time, so they always match
		// the latest resize.
		selecionPoints.clear();
		int x = this.location.x;
		int y = this.location.y;
		// Each handle takes the opposite corner or edge as the fixed point for resizing; the
		// top-left handle, for example, is anchored at the bottom-right corner.
		addSelectionPoint(x, y, CursorUtils.getNWResizeCursor(), new Point(x
				+ width, y + height), ResizingMode.WIDTH_AND_HEIGHT);
		addSelectionPoint(x + width / 2, y, CursorUtils.getNResizeCursor(),
				new Point(x, y + height), ResizingMode.ONLY_HEIGHT);
		addSelectionPoint(x + width, y, CursorUtils.getNEResizeCursor(),
				new Point(x, y + height), ResizingMode.WIDTH_AND_HEIGHT);
		addSelectionPoint(x, y + height / 2, CursorUtils.getWResizeCursor(),
				new Point(x + width, y), ResizingMode.ONLY_WIDTH);
		addSelectionPoint(x, y + height, CursorUtils.getNEResizeCursor(),
				new Point(x + width, y), ResizingMode.WIDTH_AND_HEIGHT);
		addSelectionPoint(x + width, y + height, CursorUtils.getNWResizeCursor(),
				new Point(x, y), ResizingMode.WIDTH_AND_HEIGHT);
		addSelectionPoint(x + width, y + height / 2, CursorUtils.getWResizeCursor(),
				new Point(x, y), ResizingMode.ONLY_WIDTH);
		addSelectionPoint(x + width / 2, y + height, CursorUtils.getNResizeCursor(),
				new Point(x, y), ResizingMode.ONLY_HEIGHT);
	}

	/**
	 * Adds new selection point and its corresponding other necessary
	 * information.
	 * 
	 * @param x
	 */
	private void addSelectionPoint(int x, int y, Cursor cursor,
			Point resizingPoint, ResizingMode resizingMode) {
		selecionPoints.add(new ElementSelectionPointPresentation(x, y, cursor,
				resizingPoint, this, resizingMode));
	}

	/**
	 * Draws all selection points of the element.
	 * 
	 * @param g
	 *            graphics used to paint selection points
	 */
	private void paintSelection(Graphics g) {
		fillSelectionPoints();
		for (ElementSelectionPointPresentation point : selecionPoints) {
			point.paint(g);
		}
	}

	/**
	 * Copies all parameters of the element to the given parameter element.
	 * 
	 * @param element
	 *            element for which basic parameters are changed
	 */
	protected void copyParameters(AbstractElementPresentation<E> element) {
		// The orientation is set first, because it swaps width and height when the copy is
		// turned; then both take the source's values.
		element.setNewOrientation(orientation.getIdentifier());
		element.setWidth(width);
		element.setHeight(height);
	};

	/**
	 * Creates a copy of the element.
	 * 
	 * @return element presentation copy
	 */
	protected abstract AbstractElementPresentation<E> doGetCopy();

	/**
	 * Creates a copy of the element and copies all the appropriate properties
	 * to the new element.
	 * 
	 * @return element copy
	 */
	public AbstractElementPresentation<E> getCopy() {
		// doGetCopy builds the element in default left orientation at the same location;
		// copyParameters then brings it to this element's size and turn.
		AbstractElementPresentation<E> elementCopy = doGetCopy();
		copyParameters(elementCopy);
		return elementCopy;
	}

	/**
	 * @return the serviceElements
	 */
	public final List<ServiceElementsPresentation> getServiceElements() {
		return Collections.unmodifiableList(serviceElements);
	}

	/**
	 * Finds service element presentation containing the point.
	 * 
	 * @param p
	 *            point which is checked
	 * @return service element is p is contained iside of null otherwise
	 */
	@SuppressWarnings("unchecked")
	public ServiceElementsPresentation<AbstractElementPresentation<? extends AbstractElement>> findServiceElement(
			Point p) {
		// Returns the first service element hit, in the order they were added.
		for (ServiceElementsPresentation serviceElement : serviceElements) {
			if (serviceElement.isContainedPoint(p)) {
				return serviceElement;
			}
		}
		return null;
	}

	// ///////////////////////////////////////////////////////////////////
	// These functions declare methods for proceeding double click action //
	// ///////////////////////////////////////////////////////////////////

	/**
	 * @return true if element accepts to change parameters by a double click
	 */
	public abstract boolean doubleClickAcceptable();

	/**
	 * Changes element parameters by a double click.
	 * 
	 * @param bits
	 *            way how changes must look like
	 */
	public abstract void acceptDoubleClick(String bits);
}
