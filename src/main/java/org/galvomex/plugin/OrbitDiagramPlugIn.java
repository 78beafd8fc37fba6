/*
 * Holds the settings for an orbit diagram: a start point, one plot color, an iteration count and a
 * settle count. Each attached panel gets an OrbitDiagramThread. The constructor also sets the
 * inherited viewing corners. A left-button press maps the pixel into the plane through those
 * corners and passes the point with the thread to play on the panel from MidiPanelFactory, so
 * setGraphicsPanel must have run first.
 */
package org.galvomex.plugin;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import org.galvomex.algorithm.OrbitDiagramThread;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsPanel;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.utils.MidiPanelFactory;
import org.galvomex.utils.Utils;

public class OrbitDiagramPlugIn extends BehaviourPlugInAdapter {

    public OrbitDiagramPlugIn() {
        startPoint = new DoublePoint();
        // Default window: upperLeft (1.0, 1.0) and bottomRight (4.0, 0.0), so x runs from 1 to 4
        // and y from 1 down to 0.
        upperLeft = new DoublePoint(1.0, 1.0);
        bottomRight = new DoublePoint(4.0, 0.0);
        plotColor = Color.BLUE;
        numberOfIterations = 600;
        // settleNumber starts equal to numberOfIterations (600); after that the two are set
        // independently.
        settleNumber = numberOfIterations;
    }

    public DoublePoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(DoublePoint startPoint) {
        this.startPoint = startPoint;
    }

    public Color getPlotColor() {
        return plotColor;
    }

    public void setPlotColor(Color plotColor) {
        this.plotColor = plotColor;
    }

    public int getNumberOfIterations() {
        return numberOfIterations;
    }

    public void setNumberOfIterations(int numberOfIterations) {
        this.numberOfIterations = numberOfIterations;
    }

    public int getSettleNumber() {
        return settleNumber;
    }

    public void setSettleNumber(int settleNumber) {
        this.settleNumber = settleNumber;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * A null panel is refused. Otherwise a fresh thread replaces any earlier one.
     */
    public void setGraphicsPanel(GraphicsUser panel) throws PlugInException {
        if(panel == null)
            throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
        super.setGraphicsPanel(panel);
        m_painterThread = new OrbitDiagramThread(panel, this);
    }

    public void completePopupMenu(JPopupMenu menu) {
        if(menu == null)
            return;
        super.completePopupMenu(menu);
    }

    public boolean doMousePressed(MouseEvent e) {
        GraphicsPanel panel = (GraphicsPanel)e.getSource();
        // Only presses with the left button held are mapped; false is returned either way.
        if((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0) {
            DoublePoint point = new DoublePoint();
            // Writes the plane coordinates of the click into point, using the window set in the
            // constructor unless it was changed later.
            Utils.screenToPlane(m_panel.getImageSize(), upperLeft, bottomRight, e.getPoint(), point);
            MidiPanelFactory.getPanel().play((OrbitDiagramThread)m_painterThread, point);
        }
        return false;
    }

    public DoublePoint startPoint;
    public Color plotColor;
    public int numberOfIterations;
    public int settleNumber;
}
