package org.galvomex.algorithm;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.plugin.FunctionPlotPlugIn;
import org.galvomex.utils.Utils;
import org.netlib.math.complex.Complex;

/**
 *  This class is capable of plotting any kind of function on
 *  screen.
 */
public class FunctionPlotThread
       extends BufImPntAlgThrd
       implements FunctionPlot {

	// vector containing all function that
	// will be plotted
	Vector m_functions = new Vector();
	/**
	 * Same object as the plugin given to the superclass, cast once so its plot fields can be read.
	 */
	FunctionPlotPlugIn m_plugIn = null;

	public FunctionPlotThread(
			GraphicsUser paint,
			BehaviourPlugInAdapter _plugIn) {
		super(paint, _plugIn);
		m_plugIn = (FunctionPlotPlugIn) _plugIn;
	}

	/**
	 *  This method draws the function in the plane
	 */
	public void applyAlgorithm() {

		Graphics2D g =
				(Graphics2D) pixels.getGraphics();
		Complex z = new Complex();
		Dimension dim =
				new Dimension(screenWidth, screenHeight);
		int i = 0;
		Point start = null;
		Point tmp = new Point();
		Point tmp1 = null;
		DoublePoint dp = new DoublePoint();

		Complex[] zRef = {z};
		// minY holds the lowest y seen and maxY the highest. Each starts at the opposite extreme.
		double minY = Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;
		DoublePoint tDp = new DoublePoint();

		// plot background
		g.setColor(m_plugIn.backgroundColor);
		g.fillRect(0, 0, screenWidth, screenHeight);

		// calculate min and max in the case
		// we plot only subset of the plane
		if (m_plugIn.autoScale) {

			for (i = 0;
					i < m_functions.size();
					i++) {

				for (int j = 0;
						j < screenWidth &&
						!isInterrupted();
						j++) {

					tmp.x = j;
					Utils.screenToPlane
							(dim, m_plugIn.upperLeft,
							 m_plugIn.bottomRight,
							 tmp, tDp);

					z.re = tDp.x;

					try {
						dp.y =
								((ComplexFunction)
								 m_functions.get(i)).
								invoke(zRef).re;
					}
					catch (Exception ex) {
						GalvomexIO.err.println
								("Exception " +
								 "in the graphics thread...");
						// A failing function aborts the whole plot, so later functions and the
						// grid lines are not drawn.
						g.dispose();
						return;
					}

					if (dp.y < minY) {
						minY = dp.y;
					}

					if (dp.y > maxY) {
						maxY = dp.y;
					}
				}
			}

			// Adds a margin of 5% of each bound's magnitude. For example, y from -2 to 4 gives
			// -2.1 to 4.2. Bounds that leave no height (all values 0, or no values at all) keep
			// the limits as they are.
			double top = maxY + Math.abs(maxY) / 20,
					bottom = minY - Math.abs(minY) / 20;

			if (top > bottom) {
				m_plugIn.upperLeft.y = top;
				m_plugIn.bottomRight.y = bottom;
			}
		}

		// Colors repeat when there are more functions than map colors.
		for (i = 0;
				i < m_functions.size();
				i++) {

			// set color
			g.setColor(
					m_plugIn.plotColors.m_mapColors
					[i % m_plugIn.plotColors.m_mapColors.length]);

			for (m_progressVar = 0;
					m_progressVar < screenWidth &&
					!isInterrupted();
					m_progressVar++) {

				tmp.x = m_progressVar;
				// translate screen coordinates to
				// complex plane
				Utils.screenToPlane(dim,
						m_plugIn.upperLeft,
						m_plugIn.bottomRight,
						tmp, tDp);

				// set current y value of the function graph
				z.re = tDp.x;

				try {
					dp.y = ((ComplexFunction)
							m_functions.get(i)).
							invoke(zRef).re;
				}
				catch (Exception ex) {
					GalvomexIO.err.println
							("Exception in the " +
							 "graphics thread...");
					g.dispose();
					return;
				}

				Utils.planeToScreen
						(dim, m_plugIn.upperLeft,
						 m_plugIn.bottomRight, dp, tmp);

				// planeToScreen also set x from dp.x, which is never set, so the column is
				// restored here.
				tmp.x = m_progressVar;

				// tmp1 keeps each curve's first point as the anchor for its name.
				if (start == null) {
					start = new Point(tmp.x, tmp.y);
					tmp1 = new Point(tmp.x, tmp.y);
				}
				else {
					g.drawLine(start.x, start.y, tmp.x, tmp.y);
					start.x = tmp.x;
					start.y = tmp.y;
				}
			}

			// Keeps the next curve from joining onto the end of this one.
			start = null;

			if (m_plugIn.printFunctionNames &&
					tmp1 != null) {
				// For example, 10 + 600 / 100 = 16 points for a plot 600 pixels high.
				g.setFont(
						new Font(g.getFont().getName(),
						 g.getFont().getStyle(),
						 10 + screenHeight / 100));
				g.drawString(
						((ComplexFunction)
						 m_functions.get(i)).
						toString(),
						tmp1.x + 10, tmp1.y + 10);
			}
		}

		g.dispose();

		// Grid lines go on top of the curves.
		for (DoublePoint tmpdp :
				(Vector<DoublePoint>) m_plugIn.m_gridCrossPoints) {
			drawGridLines(tmpdp);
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
}
