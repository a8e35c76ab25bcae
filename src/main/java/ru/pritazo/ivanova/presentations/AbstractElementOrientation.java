package ru.pritazo.ivanova.presentations;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import ru.pritazo.ivanova.calculator.AbstractElementCalculator;
import ru.pritazo.ivanova.calculator.BitKeeper;
import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.elements.InputOutputStatus;

/**
 * An orientation of <code>AbstractElemenPresentation</code> is different for each element presentation.
 * It depends on properties of presentation as loc, read-only or editable, count of inputs and outputs, etc.
 *
 */
public abstract class AbstractElementOrientation {    
	/**
	 * Half-size of removing sign, drawn over service element presentations (<i>sm. "x" above <code>InOutDelServiceElementPresentatrion</code></i>).
	 */
	public static final int REMOVING_LABLE_SIZE = 5;

	/**
	 * Length of input and output segments of wires or other lines of values connected to <code>InputOutputPresentation</code>.
	 */
	protected int length;
	/**
	 * Count of all inputs of <code>AbstractElementPresentation model</code>.
	 */
	protected int inCount;
	/**
	 * Count of all outputs.
	 */
	protected int outCount;

	/**
	 * Left top point of <code>AbstractElementPresentation</code>.
	 */
	protected Point loc;

	/**
	 * The x-axis coordinate of left top point of <code>AbstractElementPresentation</code>.
	 */
	protected int x1;
	/**
	 * The y-axis coordinate of left top point of <code>AbstractElementPresentation</code>.
	 */
	protected int y1;

	/**
	 * Width of an <code>elementPresentation</code>.
	 */
	protected int width;
	/**
	 * Height of an <code>elementPresentation</code>.
	 */
	protected int height;
	/**
	 * Number of orientation's type.
	 * @see ElementOrientation
	 */
	protected int identifier;

	/**
	 * An <code>AbstractElementPresentation</code> of which current instance is the orientation.
	 */
	protected final AbstractElementPresentation<? extends AbstractElement> elementPresentation;

	/**
	 * An array of points in the middle of <code>InputOutputPresentation</code>.
	 * <i>They are points where wire ends and starts</i>.
	 */
	protected Point[] startInputPoints;
	/**
	 * Similar to <code>startInputPoints</code>: An array of points in the middle of <code>InputOutputPresentation</code>.
	 * <i>They are points where wire ends and starts</i>.
	 */
	protected Point[] startOutputPoints;

	/**
	 * An array of points, which variable quantity depends on <code>AbstractElementOrientation</code> instance.
	 * <i>They are on the elementPresentation's rectangle's sides. 
	 * Each point is a middle of free side or close to its center. </i>
	 * Direct link of <code>InputOutput</code> are located uniformly on opposite and free sides. 
	 * The same is neighboring segments' length for one <code>InputOutput</code>.
	 */
	protected Point[] inputPoints;
	/**
	 * Similar to <code>inputPoints</code> array of points on the <code>elementPresentation</code> rectangle side.
	 */
	protected Point[] outputPoints;

	/**
	 * Initial coordinate of the arrow on the segment.
	 */
	protected int arrowX1Space;
	/**
	 * Initial coordinate of the arrow on the segment.
	 */
	protected int arrowY1Space;
	/**
	 * End coordinate of the arrow on the segment.
	 */
	protected int arrowX2Space;
	/**
	 * End coordinate of the arrow on the segment.
	 */
	protected int arrowY2Space;

	public final int getIdentifier() {
		return identifier;
	}


	//Horizontal line arrow
	/**
	 * Length of the arrow-side line, which ends close to the beginning of the <code>inputOutput</code> segment.
	 */
	protected int pHeight = AbstractElementPresentation.ARROW_HEIGHT;
	/**
	 * Unconditioned width of the arrow-side line.
	 */
	protected int pWidth = AbstractElementPresentation.ARROW_WIDTH;
	/**
	 * The coefficient, multiplying with x-coordinate of the arrow-line middle and corrects its place.
	 */
	protected int arrowXSpace = 1;
	/**
	 * The coefficient, multiplying with y-coordinate of the arrow-line middle and corrects its place.
	 */
	protected int arrowYSpace = 1;

