/*
 * Holds the settings of a phase drawing: plot and direction-field colors, a value range, a step
 * denominator, a time length, and the spacing and scale of field vectors. It also keeps a list of
 * start points. Left clicks add points to the list in plane coordinates. Two popup items remove
 * the last point or all points. A PhaseThread made in setGraphicsPanel is given this instance, so
 * clicks and menu actions change the very list held here.
 */
package org.galvomex.plugin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.galvomex.algorithm.PaintAlgorithmThread;
import org.galvomex.algorithm.PhaseThread;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.utils.Utils;

public class PhasePlugIn extends BehaviourPlugInAdapter {

    public PhasePlugIn() {
        // A raw Vector whose elements are DoublePoint objects added by doMousePressed.
        m_startPoints = new Vector();
        plotColor = Color.BLUE;
        directionFieldColor = Color.GREEN;
        startValue = 0.0;
        endValue = 0.0;
        // deltaDenominator is a double here, starting at 1.0.
        deltaDenominator = 1.0;
        timeLength = 1.0;
        // Vectors are spaced 20 apart by default, and the vector denominator also defaults to
        // 20.0.
        distanceBetweenVectors = 20;
        vectorDenominator = 20.0;
    }

    public double getVectorDenominator() {
        return vectorDenominator;
    }

    public void setVectorDenominator(double vectorDenominator) {
        this.vectorDenominator = vectorDenominator;
    }

    public int getDistanceBetweenVectors() {
        return distanceBetweenVectors;
    }

    public void setDistanceBetweenVectors(int distanceBetweenVectors) {
        this.distanceBetweenVectors = distanceBetweenVectors;
    }

    public Color getDirectionFieldColor() {
        return directionFieldColor;
    }

    public void setDirectionFieldColor(Color directionFieldColor) {
        this.directionFieldColor = directionFieldColor;
    }

    public double getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(double timeLength) {
        this.timeLength = timeLength;
    }

    public double getDeltaDenominator() {
        return deltaDenominator;
    }

    public void setDeltaDenominator(double deltaDenominator) {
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
        // super.clone copies field references, so without the next line the copy and the original
        // would edit one shared start-point list.
        PhasePlugIn result = (PhasePlugIn)super.clone();
        // The copy is shallow: both lists still point to the same DoublePoint objects.
        result.m_startPoints = (Vector)m_startPoints.clone();
        return result;
    }

    public void setGraphicsPanel(GraphicsUser panel) throws PlugInException {
        if(panel == null)
            throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
        super.setGraphicsPanel(panel);
        m_painterThread = new PhaseThread(panel, this);
    }

    public void completePopupMenu(JPopupMenu menu) {
        super.completePopupMenu(menu);
        // No action command is set on these items, so each reports its label text;
        // doActionPerformed compares against those exact strings, and a label change must be made
        // in both places.
        JMenu starts = new JMenu("Start Points");
        JMenuItem menuItem = new JMenuItem("Remove last start point");
        menuItem.addActionListener(this);
        starts.add(menuItem);
        menuItem = new JMenuItem("Remove all start points");
        menuItem.addActionListener(this);
        starts.add(menuItem);
        menu.add(starts);
    }

    public boolean doActionPerformed(ActionEvent event) {
        // The empty check keeps removeElementAt from being called with index -1, which would
        // throw.
        if("Remove last start point".equals(event.getActionCommand()) && !m_startPoints.isEmpty()) {
            m_startPoints.removeElementAt(m_startPoints.size() - 1);
        }
        if("Remove all start points".equals(event.getActionCommand())) {
            m_startPoints.removeAllElements();
        }
        // Returns true for every action, including commands it does not handle.
        return true;
    }

    public PaintAlgorithmThread getAlgorithm() {
        return m_painterThread;
    }

    public boolean doMousePressed(MouseEvent e) {
        if((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0) {
            DoublePoint point = new DoublePoint();
            // Maps the pixel through the inherited corners into a new point, which is then added
            // at the end of the list.
            Utils.screenToPlane(m_panel.getImageSize(), upperLeft, bottomRight, e.getPoint(), point);
            m_startPoints.add(point);
        }
        // Unlike most of the other plugins, this returns true for every press, whatever the
        // button.
        return true;
    }

    public Color plotColor;
    public Color directionFieldColor;
    public double startValue;
    public double endValue;
    public double deltaDenominator;
    public double timeLength;
    public int distanceBetweenVectors;
    public double vectorDenominator;
    /**
     * Transient, so standard Java serialization skips the list.
     */
    public transient Vector m_startPoints;
}
