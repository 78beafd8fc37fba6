/*
 * Extends the 3D plugin with a start and end value and an integer step denominator, and uses a
 * Plot3Thread in place of the 3D one. All the 3D menu, drag and grid behaviour is inherited
 * unchanged.
 */
package org.galvomex.plugin;

import org.galvomex.algorithm.Plot3Thread;
import org.galvomex.graphics.GraphicsUser;

public class Plot3PlugIn extends Plot3DPlugIn {

    public Plot3PlugIn() {
        // The step denominator defaults to 10, while start and end stay at 0.0.
        deltaDenominator = 10;
    }

    public int getDeltaDenominator() {
        return deltaDenominator;
    }

    public void setDeltaDenominator(int deltaDenominator) {
        this.deltaDenominator = deltaDenominator;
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

    public void setGraphicsPanel(GraphicsUser panel) throws PlugInException {
        if(panel == null)
            throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
        // The parent's setGraphicsPanel already builds a Plot3DThread. It is replaced on the next
        // line, so each call creates two threads and keeps the second.
        super.setGraphicsPanel(panel);
        m_painterThread = new Plot3Thread(panel, this);
    }

    public double startValue;
    public double endValue;
    public int deltaDenominator;
}