	/**
	 * Creates a new instance of <code>AbstractElementOrientation</code> 
	 * with the <code>elementPresentation</code> which is its orientation.
	 * @param elementPresentation - <code>AbstractElementPresentation</code> to-orientate
	 */
	protected AbstractElementOrientation(AbstractElementPresentation<? extends AbstractElement> elementPresentation) {
		// The presentation must already have its model, location and size, since
		// initializeParameters reads them right away.
		this.elementPresentation = elementPresentation;
		initializeParameters();
	}

	/**
	 * Initializes the orientation.
	 */
	private void initializeParameters() {
		inCount = elementPresentation.getModel().getInputCount();
		outCount = elementPresentation.getModel().getOutputCount();
		loc = elementPresentation.getLocation();
		x1 = loc.x;
		y1 = loc.y;
		width = elementPresentation.getWidth();
		height = elementPresentation.getHeight();
		// Every inOut segment is 14 pixels long; the value-label positions use this same length.
		length = AbstractElementPresentation.IN_OUT_LENGTH;
	}

	/**
	 * Initializes the painting of arrows.
	 */
	protected abstract void initializePointerSpace();
	
	/**
	 * Sets initial parameters of arrow painting.
	 * @param inFlX - initial coordinate of the arrow on the corresponding segment of the input.
	 * @param inFlY - initial coordinate of the arrow on the corresponding segment of the input.
	 * @param outFlX - end coordinate of the arrow on the corresponding segment of the output.
	 * @param outFlY - end coordinate of the arrow on the corresponding segment of the output.
	 */
	protected void doInitializePointerSpace(int inFlX, int inFlY, int outFlX,
			int outFlY) {
		arrowX1Space = inFlX;
		arrowY1Space = inFlY;
		arrowX2Space = outFlX;
		arrowY2Space = outFlY;
	}

	/**
	 * Fills arrays of points with uniform interval between them along side; the first point is one step away from the start point.
	 * @param x - x-coordinate of side-segment start point.
	 * @param y - y-coordinate of side-segment start point.
	 * @param xStep - x-coordinate of interval between two points along side-segment.
	 * @param yStep - y-coordinate of interval between two points along side-segment.
	 * @param points - array of point to create.
	 */
	protected void fillPointsArray(int x, int y, int xStep, int yStep, Point[] points) {
		// Starts at i = 1 so no point lies on the corner itself; for x = 0, xStep = 10 and three
		// points they are x = 10, 20, 30.
		for (int i = 1; i <= points.length; i++) {
			Point point = new Point(x + xStep * i, y + yStep * i);
			points[i - 1] = point;
		}
	}


	/**
	 * Checks minimal interval of <code>InputOutputPresentation</code> and enlarges the presentation if it is too small.
	 * @param xInt - <code>true</code> if the width of presentation has to change,
	 * <code>false</code> if height has to change.
	 * @param minimalInterval - current interval between two neighboring inputs/outputs.
	 * @return - true if the interval was less than minimal and the size was changed.
	 */
	protected boolean checkMinInterval(boolean xInt, int minimalInterval) {
		// 13 pixels is the smallest spacing between neighbouring inOuts.
		if (minimalInterval < AbstractElementPresentation.MIN_INPUTS_OUTPUTS_INTERVAL) {
			// The side is sized for the larger of the two counts plus one gap; 3 inputs and 5
			// outputs give 13 * 6 = 78.
			int minimalSize = AbstractElementPresentation.MIN_INPUTS_OUTPUTS_INTERVAL
					* ((inCount > outCount ? inCount : outCount) + 1);
			if (xInt) {
				elementPresentation.setWidth(minimalSize);				
			} else {
				elementPresentation.setHeight(minimalSize);				
			}
			return true;
		}
		return false;
	}

	/**
	 * The minimal size of a free side depends on an <code>AbstractElementOrientation</code> instance.
	 * The minimal size is 3 blocks and 2 spaces between=
	 * On each side there also are 2 service side blocks
	 * and 2 spaces for service lines (left and right or upper and bottom).
	 * @return The minimal size of a free side.
	 */
	protected int getfreeSideMinSize() {
		// 39 is three 13-pixel blocks, matching the lower bound used in getInsOutsSideMinSize.
		return AbstractElementPresentation.MIN_SIZE;
	}

