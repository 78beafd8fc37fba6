package org.galvomex.algorithm;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.JuliaPlugIn;
import org.galvomex.utils.BoundedNumberSequence;
import org.galvomex.utils.MidiPanelFactory;
import org.galvomex.utils.NumberSequenceProducer;
import org.galvomex.utils.Utils;
import org.netlib.math.complex.Complex;

/**
 *  Draws the Julia Set in a separate thread.
 */
public class JuliaThread
       extends MemImSrcPntAlgThrd
       implements FunctionPlot, NumberSequenceProducer {

	// a reference to the behaviour plugin
	JuliaPlugIn m_plugIn;

	// a collection of all functions that will be plotted
	Vector m_functions = new Vector();

	public JuliaThread
			(GraphicsUser paint,
			 JuliaPlugIn _plugIn) {
		super(paint, _plugIn);

		m_plugIn = _plugIn;
	}

	/**
	 *  Draw the Julia Set in a Thread.
	 * The first color of the color map is used for
	 * the points that do not diverge, the other colors
	 * for the diverging points, the last one for those
	 * that diverge at once.
	 */
	public void applyAlgorithm() {

		if (m_functions.size() == 0) {
			return;
		}

		// temporary variables
		DoublePoint tmp = new DoublePoint();
		Point pngPoint = new Point();
		Complex zVar = new Complex();
		Complex cVar = new Complex();
		Complex[] zRef = {zVar};
		double thres = m_plugIn.threshold;
		ComplexFunction func =
				(ComplexFunction) m_functions.get(0);
		int iterNum = m_plugIn.iterationsLimit;

		// sanity check-for clean input
		if (m_plugIn.plotColors.m_mapColors.length < 2) {

			GalvomexIO.err.
					println("Number of colors in the map < 2...");

			return;
		}

		if (m_plugIn.plotColors.m_mapColors.length == 2) {

			// With two colors every escaping pixel gets color 1 and iterationsLimit bounds the
			// loop. With more colors the loop stops at colors minus one, so each escape count has
			// its own color.
			iterNum = m_plugIn.iterationsLimit;
		} else {

			iterNum = m_plugIn.plotColors.m_mapColors.length - 1;
		}

		// draw the Julia Set
		for (m_progressVar = 0;
				m_progressVar < screenWidth &&
				!isInterrupted(); m_progressVar++) {

			for (int m = 0;
					m < screenHeight &&
					!isInterrupted(); m++) {

				// set the coordinate of the current pixel in the
				// bounded planed. this is the initial value for
				// z in the Julia series.
				pngPoint.x = m_progressVar;
				pngPoint.y = m;

				Utils.screenToPlane
						(
						new Dimension(
						screenWidth, screenHeight),
						m_plugIn.upperLeft,
						m_plugIn.bottomRight,
						pngPoint, tmp);

				// The pixel's plane point is the start value of z. The function receives z alone.
				zVar.re = tmp.x;
				zVar.im = tmp.y;

				// k ends as the number of map applications made before |z| reached the threshold,
				// or iterNum if it never did.
				int k = 0;

				// loop through the defined iterations
				for (; k < iterNum; k++)
					// check to see if the magnitude of (a + bi) is
					// below the threshold
					if (zVar.abs()
							< thres) {

						try {
							// apply the map
							Complex next =
									func.invoke(zRef);
							zVar.re = next.re;
							zVar.im = next.im;
						}
						catch (Exception e) {

							GalvomexIO.err.println
									(
									"Exception drawing the map...");
							// A failing map aborts the drawing and leaves the remaining pixels as
							// they were.
							return;
						}
					}
					// out of the loop
					else {

						// divergent
						break;
					}

				// colorize accordingly
				if (k < iterNum) {

					// only two colors
					if (m_plugIn.plotColors.
							m_mapColors.length == 2) {

						// Row-major buffer: row m starts at m * screenWidth.
						pixels[(screenWidth * m) +
								m_progressVar] =
								m_plugIn.plotColors.m_mapColors[1].
								getRGB();
					} else {

						// With 5 colors, k = 0 gives color 4 and k = 3 gives color 1. Color 0
						// stays for points that did not escape.
						pixels
								[(screenWidth * m) +
								m_progressVar] =
								m_plugIn.plotColors.m_mapColors
								[
								m_plugIn.plotColors.m_mapColors.length -
								k - 1].
								getRGB();
					}
				} else {

					// not diverging
					pixels[(screenWidth * m) +
							m_progressVar] =
							m_plugIn.plotColors.m_mapColors
							[0].
							getRGB();
				}
			}
		}

		// Plays only while m_firstTime is set, and only when neither start coordinate is 0.
		if (m_firstTime &&
				m_plugIn.startPoint.x != 0F &&
				m_plugIn.startPoint.y != 0F) {
			// play
			MidiPanelFactory.getPanel().
					play(this, m_plugIn.startPoint);
			m_firstTime = false;
		}
	}

	/**
	 * Sets the function
	 * that will be plotted
	 */
	public void setFunction(ComplexFunction func) {

		m_functions.add(func);
	}

	/**
	 * Returns the functions that
	 * are set to plot
	 */
	public Vector getFunctions() {

		return m_functions;
	}

	/**
	 * Returns a number sequence starting from the
	 * point startPoint and calculated according to the map function
	 *
	 * @param	size	the size of the sequence
	 * @param	skip	the number of leading elements that are skipped
	 * @param	startPoint	the start point
	 * @return	a sequence of numbers
	 */
	public BoundedNumberSequence getSequence
			(int size, int skip,
			 DoublePoint startPoint) {
		BoundedNumberSequence ret =
				new BoundedNumberSequence(size);
		Complex zVar = new Complex();
		Complex cVar =
				new Complex(startPoint.x, startPoint.y);
		Complex[] zRef = {cVar};
		ComplexFunction func =
				(ComplexFunction) m_functions.get(0);

		// Runs skip + size map steps from startPoint. The first skip results are dropped.
		for (int k = 0;
				k < skip + size; k++) {

			try {
				Complex next = func.invoke(zRef);
				cVar.re = next.re;
				cVar.im = next.im;
			}
			catch (Exception e) {

				GalvomexIO.err.println
						(
						"Exception drawing the map...");
				// Callers get null instead of a partial sequence.
				return null;
			}

			// real skip
			if (k >= skip) {

				// linear mapping
				double tmp = cVar.abs();
				// OPTIONAL - high pegging
				if (tmp > m_plugIn.threshold) {

					tmp = m_plugIn.threshold;
				}

				// Only the first 21 results kept, whatever the skip, can raise the upper bound.
				ret.m_sequence[k - skip] = tmp;

				// try to get an upper bound
				// from the first few elements
				if (tmp > ret.m_upperBound &&
						k - skip <= 20) {

					ret.m_upperBound = tmp;
				}

				if (tmp < ret.m_lowerBound) {

					ret.m_lowerBound = tmp;
				}
			}
		}

		return ret;
	}

	public void drawPixel(Point p) {

		if (pixels != null) {
		}
	}

	public void drawOval(int x, int y, int w, int h) {

		// The oval is drawn on a copy of the pixels, which then take the copy's pixels back, so
		// it shows in the image the thread hands to its owner.
		BufferedImage plotImage =
				new BufferedImage(screenWidth, screenHeight,
				BufferedImage.TYPE_INT_ARGB);
		plotImage.setRGB(0, 0, screenWidth, screenHeight, pixels, 0,
				screenWidth);

		Graphics g = plotImage.getGraphics();
		g.drawOval(x, y, w, h);
		g.dispose();
		plotImage.getRGB(0, 0, screenWidth, screenHeight, pixels, 0,
				screenWidth);
	}
}
