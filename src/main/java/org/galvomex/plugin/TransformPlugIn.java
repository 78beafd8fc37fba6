package org.galvomex.plugin;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.galvomex.algorithm.TransformThread;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.io.GalvomexIO;
import org.galvomex.utils.Utils;

/**
 * Plug-in of the transform plot: the iterated fractal's polyline, menus and files, for a
 * TransformThread, which maps the polyline by each pair of functions (x then y) at every step and
 * draws the results in plotColor.
 */
public class TransformPlugIn extends IterFractPlugIn {
  public Color plotColor = Color.BLUE;

  public Color getPlotColor() { return plotColor; }
  public void setPlotColor(Color plotColor) { this.plotColor = plotColor; }

  public Object clone() throws CloneNotSupportedException {	return  super.clone(); }

  /** As the adapter does it, but with a TransformThread in place of an IterFractThread. */
  public void setGraphicsPanel(GraphicsUser gu) throws PlugInException {
    if (gu == null) throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
    m_panel = gu;
    completePopupMenu(m_panel.getPopUp());
    // An existing list of grid cross points is kept when the panel is set again.
    if (m_gridCrossPoints == null)
      m_gridCrossPoints = new Vector();
    // The casts in doActionPerformed and doMouseClicked rely on m_painterThread being a
    // TransformThread.
    m_painterThread = new TransformThread(gu, this);
  }

  /** Step and the S key are the transform's; the other items are the iterated fractal's. */
  public boolean doActionPerformed(ActionEvent ae) {
    if ("Step".equals(ae.getActionCommand()) || "VK_S".equals(ae.getActionCommand())) {
      try {
        // As in the 3-D plug-in, the step is counted even if step() throws.
        ++steps;
        ((TransformThread) m_painterThread).step();
        m_panel.repaint();
      }
      catch (Exception ex) {
        GalvomexIO.err.println(ex);
      }
      // This path repaints by itself and returns false, unlike the iterated fractal's items.
      return false;
    }
    return super.doActionPerformed(ae);
  }

  /**
   * The iterated fractal's drawing: a shift-click starts the polyline, clicks add vertices, the
   * next shift-click ends it.
   */
  public boolean doMouseClicked(MouseEvent me) {
    // Only the left button draws; other buttons return true and change nothing.
    if (me.getButton() == MouseEvent.BUTTON1) {
      if (m_isDrawing){
        // The shift-click that ends the polyline also adds its point as the last vertex.
        m_lastPoint = me.getPoint();
        m_points.add(m_lastPoint);
        if (!me.isShiftDown())
          return false;
        m_isDrawing = false;
        // Vertices are kept as screen points and converted only here, all with the current image
        // size, upperLeft and bottomRight.
        initialObject = new DoublePoint[m_points.size()];
        for (int i = 0; i < initialObject.length; i++){
          initialObject[i] = new DoublePoint();
          Utils.screenToPlane(m_panel.getImageSize(),upperLeft,bottomRight,(Point) m_points.elementAt(i),initialObject[i]);
        }
        m_points.removeAllElements();
        ((TransformThread) m_painterThread).cleanUp();
      }
      else {
        if (!me.isShiftDown())
          return false;
        m_isDrawing = true;
        // Starting a polyline drops the old one and resets the step count.
        initialObject = null;
        steps = 0;
        m_panel.setCoordinates();
        m_lastPoint = me.getPoint();
        m_points.add(m_lastPoint);
      }
    }
    return true;
  }
}