	/**
	 * The minimal size of a side depends on an <code>AbstractElementOrientation</code> instance 
	 * and on quantity of elements located on this side and also relates to side location.
	 * Each side has 2 parts of left block, one part of spacer block.
	 * @return The minimal size of an inputs-outputs side.
	 */
	protected int getInsOutsSideMinSize() {
		int ins = elementPresentation.getInputPresentations().size();
		int outs = elementPresentation.getOutputPresentations().size();
		int max = Math.max(ins, outs);
		// Uses the presentation lists rather than the cached counts, so it reflects inOuts added
		// since the last refresh.
		int minSize = AbstractElementPresentation.MIN_INPUTS_OUTPUTS_INTERVAL * (max + 1);
		int min = AbstractElementPresentation.MIN_SIZE;

		// The side is never shorter than 39, even with zero or one inOut.
		return minSize > min ? minSize : min;
	}

	/**
	 * The minimal size of a <code>ElementPresentation</code> width.
	 * @return minimal size of "width".
	 */
	public abstract int getMinWidth();
	
	/**
	 * The minimal size of a <code>ElementPresentation</code> height.
	 * @return minimal size of "height".
	 */
	public abstract int getMinHeight();

	/**
	 * Returns step between pair of neighboring inputs/outputs.
	 * @param length - "x" or "y" parameter of <code>elementPresentation</code> coordinates.
	 * @param count - quantity of inputs/outputs.
	 * @param inOuts - flag: <code>true</code> if the width is checking,
	 * <code>false</code> if the height is checking.
	 * @return - step between inputs/outputs
	 */
	protected int getStep(int length, int count, boolean inOuts) {
		// count + 1 gaps put the inOuts evenly inside the side; length 60 with 3 inOuts gives a
		// step of 15.
		int step = length / (count + 1);
		// If the step is under 13, the presentation is enlarged and the step recomputed from the
		// new size.
		if (checkMinInterval(inOuts, step)) {
			if (inOuts) {				
				length = elementPresentation.getWidth();
			} else {				
				length = elementPresentation.getHeight();
			}
			step = length / (count + 1);
		}
		return step;
	}

	/**
	 * Fills <code>startInputPoints</code> and <code>inputPoints</code> lists.
	 */
	protected abstract void doGetInputPoints();
	/**
	 * Fills <code>startOutputsPoints</code> and <code>outputsPoints</code> lists.
	 */
	protected abstract void doGetOutputPoints();

	/**
	 * Creates new copy of <code>elementPresentation</code> inputPoints array parameters 
	 * and returns copy of it.
	 * @return Array of points with location of each <code>InputOutputPresentation</code>.
	 */
	public Point[] getInputPoints() {		
		// Parameters are re-read on every call because the element may have been moved or resized,
		// or had inOuts changed.
		initializeParameters();
		inputPoints = new Point[inCount];
		startInputPoints = new Point[inCount];

		doGetInputPoints();
		// The cached array is returned as is, and the next call replaces it.
		return inputPoints;
	}

	/**
	 * Creates new copy of <code>elementPresentation</code> outputPoints array parameters 
	 * and returns copy of it.
	 * @return Array of points with location of each <code>InputOutputPresentation</code>.
	 */
	public Point[] getOutputPoints() {
		initializeParameters();
		outputPoints = new Point[outCount];
		startOutputPoints = new Point[outCount];

		doGetOutputPoints();
		return outputPoints;
	}

	/**
	 * The function of painting <code>inputOutputPresentation</code> segment with an arrow on it.
	 * @param g - graphics2d.
	 * @param start - start-point of <code>InputOutputPresentation</code>.
	 * @param end - end-point (direct or virtual instance of <code>WireElementPresentation</code> are connected to that point).
	 */
    private void paintLine(Graphics g, Point start, Point end) {		
		g.drawLine(start.x, start.y, end.x, end.y);

		// The arrow tip is moved a quarter of the segment past its middle, in a direction set by
		// arrowXSpace and arrowYSpace.
		int x1 = Math.abs(start.x - end.x) / 4;
		int y1 = Math.abs(start.y - end.y) / 4;

		int x = (start.x + end.x) / 2 + x1 * arrowXSpace;
		int y = (start.y + end.y) / 2 + y1 * arrowYSpace;

		// The two arrow sides use the offsets set by initializePointerSpace and both meet at the
		// tip.
		g.drawLine(x + arrowX1Space, y + arrowY1Space, x, y);
		g.drawLine(x + arrowX2Space, y + arrowY2Space, x, y);
    }

