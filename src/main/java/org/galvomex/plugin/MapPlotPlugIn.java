/*
 * Keeps a color map and a start value for a map plot, and builds a MapPlotThread for each panel
 * attached. A mouse press sends the raw pixel position to that thread as its start point, with no
 * conversion to plane coordinates. setGraphicsPanel must come first, or the press calls a method
 * on a null thread.
 */
package org.galvomex.plugin;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import org.galvomex.algorithm.MapPlotThread;
import org.galvomex.algorithm.PaintAlgorithmThread;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.utils.ColorMap;

public class MapPlotPlugIn extends BehaviourPlugInAdapter {

    public MapPlotPlugIn() {
        plotColors = new ColorMap();
        // The start value defaults to 0.5.
        startValue = 0.5;
    }

    public ColorMap getPlotColors() {
        return plotColors;
    }
    public void setPlotColors(ColorMap plotColors) {
        this.plotColors = plotColors;
    }

    public double getStartValue() {
        return startValue;
    }

    public void setStartValue(double startValue) {
        this.startValue = startValue;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setGraphicsPanel(GraphicsUser panel) throws PlugInException {
        if(panel == null)
            throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
        super.setGraphicsPanel(panel);
        m_painterThread = new MapPlotThread(panel, this);
    }

    public void completePopupMenu(JPopupMenu menu) {
        super.completePopupMenu(menu);
    }

    /**
     * Returns the thread from the last setGraphicsPanel, or null before any.
     */
    public PaintAlgorithmThread getAlgorithm() {
        return m_painterThread;
    }

    /**
     * Any mouse button sets the start point here, since no modifier mask is checked.
     */
    public boolean doMousePressed(MouseEvent e) {
        ((MapPlotThread)m_painterThread).setStartPoint(e.getPoint());
        return false;
    }

    public double startValue;
    public ColorMap plotColors;

}
