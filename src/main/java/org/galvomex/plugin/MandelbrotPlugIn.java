/*
 * Holds the settings a Mandelbrot drawing reads (start point, color map, threshold and iteration
 * cap) and links them to a MandelbrotThread built when a panel is attached. setGraphicsPanel must
 * run before any mouse press, because doMousePressed reads m_panel and casts m_painterThread. A
 * left-button press turns the clicked pixel into a plane point through the inherited upperLeft and
 * bottomRight corners. It then passes that point and the thread to play on the panel from
 * MidiPanelFactory.
 */
package org.galvomex.plugin;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import org.galvomex.algorithm.MandelbrotThread;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsPanel;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.utils.ColorMap;
import org.galvomex.utils.MidiPanelFactory;
import org.galvomex.utils.Utils;

public class MandelbrotPlugIn extends BehaviourPlugInAdapter {

    public MandelbrotPlugIn() {
        startPoint = new DoublePoint();
        plotColors = new ColorMap();
        // Defaults: threshold 2.0 and at most 22 iterations; both can be changed through the
        // setters or the public fields.
        threshold = 2.0;
        iterationsLimit = 22;
    }

    public DoublePoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(DoublePoint startPoint) {
        this.startPoint = startPoint;
    }

    public ColorMap getPlotColors() {
        return plotColors;
    }

    public void setPlotColors(ColorMap plotColors) {
        this.plotColors = plotColors;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public int getIterationsLimit() {
        return iterationsLimit;
    }

    public void setIterationsLimit(int iterationsLimit) {
        this.iterationsLimit = iterationsLimit;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Null is rejected before the superclass sees the panel. Each call builds a new thread that
     * receives this plugin and replaces whatever m_painterThread held.
     */
    public void setGraphicsPanel(GraphicsUser panel) throws PlugInException {
        if(panel == null)
            throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
        super.setGraphicsPanel(panel);
        m_painterThread = new MandelbrotThread(panel, this);
    }

    public void completePopupMenu(JPopupMenu menu) {
        if(menu == null)
            return;
        super.completePopupMenu(menu);
    }

    public boolean doMousePressed(MouseEvent e) {
        GraphicsPanel panel = (GraphicsPanel)e.getSource();
        // getModifiersEx reports the buttons held during the event, so only presses with the left
        // button down are mapped; the method returns false in every case.
        if((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0) {
            DoublePoint point = new DoublePoint();
            // Fills point in place from the image size, the two corners and the pixel position;
            // the corners are inherited, not set in this class.
            Utils.screenToPlane(m_panel.getImageSize(), upperLeft, bottomRight, e.getPoint(), point);
            MidiPanelFactory.getPanel().play((MandelbrotThread)m_painterThread, point);
        }
        return false;
    }

    /**
     * The settings are public fields as well as bean properties, and the thread is handed this
     * instance itself.
     */
    public DoublePoint startPoint;
    public ColorMap plotColors;
    public double threshold;
    public int iterationsLimit;
}
