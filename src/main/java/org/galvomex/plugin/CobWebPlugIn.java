/*
 * Stores the settings a CobWebThread draws with: a plot color map, a web color map and a start
 * point in the plane. setGraphicsPanel builds that thread, so doMousePressed and getAlgorithm
 * depend on that call having come first. A mouse press passes the raw screen point to the thread
 * as its start point.
 */
package org.galvomex.plugin;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import org.galvomex.algorithm.CobWebThread;
import org.galvomex.algorithm.PaintAlgorithmThread;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.utils.ColorMap;

public class CobWebPlugIn extends BehaviourPlugInAdapter {
  public ColorMap plotColors = null;		/** Colors of plot vector */
  public ColorMap webColors = null;					/** the colors of the cob web */
  /**
   * Default start point in plane coordinates, exposed as a bean property. Mouse presses change the
   * thread's start point and leave this field as it is.
   */
  public DoublePoint startPoint = new DoublePoint(0.27, 0.12);

  public CobWebPlugIn() {
    super();
    plotColors = new ColorMap();
    webColors = new ColorMap();
  }

  public ColorMap getPlotColors() {
    return plotColors;
  }

  public void setPlotColors(ColorMap plotColors) {
    this.plotColors = plotColors;
  }

  public DoublePoint getStartPoint() {
    return startPoint;
  }

  public void setStartPoint(DoublePoint startPoint) {
    this.startPoint = startPoint;
  }



  public ColorMap getWebColors() {
    return webColors;
  }

  public void setWebColors(ColorMap webColors) {
    this.webColors = webColors;
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void setGraphicsPanel(GraphicsUser gu) throws PlugInException {
    if (gu == null) throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
    super.setGraphicsPanel(gu);
    // Built after the base class has the panel, because the thread is given the same GraphicsUser
    // and this plug-in. Each call replaces the previous thread.
    m_painterThread = new CobWebThread(gu,this);
  }

  public void completePopupMenu(JPopupMenu super_popupMenu) {
    if (super_popupMenu == null) return;
    super.completePopupMenu(super_popupMenu);
  }

  public PaintAlgorithmThread getAlgorithm(){ return m_painterThread; }

  public boolean doMousePressed(MouseEvent e) {
    // The cast holds only once setGraphicsPanel has installed a CobWebThread. The pixel point goes
    // through without conversion to plane coordinates.
    CobWebThread lt = (CobWebThread) m_painterThread;
    lt.setStartPoint(e.getPoint());
    return false;
  }
}
