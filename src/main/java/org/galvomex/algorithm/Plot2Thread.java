package org.galvomex.algorithm;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.plugin.Plot2PlugIn;
import org.galvomex.utils.MathHelper;
import org.galvomex.utils.Utils;
import org.netlib.math.complex.Complex;

/**
 *  Plots the parametric curve (x(t), y(t)) of its two functions, t going
 *  from the plug-in's startValue to its endValue.
 */
public class Plot2Thread
       extends BufImPntAlgThrd
       implements FunctionPlot {

	// x(t) and y(t), in this order
	Vector m_functions = new Vector();

	Plot2PlugIn m_plugIn = null;

	public Plot2Thread(
			GraphicsUser paint,
			BehaviourPlugInAdapter _plugIn) {
		super(paint, _plugIn);
		m_plugIn = (Plot2PlugIn) _plugIn;
	}

	/**
	 * The number of equal steps from start to end, each at most 1 / deltaDenominator long; at
	 * least one. Example: 0 to 6.28 with deltaDenominator 10 gives 63 steps.
	 */
	static int segments(double start, double end, int deltaDenominator) {
		// A zero-length range still gives one step, so callers never divide by zero.
		return Math.max(1, (int) Math.ceil(Math.abs(end - start) * deltaDenominator));
	}

	/**
	 *  This method draws the curve in the plane
	 */
	public void applyAlgorithm() {

		Graphics2D g = (Graphics2D) pixels.getGraphics();
		Dimension dim = new Dimension(screenWidth, screenHeight);
		Complex t = new Complex();
		// tRef holds t itself, so setting t.re each round is what transform sees.
		Complex[] tRef = {t};
		Complex[] xy = new Complex[2];
		DoublePoint dp = new DoublePoint();
		Point start = null;
		Point tmp = new Point();
		double from = m_plugIn.startValue;
		double to = m_plugIn.endValue;
		int segments = segments(from, to, m_plugIn.deltaDenominator);

		g.setColor(m_plugIn.backgroundColor);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(m_plugIn.plotColor);

		// i runs to segments inclusive, giving segments + 1 points, the last at endValue up to
		// rounding. An interrupt leaves a partial curve.
		for (int i = 0; i <= segments && !isInterrupted(); i++) {

			// Example: from 0 to 1 with 10 segments, i = 3 gives t = 0.3.
			t.re = from + (to - from) * i / segments;

			try {
				// Any failing function ends the whole plot, keeping only the lines drawn so far
				// and no grid marks.
				MathHelper.transform(m_functions, tRef, xy);
			}
			catch (Exception ex) {
				GalvomexIO.err.println("Exception in the graphics thread...");
				g.dispose();
				return;
			}

			// Only the real parts are plotted.
			dp.x = xy[0].re;
			dp.y = xy[1].re;
			Utils.planeToScreen(dim, m_plugIn.upperLeft, m_plugIn.bottomRight, dp, tmp);

			if (start != null)
				g.drawLine(start.x, start.y, tmp.x, tmp.y);
			// This takes a copy, because tmp is written again by the next planeToScreen.
			start = new Point(tmp);
		}

		g.dispose();

		// Grid lines go on top of the curve.
		for (DoublePoint tmpdp :
				(Vector<DoublePoint>) m_plugIn.m_gridCrossPoints) {
			drawGridLines(tmpdp);
		}
	}

	public void setFunction(ComplexFunction func) {
		// The order of the calls decides which function is x and which is y.
		m_functions.add(func);
	}

	public Vector getFunctions() {
		return m_functions;
	}
}