	/**
	 * Paints all inputs, outputs and value-lines of some AbstractElementPresentation.
	 * @param g - graphic component.
	 * @param calculatorsPaintingMode - in the mode there are also lines which present input/output values in simulation mode.
	 */
	public void paint(Graphics g, boolean calculatorsPaintingMode) {
		Graphics2D g2 = (Graphics2D) g;        
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Point arrays must be rebuilt before initializePointerSpace and the loops, which read
		// them and the refreshed counts.
		getInputPoints();
		getOutputPoints();
		
		initializePointerSpace();
		
		for (int i = 0; i < inCount; i++) {
			Point start = startInputPoints[i];
			Point end = inputPoints[i];
			// Color is set again each time because paintCalculator may have left the calculating
			// color on g.
			elementPresentation.setPaintingColor(g);
			paintLine(g2, start, end);
			if (calculatorsPaintingMode) {
				paintCalculator(g, start, end, i, InputOutputStatus.INPUT);	
			}
		}

		for (int i = 0; i < outCount; i++) {
			Point start = startOutputPoints[i];
			Point end = outputPoints[i];
			elementPresentation.setPaintingColor(g);	
			paintLine(g2, start, end);
			if (calculatorsPaintingMode) {
				paintCalculator(g, start, end, i, InputOutputStatus.OUTPUT);	
			}	
		}
	}

	/**
	 * Paints a char near bit-connected wire of <code>InputOutput</code>.
	 * @param g - graphic component.
	 * @param start - start-point of <code>InputOutputPresentation</code>.
	 * @param end - end-point (direct or virtual instance of <code>WireElementPresentation</code> are connected to that point).
	 * @param s - body of painted-string.
	 */
	public abstract void doPaintCalculator(Graphics g, Point start, Point end, String s);

	/**
	 * Paints simulation-value of input/output if it is set; the font is restored afterwards.
	 * @param g - graphic component
	 * @param start - start-point of <code>InputOutputPresentation</code>.
	 * @param end - end-point of <code>InputOutputPresentation</code>.
	 * @param i - index of input/output.
	 * @param status - input or output.
	 */
	public void paintCalculator(Graphics g, Point start, Point end, int i, InputOutputStatus status) {
		String s = getBit(status, i);
		// Nothing is drawn for an empty value, so the font is not touched.
		if (s == null) {
			return;
		}
		Font font = g.getFont();
		
		doPaintCalculator(g, start, end, s);

		g.setFont(font);
	}

	/**
	 * Returns simulation-value of some <code>InputOutput</code>, connected to current instance of <code>AbstractElementPresentation</code>.
	 * @param status - input or output.
	 * @param i - index of input/output.
	 * @return simulation-value or <code>null</code> if it is empty.
	 */
	protected String getBit(InputOutputStatus status, int i) {
		JSchemeEditor scheme = elementPresentation.getScheme();
		AbstractElementCalculator<? extends AbstractElement> calculator = 
			scheme.getCalculator().getElementsToCalculatorsMap().get(elementPresentation.getModel());
		// Assumes a calculator is registered for this model with at least i + 1 bits of this
		// status.
		BitKeeper bit = calculator.getInputOutputBits(status).get(i);

		if (!bit.isEmpty()) {
			// A single character for the bit value is returned as a one-letter string.
			return new String(AbstractElementCalculator.parseToChar(bit.getBit()) + "");					
		}

		return null;
	}

	/**
	 * Paints "removing" lable for service element, created by the instance of <code>AbstractElementOrientation</code>, in the center of <code>elementPresentation</code>.
	 * The removing sign is painted to a point of the center of <code>InOutDelServiceElementPresentatrion</code>.
	 * @param center - center of the service-element of some <code>AbstractElementPresentation</code>.
	 * @param g - graphic component
	 * @param color - current color.
	 */
	protected void paintRemovingLable(Point center, Graphics g, Color color) {
		g.setColor(color);
		int shift = REMOVING_LABLE_SIZE;
		// The two diagonals form an "x" reaching REMOVING_LABLE_SIZE pixels from the center in
		// each direction.
		g.drawLine(center.x - shift, center.y - shift, center.x + shift, center.y + shift);
		g.drawLine(center.x - shift, center.y + shift, center.x + shift, center.y - shift);
	}
	
