/*
 * Plots consumption data as points joined by lines. applyAlgorithm first has the plug-in process
 * its data. It then places each processed value at the plane x of a raw entry's date, with the
 * value itself as y, marks every point with a small circle and links consecutive points. Grid
 * lines follow.
 */
package org.galvomex.algorithm;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.plugin.ConsumptionDiagramPlugIn;
import org.galvomex.utils.ConsumptionStruct;
import org.galvomex.utils.Utils;

public class ConsumptionDiagramThread extends BufImPntAlgThrd implements FunctionPlot {
    Vector m_functions = new Vector();
    ConsumptionDiagramPlugIn m_plugIn = null;

    public ConsumptionDiagramThread(GraphicsUser owner, BehaviourPlugInAdapter plugIn) {
        super(owner, plugIn);
        m_plugIn = (ConsumptionDiagramPlugIn) plugIn;
    }

    public void applyAlgorithm() {
        m_plugIn.processData();
        Graphics2D gr = (Graphics2D) pixels.getGraphics();
        // The horizontal mapping uses the plug-in's frame width rather than screenWidth, while the
        // vertical mapping uses the screen height.
        Dimension dim = new Dimension(m_plugIn.frameSize.width, screenHeight);
        Point currentLocation = new Point();
        Point previousLocation = null;
        DoublePoint planarPoint = new DoublePoint();
        gr.setColor(m_plugIn.backgroundColor);
        gr.fillRect(0, 0, screenWidth, screenHeight); //drawin background
        //draw the consumption curve
        gr.setColor(m_plugIn.plotColors.m_mapColors[0]);
        m_progressVar = 0;
        while (m_progressVar < m_plugIn.m_processedData.size() && !isInterrupted()) {
            // Value i is paired with the date of raw entry i + smoothness, so m_data must hold at
            // least smoothness more entries than the processed list. With smoothness 3, the first
            // value takes the date of entry 3.
            planarPoint.x = Utils.dateToPlane(m_plugIn.m_beginDate, m_plugIn.m_endDate, m_plugIn.m_beginX, m_plugIn.m_endX, ((ConsumptionStruct) m_plugIn.m_data.get(m_progressVar + m_plugIn.smoothness)).date);
            planarPoint.y = ((Double) m_plugIn.m_processedData.get(m_progressVar)).doubleValue();
            Utils.planeToScreen(dim, m_plugIn.upperLeft, m_plugIn.bottomRight, planarPoint, currentLocation);
            // The oval's top-left corner, not its center, sits on the data point.
            gr.drawOval(currentLocation.x, currentLocation.y, 5, 5);
            if (previousLocation != null) {
                gr.drawLine(previousLocation.x, previousLocation.y, currentLocation.x, currentLocation.y);
                previousLocation.x = currentLocation.x;
                previousLocation.y = currentLocation.y;
            } else {
                previousLocation = new Point(currentLocation.x, currentLocation.y);
            }
            m_progressVar++;
        }
        gr.dispose();
        //draw grid marks
        for (DoublePoint p: ((Vector<DoublePoint>) m_plugIn.m_gridCrossPoints )) {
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
