package org.galvomex.algorithm;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

import org.galvomex.complex.Transform;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.plugin.IterFractPlugIn;
import org.galvomex.utils.MathHelper;
import org.galvomex.utils.Utils;
import org.netlib.math.complex.Complex;

/**
 *  A class to draw different kind of fractals using the
 *  iterated function system approach.
 */
public class IterFractThread
       extends BufImPntAlgThrd
       implements TransformPlot {

	// a collection of all transformations
	// that are together the iterated function system.
	Vector m_transforms = new Vector();

	// a reference to the behaviour plugin
	IterFractPlugIn m_plugIn = null;

	// n tuple of n points. the structure is ordered:
	// each tuple starts with the same point, i.e. the
	// first point in the loop.
	DoublePoint[][] m_currentStage = null;
	/**
	 * Set by step() when no segment of a stage spans more than one pixel. Until applyAlgorithm
	 * clears it, step() then does nothing.
	 */
	boolean m_maxResolutionReached = false;
	/**
	 * Holds one offset per tuple and transform. Its length must equal the number of tuples times
	 * the number of transforms, since step() reads index k * transforms + t.
	 */
	DoublePoint[] m_transformedOffsets = null;
	int m_colorIndex = 0;

	public IterFractThread(GraphicsUser paint,
			BehaviourPlugInAdapter _plugIn) {
		super(paint, _plugIn);

		m_plugIn = (IterFractPlugIn) _plugIn;
	}

	/**
	 *  Draws the initial object on screen and then
	 *  iterates the transformations step by step,
	 *  until the step limit or the maximal resolution
	 *  is reached.
	 */
	public void applyAlgorithm() {

		Graphics2D g =
				(Graphics2D) pixels.getGraphics();
		Complex z = new Complex();
		Dimension dim =
				new Dimension(screenWidth, screenHeight);
		Point tmp = new Point();
		Point last = new Point();
		Point start = new Point();
		DoublePoint dp = new DoublePoint();
		Complex[] zRef = {z};
		double max = Double.MAX_VALUE;
		double maxY = Double.MIN_VALUE;

		// plot background
		g.setColor(m_plugIn.backgroundColor);
		g.fillRect(0, 0, screenWidth, screenHeight);

		// Without an initial object there is nothing to iterate, and only the background is drawn.
		if (m_plugIn.initialObject == null ||
				m_plugIn.initialObject.length == 0) {
			g.dispose();
			return;
		}

		// draw initial object
		g.setColor(
				m_plugIn.plotColors.m_mapColors[0]);

		Utils.planeToScreen
				(dim,
				 m_plugIn.upperLeft,
				 m_plugIn.bottomRight,
				 m_plugIn.initialObject[0],
				 start);

		for (int i = 1;
				i < m_plugIn.initialObject.length;
				i++) {

			Utils.planeToScreen
					(dim,
					 m_plugIn.upperLeft,
					 m_plugIn.bottomRight,
					 m_plugIn.initialObject[i],
					 last);

			g.drawLine(
					start.x,
					start.y,
					last.x,
					last.y);

			start.x = last.x;
			start.y = last.y;
		}

		g.dispose();

		m_maxResolutionReached = false;

		// Order matters. First reset the stage to the initial object, then refresh the transforms,
		// then rebuild the offsets from their m_xOff and m_yOff.
		cleanUp();
		refreshTransforms();
		initTransfOffsets();

		int iterations = m_plugIn.steps;

		// Without a step limit the loop runs until the resolution limit is reached or the thread
		// is interrupted.
		if (m_plugIn.iterate) {
			iterations = Integer.MAX_VALUE;
		}

		for (m_progressVar = 0;
				m_progressVar < iterations &&
				!isInterrupted(); m_progressVar++) {
			try {
				step();
				sleep(m_plugIn.delay_ms);
			}
			catch (InterruptedException ex) {
				// sleep clears the interrupt flag when it throws. Setting it again lets the loop
				// condition stop the loop.
				interrupt();
			}
			catch (MaxResolutionReachedException ex) {
				GalvomexIO.info.println("iterFract - " +
						m_progressVar +
						" iterations.");
				break;
			}
			catch (Exception ex) {
				// Other failures only skip this step, and the loop goes on.
				GalvomexIO.err.println(ex);
			}
		}

		for (DoublePoint tmpdp :
				(Vector<DoublePoint>) m_plugIn.m_gridCrossPoints) {
			drawGridLines(tmpdp);
		}
	}

	/**
	 *  Clean up this object for later reuse.
	 * The data gets forgotten, the plot gets emptied...
	 */
	public void cleanUp() {

		// reset color map
		m_colorIndex = 0;

		// The initial object is the only tuple
		// of the first stage. It is not copied.
		m_currentStage =
				new DoublePoint[1][];

		// Aliases the plugin's array. step() only builds new arrays, so the initial object is not
		// altered.
		m_currentStage[0]
				= m_plugIn.initialObject;
	}

	/**
	 * Sets the transform offset positions
	 * to their initial values. This method should
	 * be called as soon as the drawing parameters
	 * have been changed. I.e.:
	 * <code>refreshTransforms();
	 *        initTransfOffsets();
	 *        step();</code>
	 *
	 * @return	an array of DoublePoints, which are
	 *      the initial offsets of the transformations.
	 */
	public DoublePoint[] initTransfOffsets() {

		int size = m_transforms.size();
		m_transformedOffsets =
				new DoublePoint[size];

		// use the offset of each transform
		for (int i = 0; i < size; i++) {
			Transform transform =
					(Transform) m_transforms.elementAt(i);

			m_transformedOffsets[i] =
					new DoublePoint(
							transform.m_xOff,
							transform.m_yOff);
		}

		return m_transformedOffsets;
	}

	/**
	 *  "Refreshes" the transforms. I.e. it just
	 *  calls the <code>refresh()</code> method of each
	 *  transformation.
	 */
	public void refreshTransforms() {

		int size = m_transforms.size();

		for (int i = 0; i < size; i++) {

			((Transform) m_transforms.elementAt(i)).refresh();
		}
	}

	/**
	 *  Applies all transformations on the current stage.
	 * The current stage and the transformed offsets get
	 * upgraded and the result immediately plotted. This is
	 * one step in the iteration.
	 *
	 * @throws  MaxResolutionReachedException  if no drawn line
	 *      is longer than one pixel any more
	 */
	public void step()
	throws Exception {

		Complex tmpX = new Complex();
		Complex tmpY = new Complex();
		Complex[] zRef = {tmpX, tmpY};
		Complex[] tmpYs = new Complex[2];
		Dimension dim =
				new Dimension(screenWidth, screenHeight);

		int numOfTransf = m_transforms.size();
		// Each step multiplies the tuples by the number of transforms. For example, 3 transforms
		// give 3, 9, then 27 tuples.
		int numOfTuples = m_currentStage.length;

		// next stage
		DoublePoint[][] nextStage =
				new DoublePoint
				[m_currentStage.length * numOfTransf][];

		int tmpIndex = 0;

		if (m_maxResolutionReached) {
			return;
		}

		// Apply the transformations to the reference points.
		for (int k = 0;
				k < numOfTuples; k++) {
			// begin with reference point
			DoublePoint tmp =
					m_currentStage[k][0];

			//determine the q points where the tuple will
			//reside in each branch of the next stage
			for (tmpIndex = 0;
					tmpIndex < numOfTransf; tmpIndex++) {

				nextStage[(k * numOfTransf) + tmpIndex] =
						new DoublePoint
						[m_plugIn.initialObject.length];
			}

			for (int j = 0;
					j < m_plugIn.initialObject.length; j++) {

				// Position of the next highest stage point relative to
				// the lower one.
				DoublePoint tmpCurr =
						new DoublePoint(
								m_currentStage[k][j].x - tmp.x,
								m_currentStage[k][j].y - tmp.y);

				// Each point is transformed relative to the tuple's first point. It is then moved
				// back by that point plus the branch offset.
				tmpX.re = tmpCurr.x;
				tmpY.re = tmpCurr.y;

				for (tmpIndex = 0;
						tmpIndex < numOfTransf; tmpIndex++) {

					// transform the point
					MathHelper.transform(
							((Transform)m_transforms.
							 elementAt(tmpIndex)).m_functions,
							zRef, tmpYs);

					// store the absolute position
					DoublePoint offset =
							new DoublePoint(
									tmpYs[0].re +
									m_transformedOffsets[(k * numOfTransf) +
									tmpIndex].x + tmp.x,
									tmpYs[1].re +
									m_transformedOffsets[(k * numOfTransf) +
									tmpIndex].y + tmp.y);

					nextStage[(k * numOfTransf) +
							tmpIndex][j] = offset;
				}
			}
		}

		// Upgrade the reference points
		m_currentStage = nextStage;

		// reference transformation offsets
		DoublePoint[] nextTransfStage =
				new DoublePoint
				[numOfTransf * m_transformedOffsets.length];

		// Upgrade the transformed offsets
		for (int i = 0; i < numOfTransf; i++) {

			// Every offset is carried through every transform, so the offset count grows by the
			// same factor as the tuples.
			Transform currTransf
					= (Transform) m_transforms.elementAt(i);

			for (int j = 0;
					j < m_transformedOffsets.length; j++) {

				tmpX.re = m_transformedOffsets[j].x;
				tmpY.re = m_transformedOffsets[j].y;

				MathHelper.transform
						(currTransf.m_functions,
						 zRef, tmpYs);

				DoublePoint offset
						= new DoublePoint
						(tmpYs[0].re, tmpYs[1].re);

				nextTransfStage
						[i * m_transformedOffsets.length + j]
						= offset;
			}
		}

		m_transformedOffsets
				= nextTransfStage;

		// Assume the limit is reached. Any segment longer than one pixel below clears this. It is
		// set only now, so a transform that fails above leaves later steps free to run.
		m_maxResolutionReached = true;

		Graphics2D g = (Graphics2D) pixels.getGraphics();

		// Without replaceLast each stage is drawn over the earlier ones. The pre-increment below
		// gives the first stage color 1, leaving color 0 to the initial object, and wraps when the
		// colors run out.
		if (m_plugIn.replaceLast) {
			g.setColor(m_plugIn.backgroundColor);
			g.fillRect(0, 0, screenWidth, screenHeight);
		}

		// increment the color map
		g.setColor(
				m_plugIn.plotColors.m_mapColors
				[++m_colorIndex %
				m_plugIn.plotColors.m_mapColors.length]
				);

		Point tmp1 = new Point();
		Point tmp2 = new Point();

		for (int k = 0;
				k < m_currentStage.length; k++) {

			DoublePoint tmp =
					m_currentStage[k][0];

			Utils.planeToScreen
					(dim,
					 m_plugIn.upperLeft, m_plugIn.bottomRight,
					 tmp, tmp1);

			// Consecutive points of a tuple are joined. The last point is not joined back to the
			// first.
			for (int i = 1;
					i < m_plugIn.initialObject.length; i++) {

				DoublePoint tmp11
						= m_currentStage[k][i];

				Utils.planeToScreen
						(dim, m_plugIn.upperLeft,
						 m_plugIn.bottomRight,
						 tmp11, tmp2);

				g.drawLine(tmp1.x, tmp1.y, tmp2.x, tmp2.y);

				if (Math.abs(tmp1.x - tmp2.x) > 1 ||
						Math.abs(tmp1.y - tmp2.y) > 1) {
					m_maxResolutionReached = false;
				}

				tmp1.x = tmp2.x;
				tmp1.y = tmp2.y;
			}
		}

		g.dispose();

		// With a one-point initial object no segment exists, so the first step already throws.
		if (m_maxResolutionReached) {
			throw(new
					MaxResolutionReachedException(this));
		}
	}

	/**
	 * Adds a transformation to the
	 * iterated function system
	 */
	public void setTransform(Transform trans) {
		m_transforms.add(trans);
	}

	/**
	 * Returns the iterated function
	 * system, i.e. all transformations
	 * that together build the fractal
	 */
	public Vector getTransforms() {
		return m_transforms;
	}

	/**
	 *  Thrown when the critical resolution is reached by an iteration.
	 *  Normally, the caller will catch this exception in order to
	 *  avoid further looping.
	 */
	public static class
			MaxResolutionReachedException
			extends Exception {

		// a reference to the thread
		// responsible for the drawing
		private final IterFractThread thread;

		public MaxResolutionReachedException
				(IterFractThread th) {
			thread = th;
		}
	}
}