	/**
	 * Return graient of <code>elementPresentation</code>'s free sides.
	 * @param endColor - end color of the gradient.
	 * @param startColor - start color of the gradient.
	 * @return gradient paint.
	 */
	public abstract GradientPaint getGradientPaint(Color endColor, Color startColor);
	
	
	public abstract void paintRemovingLable(InOutDelServiceElementPresentatrion delInOutElement, Graphics g, Color color);
	
	/**
	 * Returns location of the removing service element.  
	 */
	public abstract Point getInOutDelElementLocation(InOutDelServiceElementPresentatrion delInOutElement);
	
	/**
	 * Returns location of the adding service element.
	 */
	public abstract Point getInOutIncElementLocation(InOutIncServiceElementsPresentation incInOutElement);
	
	/**
	 * Returns optimal width of elementPresentation.
	 */
	public abstract int getOptimalWidth();
	
	/**
	 * Returns optimal height of elementPresentation.
	 */
	public abstract int getOptimalHeight();
	
	/**
	 * Draws bit <code>c</code> on the point <code>p</code>.
	 */
	public abstract void drawChar(Point p, char c, Graphics g);
	
	/**
	 * Draws bit <code>c</code> on the point <code>p</code> vertically.
	 */
	protected void drawVerticalChar(Point p, char c, Graphics g) {		
		Rectangle2D rec = g.getFontMetrics().getStringBounds("" + c, g);
		
		// The char is centered across the element's width; only its y comes from p.
		int x = loc.x + (width - (int)rec.getWidth()) / 2;
		// Half the text height is added because drawString takes the baseline, not the top.
		int y = p.y + (int)rec.getHeight() / 2;

		elementPresentation.setPaintingColor(g);
		g.drawString("" + c, x, y);
	}

	/**
	 * Draws bit <code>c</code> on the point <code>p</code> horizontally.
	 */
	protected void drawHorizontalChar(Point p, char c, Graphics g) {
		Rectangle2D rec = g.getFontMetrics().getStringBounds("" + c, g);
		
		int x = p.x - (int)rec.getWidth() / 2;
		// Centered vertically within the element, with the full height added to get the baseline.
		int y = loc.y + (height - (int)rec.getHeight()) / 2 + (int)rec.getHeight();

		elementPresentation.setPaintingColor(g);
		g.drawString("" + c, x, y);
	}

	/**
	 * Paints simulation-values near horizontal-side inputs and outputs.
	 * Simulation-value is obtained earlier (in <code>paintCalculator</code> method).
	 * @param g  - graphic component
	 * @param start - start-point of <code>InputOutputPresentation</code>.
	 * @param end - end-point (direct or virtual instance of <code>WireElementPresentation</code> are connected to that point).
	 * @param s - body of painted-string.
	 */
	public void doPaintVerticalCalculator(Graphics g, Point start, Point end, String s) {		
		Rectangle2D rec = g.getFontMetrics().getStringBounds(s, g);

		// The label sits left of the segment, moved 4 more pixels aside so it does not overlap the
		// line.
		int x = start.x - (int)rec.getWidth() / 2 - 4;
		// Centered within the segment length, measured from its lower end whichever direction it
		// runs.
		int y = Math.max(start.y, end.y) - (length - (int)rec.getHeight()) / 2;

		elementPresentation.setCalculatingColor(g);
		g.drawString(s, x, y);
	}
	
	/**
	 * Paints simulation-values near vertical-side inputs and outputs.
	 * Simulation-value is obtained earlier (in <code>paintCalculator</code> method).
	 * @param g  - graphic component
	 * @param start - start-point of <code>InputOutputPresentation</code>.
	 * @param end - end-point (direct or virtual instance of <code>WireElementPresentation</code> are connected to that point).
	 * @param s - body of painted-string.
	 */
	public void doPaintHorizontalCalculator(Graphics g, Point start, Point end, String s) {
		Rectangle2D rec = g.getFontMetrics().getStringBounds(s, g);

		// Centered along the segment from its left end, using the shared segment length.
		int x = Math.min(start.x, end.x) + (length - (int)rec.getWidth()) / 2;
		// Drawn 2 pixels above the segment so the text does not cross the line.
		int y = start.y - 2;

		elementPresentation.setCalculatingColor(g);
		g.drawString(s, x, y);		
	}
}
