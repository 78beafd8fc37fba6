/*
 * Holds the parameters for a JuliaThread: a color map, an escape threshold (default 2), an
 * iteration limit (default 22) and a start point. It creates that thread when the plug-in is
 * attached to a graphics panel. A left-button press converts the pointer to a plane point and
 * gives it, together with the thread, to the panel returned by MidiPanelFactory.getPanel() to
 * play.
 */
package org.galvomex.plugin;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import org.galvomex.algorithm.JuliaThread;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsPanel;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.utils.ColorMap;
import org.galvomex.utils.MidiPanelFactory;
import org.galvomex.utils.Utils;

public class JuliaPlugIn extends BehaviourPlugInAdapter {
  public ColorMap plotColors = null;		/** Colors of plot vector */
  public double threshold;           /** absolute value z should be smaller than this threshold */
  public int iterationsLimit;				/**  outsider points are led to infinity but only this number iteration is calculated */
  public DoublePoint startPoint = new DoublePoint();


  public DoublePoint getStartPoint() {
    return startPoint;
  }

  public void setStartPoint(DoublePoint startPoint) {
    this.startPoint = startPoint;
  }


  public JuliaPlugIn() {
    super();
    plotColors = new ColorMap();
    // Default values that apply before any bean setter runs.
    threshold = 2;
    iterationsLimit = 22;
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

  public void setGraphicsPanel(GraphicsUser gu) throws PlugInException {
    if (gu == null) throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
    super.setGraphicsPanel(gu);
    // The thread receives this plug-in and the panel. A later call replaces it.
    m_painterThread = new JuliaThread(gu,this);
  }

  public void completePopupMenu(JPopupMenu super_popupMenu) {
    if (super_popupMenu == null) return;
    super.completePopupMenu(super_popupMenu);
  }


  public boolean doMousePressed(MouseEvent e) {
    GraphicsPanel gp = (GraphicsPanel) e.getSource();
    // Only presses with the first button held are handled. Other presses return false with no
    // effect.
    if ( (e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0) {
      DoublePoint point = new DoublePoint();
      // Maps the pixel into the current rectangle from upperLeft to bottomRight, using the panel's
      // image size.
      Utils.screenToPlane(m_panel.getImageSize(),upperLeft,bottomRight,e.getPoint(),point);
      // The point is passed on directly. The startPoint field is left unchanged by the press.
      MidiPanelFactory.getPanel().play((JuliaThread) m_painterThread,point);
    }
    return false;
  }

}
