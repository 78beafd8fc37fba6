/*
 * Holds the settings of a two-dimensional plot: one color, a start and end value, and an integer
 * step denominator. It builds a Plot2Thread for each attached panel and exposes that thread
 * through getAlgorithm. It has no mouse or menu handling of its own beyond the superclass.
 */
package org.galvomex.plugin;

import java.awt.Color;

import javax.swing.JPopupMenu;

import org.galvomex.algorithm.PaintAlgorithmThread;
import org.galvomex.algorithm.Plot2Thread;
import org.galvomex.graphics.GraphicsUser;

public class Plot2PlugIn extends BehaviourPlugInAdapter {

    public Plot2PlugIn() {
        plotColor = Color.BLUE;
        // Start and end both begin at 0.0 and stay equal until one of them is set.
        startValue = 0.0;
        endValue = 0.0;
        // Here deltaDenominator is an int, 10 by default, unlike the double used by PhasePlugIn.
        deltaDenominator = 10;
    }

    public int getDeltaDenominator() {
        return deltaDenominator;
    }

    public void setDeltaDenominator(int deltaDenominator) {
        this.deltaDenominator = deltaDenominator;
    }

    public Color getPlotColor() {
        return plotColor;
    }

    public void setPlotColor(Color plotColor) {
        this.plotColor = plotColor;
    }

    public double getStartValue() {
        return startValue;
    }

    public void setStartValue(double startValue) {
        this.startValue = startValue;
    }

    public double getEndValue() {
        return endValue;
    }

    public void setEndValue(double endValue) {
        this.endValue = endValue;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * A null panel raises PlugInException. Each call replaces the previous thread.
     */
    public void setGraphicsPanel(GraphicsUser panel) throws PlugInException {
        if(panel == null)
            throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
        super.setGraphicsPanel(panel);
        m_painterThread = new Plot2Thread(panel, this);
    }

    public void completePopupMenu(JPopupMenu menu) {
        super.completePopupMenu(menu);
    }

    /**
     * Null until setGraphicsPanel has run.
     */
    public PaintAlgorithmThread getAlgorithm() {
        return m_painterThread;
    }

    public Color plotColor;
    public double startValue;
    public double endValue;
    public int deltaDenominator;
}
