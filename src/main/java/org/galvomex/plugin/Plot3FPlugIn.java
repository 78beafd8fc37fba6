/*
 * Holds the x and y ranges over which the surface is plotted, starting as the square -1..1 by
 * -1..1 with autoscaling on. Connecting it to a panel gives it a Plot3FThread built from that
 * panel and this plug-in. Clone and the bean accessors pass straight through to the fields and the
 * superclass.
 */
package org.galvomex.plugin;

import org.galvomex.algorithm.Plot3FThread;
import org.galvomex.graphics.GraphicsUser;

/**
 * Plug-in of the surface z = f(x, y) over startX..endX and startY..endY. Those are not the view's
 * limits, so AutoScale is on to show the surface whole.
 */
public class Plot3FPlugIn extends Plot3DPlugIn {

    public Plot3FPlugIn() {
        startX = -1.0;
        endX = 1.0;
        startY = -1.0;
        endY = 1.0;
        autoScale = true;
    }

    public double getStartX() {
        return startX;
    }

    public void setStartX(double startX) {
        this.startX = startX;
    }

    public double getEndX() {
        return endX;
    }

    public void setEndX(double endX) {
        this.endX = endX;
    }

    public double getStartY() {
        return startY;
    }

    public void setStartY(double startY) {
        this.startY = startY;
    }

    public double getEndY() {
        return endY;
    }

    public void setEndY(double endY) {
        this.endY = endY;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * A null panel is refused before anything changes. The superclass call runs first, so if it
     * throws, the old painter thread stays in place.
     */
    public void setGraphicsPanel(GraphicsUser panel) throws PlugInException {
        if(panel == null)
            throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
        super.setGraphicsPanel(panel);
        m_painterThread = new Plot3FThread(panel, this);
    }

    public double startX;
    public double endX;
    public double startY;
    public double endY;
}
