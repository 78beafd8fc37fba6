/*
 * Draws cobweb diagrams for one-variable functions. applyAlgorithm fills the background,
 * optionally rescales the vertical limits to fit every function over the visible x range, and
 * plots each function in its own color. It then draws grid lines and the diagonal y = x, and calls
 * drawCobWeb. For each function, drawCobWeb starts at the plug-in's start point and alternates a
 * vertical step to the curve with a horizontal step to the diagonal, until a screen row repeats.
 * setStartPoint stores a new start point taken from a screen click.
 */
package org.galvomex.algorithm;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.HashSet;
import java.util.Vector;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.plugin.CobWebPlugIn;
import org.galvomex.utils.Utils;
import org.netlib.math.complex.Complex;

public class CobWebThread extends BufImPntAlgThrd implements FunctionPlot {
    Vector m_functions = new Vector();
    CobWebPlugIn m_plugIn = null;

    /**
     * Holds the screen rows reached during the current cobweb walk. It is emptied after each
     * function and after a failed evaluation.
     */
    HashSet m_set = new HashSet(100);
    /**
     * Size of m_set when the last function's walk ended, which is the number of distinct rows that
     * walk visited.
     */
    int m_numberIterations;

    public CobWebThread(GraphicsUser owner, BehaviourPlugInAdapter plugIn) {
        super(owner, plugIn);
        m_plugIn = (CobWebPlugIn) plugIn;
    }

    /**
     * Converts the clicked screen point into a new plane start point and asks the owner to refresh
     * its coordinates. This method does not redraw, so the logged count comes from the previous
     * cobweb.
     */
    public void setStartPoint(Point targetLocation) {
        m_plugIn.startPoint = new DoublePoint();
        Utils.screenToPlane(new Dimension(screenWidth, screenHeight), m_plugIn.upperLeft, m_plugIn.bottomRight, targetLocation, m_plugIn.startPoint);
        owner.setCoordinates();
        String text = "Cobweb - " + m_numberIterations + " iterations." ;
        GalvomexIO.info.println(text);
    }

    /**
     * Opens its own Graphics on the image, so it can run after applyAlgorithm has disposed of its
     * own. clarr holds cl itself, so setting cl.re is how each x reaches invoke.
     */
    private void drawCobWeb() {
        Graphics2D gr = (Graphics2D) pixels.getGraphics();
        Point current = new Point();
        Point prev = new Point();
        Dimension dim = new Dimension(screenWidth, screenHeight);
        Complex cl = new Complex();
        Complex[] clarr = new Complex[]{cl};
        DoublePoint dp = new DoublePoint();
        Point diagonalPoint = new Point();
        if (m_plugIn.startPoint == null) {
            gr.dispose();
            return;
        }
        DoublePoint targetPlanarPoint = new DoublePoint(m_plugIn.startPoint.x, m_plugIn.startPoint.y);

        Utils.planeToScreen(dim, m_plugIn.upperLeft, m_plugIn.bottomRight, targetPlanarPoint, current);
        int ovalWidth = 5 + (screenHeight / 200), ovalHeight = ovalWidth;
        gr.setColor(m_plugIn.gridColor );
        // Marks the start point with a dot whose diameter grows with height; an 800-pixel view
        // gives 5 + 800 / 200 = 9 pixels.
        gr.fillOval(current.x - (ovalWidth / 2), current.y - (ovalHeight / 2), ovalWidth, ovalHeight);
        for (int k = 0; k < m_functions.size(); k++) {
            gr.setColor( m_plugIn.webColors.m_mapColors[k %  m_plugIn.webColors.m_mapColors.length ] );
            targetPlanarPoint.x = m_plugIn.startPoint.x; targetPlanarPoint.y = m_plugIn.startPoint.y;
            Utils.planeToScreen(dim, m_plugIn.upperLeft, m_plugIn.bottomRight, targetPlanarPoint, current);
            // iterate until a screen row repeats
            do {
                // x is read back from the current pixel column, so each iterate is rounded to a
                // column before the function is applied again.
                Utils.screenToPlane(dim, m_plugIn.upperLeft, m_plugIn.bottomRight, current, dp);
                cl.re = dp.x;
                Complex result;
                try {
                    result = ((ComplexFunction) m_functions.get(k)).invoke(clarr);
                } catch (Exception fve) {
                    GalvomexIO.err.println("Exception drawing the cobweb...");
                    m_set.clear();
                    gr.dispose();
                    return;
                }
                // Both coordinates get f(x), so diagonalPoint is the screen position of (f(x),
                // f(x)) on the line y = x.
                targetPlanarPoint.x = result.re;
                targetPlanarPoint.y = result.re;
                Utils.planeToScreen(dim, m_plugIn.upperLeft, m_plugIn.bottomRight, targetPlanarPoint, diagonalPoint);
                prev.x = current.x;
                prev.y = diagonalPoint.y;
                // Draws the vertical segment from the current point to the curve's row at f(x).
                // The first segment starts at the start point itself, including its y.
                gr.drawLine(current.x, current.y, prev.x, prev.y );
                current.x = diagonalPoint.x;
                current.y = prev.y;
                // Draws the horizontal segment from the curve to the diagonal, whose column
                // becomes the next x.
                gr.drawLine(current.x, current.y, prev.x, prev.y );
            } while (m_set.add(prev.y));
            m_numberIterations = m_set.size();
            m_set.clear();
        }
        //drawing of cobweb ends here
        gr.dispose();
        owner.repaint();
    }

