/*
 * Paints a two-variable function as a color map. applyAlgorithm evaluates the first stored
 * function at every pixel, passing the pixel's plane x and y as the real parts of two arguments,
 * to find the lowest and highest real result. It then evaluates the function again and colors each
 * pixel by where its value falls in that range. Grid lines at the plug-in's cross points are added
 * last.
 */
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
import org.galvomex.plugin.Color3DPlugIn;
import org.galvomex.utils.Utils;
import org.netlib.math.complex.Complex;

public class Color3DThread extends BufImPntAlgThrd implements FunctionPlot {

    Vector m_functions = new Vector();
    Color3DPlugIn m_plugIn = null;


    public Color3DThread(GraphicsUser owner, BehaviourPlugInAdapter plugIn) {
        super(owner, plugIn);
        m_plugIn = (Color3DPlugIn) plugIn;
    }

    public void applyAlgorithm() {
        Graphics2D gr = (Graphics2D) pixels.getGraphics();
        Complex cl = new Complex();
        Complex cl2 = new Complex();
        Complex[] clarr = new Complex[]{cl, cl2};
        Complex result2d = new Complex();
        Dimension dim = new Dimension(screenWidth, screenHeight);
        DoublePoint planarPoint = new DoublePoint();
        Point currentPoint = new Point();
        double minHeight = Double.MAX_VALUE;
        double maxHeight = -Double.MAX_VALUE;
        // Only the first function is drawn. At least one must have been set, or Vector.get throws.
        ComplexFunction currentFunction = (ComplexFunction) m_functions.get(0);
        gr.setColor(m_plugIn.backgroundColor);
        gr.fillRect(0, 0, screenWidth, screenHeight); //drawin background
        //find the range of the function values
        m_progressVar = 0;
        // The full first pass is needed because color indices stay in range only for values
        // between the minimum and maximum found here.
        while (m_progressVar < screenWidth && !isInterrupted()) {
            for (int y = 0; y < screenHeight && !isInterrupted(); y++) {
                currentPoint.x = m_progressVar;
                currentPoint.y = y;
                Utils.screenToPlane(new Dimension(screenWidth, screenHeight), m_plugIn.upperLeft, m_plugIn.bottomRight, currentPoint, planarPoint);
                cl.re = planarPoint.x;
                cl2.re = planarPoint.y;
                Complex result;
                try {
                    result = currentFunction.invoke(clarr);
                } catch (Exception fve) {
                    GalvomexIO.err.println("Exception drawing the map...");
                    gr.dispose();
                    return;
                }
                if (result.re < minHeight)
                    minHeight = result.re;
                if (result.re > maxHeight)
                    maxHeight = result.re;
            }
            m_progressVar++;
        }
        double warpScope = maxHeight - minHeight;
        int maxScope = m_plugIn.plotColors.m_mapColors.length - 1;
        m_progressVar = 0;
        while (m_progressVar < screenWidth && !isInterrupted()) {
            for (int y = 0; y < screenHeight && !isInterrupted(); y++) {
                currentPoint.x = m_progressVar;
                currentPoint.y = y;
                Utils.screenToPlane(new Dimension(screenWidth, screenHeight), m_plugIn.upperLeft,m_plugIn.bottomRight, currentPoint, planarPoint);
                cl.re = planarPoint.x;
                cl2.re = planarPoint.y;
                Complex result;
                try {
                    result = currentFunction.invoke(clarr);
                } catch (Exception fve) {
                    GalvomexIO.err.println("Exception drawing the map...");
                    gr.dispose();
                    return;
                }
                // Maps each value linearly onto palette indices 0..maxScope. With 10 colors, a
                // minimum of -2 and a maximum of 6, a value of 2 gives (int)(9 * 4 / 8.0) = 4. A
                // constant function yields 0 / 0.0, which is NaN, and NaN cast to int is 0, so
                // every pixel gets the first color.
                int colorIndex = (int) (maxScope * (result.re - minHeight) / warpScope);
                gr.setColor(m_plugIn.plotColors.m_mapColors[colorIndex]);
                gr.drawLine(m_progressVar, y, m_progressVar + 1, y); //drawing pixel by pixel

            }

            m_progressVar++;
        }
        // Disposed before drawGridLines, which opens its own Graphics.
        gr.dispose();
        for (DoublePoint p: ((Vector<DoublePoint>) m_plugIn.m_gridCrossPoints) ) {
            drawGridLines(p);
        }
    }


    public void setFunction(ComplexFunction function) {
        m_functions.add(function);
    }

    public Vector getFunctions() {
        return m_functions;
    }
}