    public void applyAlgorithm() {
        Graphics2D gr = (Graphics2D) pixels.getGraphics();
        Complex cl = new Complex();
        Dimension dim = new Dimension(screenWidth, screenHeight);
        Point previous = new Point();
        Point current = null;
        DoublePoint planarCoordinates = new DoublePoint();
        Complex[] clarr = new Complex[]{cl};
        // Starting at the opposite extremes lets the first value set both bounds.
        double maxWarp = -Double.MAX_VALUE;
        double minWarp = Double.MAX_VALUE;
        DoublePoint planarPoint = new DoublePoint();
        gr.setColor(m_plugIn.backgroundColor);
        gr.fillRect(0, 0, screenWidth, screenHeight); //drawin background
        if (m_plugIn.autoScale) {
            for (int k = 0; k < m_functions.size(); k++) {
                // Samples the x of every column for each function, and the real part of each
                // result feeds the minimum and maximum.
                for (int column = 0; column < screenWidth && !isInterrupted(); column++) {
                    previous.x = column;
                    Utils.screenToPlane(dim, m_plugIn.upperLeft, m_plugIn.bottomRight, previous, planarPoint);
                    cl.re = planarPoint.x;
                    Complex result;
                    try {
                        result = ((ComplexFunction) m_functions.get(k)).invoke(clarr);
                    } catch (Exception fve) {
                        GalvomexIO.err.println("Exception in the graphics thread...");
                        gr.dispose();
                        return;
                    }
                    planarCoordinates.y = result.re;

                    if (planarCoordinates.y < minWarp) {
                        minWarp = planarCoordinates.y;
                    }
                    if (planarCoordinates.y > maxWarp) {
                        maxWarp = planarCoordinates.y;
                    }
                }
            }
            // Adds a margin of 5% of each bound's own size. For example, max 2 and min -4 give 2.1
            // and -4.2, while a bound of 0 gets no margin. Bounds that leave no height (all values
            // 0, or no values at all) keep the limits as they are.
            double top = maxWarp + Math.abs(maxWarp) / 20.0, bottom = minWarp - Math.abs(minWarp) / 20.0;
            if (top > bottom) {
                m_plugIn.upperLeft.y = top;
                m_plugIn.bottomRight.y = bottom;
            }
        }

        // m_progressVar serves as the column index while the curves are drawn.
        for (int k = 0; k < m_functions.size(); k++) {
            //draw the graph
            gr.setColor(m_plugIn.plotColors.m_mapColors[k % m_plugIn.plotColors.m_mapColors.length]);
            m_progressVar = 0;
            while (m_progressVar < screenWidth && !isInterrupted()) {
                previous.x = m_progressVar;
                Utils.screenToPlane(dim, m_plugIn.upperLeft, m_plugIn.bottomRight, previous, planarPoint);
                cl.re = planarPoint.x;
                Complex result;
                try {
                    result = ((ComplexFunction) m_functions.get(k)).invoke(clarr);
                } catch (Exception fve) {
                    GalvomexIO.err.println("Exception in the graphics thread...");
                    gr.dispose();
                    return;
                }
                planarCoordinates.y = result.re;
                // planarCoordinates.x is never set here, so only the mapped row is used, and the
                // next line restores the column.
                Utils.planeToScreen(dim, m_plugIn.upperLeft, m_plugIn.bottomRight, planarCoordinates, previous);
                previous.x = m_progressVar;
                // The first column only records a point; each later column draws a segment from
                // the previous one.
                if (current != null) {
                    gr.drawLine(current.x, current.y, previous.x, previous.y);
                    current.x = previous.x;
                    current.y = previous.y;
                } else {
                    current = new Point(previous.x, previous.y);
                }
                m_progressVar++;
            }
            // Reset so that the next function's curve is not joined to the end of this one.
            current = null;
        }
        drawGridLines(new DoublePoint());//primary x, y axes
        for (DoublePoint p: ((Vector<DoublePoint>) m_plugIn.m_gridCrossPoints) ) {
            drawGridLines(p); //drawing grid marks
        }
        Point p1 = new Point();
        Point p2 = new Point();
        gr.setColor(m_plugIn.gridColor);
        // tmp is the largest absolute corner coordinate, so the segment from (-tmp, -tmp) to (tmp,
        // tmp) crosses the whole view. For example, limits of x -3 to 5 and y -1 to 2 give tmp =
        // 5.
        double tmp1 = Math.max(Math.abs(m_plugIn.upperLeft.x), Math.abs(m_plugIn.upperLeft.y));
        double tmp2 = Math.max(Math.abs(m_plugIn.bottomRight.x), Math.abs(m_plugIn.bottomRight.y));
        double tmp = Math.max(tmp1, tmp2);
        // diagonal y = x
        planarPoint.x = -tmp;
        planarPoint.y = -tmp;
        Utils.planeToScreen(new Dimension(screenWidth, screenHeight), m_plugIn.upperLeft, m_plugIn.bottomRight, planarPoint, p1);
        planarPoint.x = tmp;
        planarPoint.y = tmp;
        Utils.planeToScreen(new Dimension(screenWidth, screenHeight), m_plugIn.upperLeft, m_plugIn.bottomRight, planarPoint, p2);
        gr.drawLine(p1.x, p1.y, p2.x, p2.y );
        // Disposed before drawCobWeb, which opens its own Graphics.
        gr.dispose();
        drawCobWeb();
    }

    public void setFunction(ComplexFunction function) {
        m_functions.add(function);
    }

    public Vector getFunctions() {
        return m_functions;
    }

}
