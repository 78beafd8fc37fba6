/*
 * Holds a plot color map and a flag for printing function definitions, and creates the
 * Color3DThread that uses them when the plug-in is attached to a graphics panel. A left-button
 * press maps the pointer into the visible plane rectangle, records that point as a grid crossing,
 * has the thread draw grid lines through it and repaints the panel.
 */
package org.galvomex.plugin;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import org.galvomex.algorithm.Color3DThread;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.utils.ColorMap;
import org.galvomex.utils.Utils;

public class Color3DPlugIn extends BehaviourPlugInAdapter {
  public ColorMap plotColors = new ColorMap();		/** Colors of plot vector */
  public boolean printFunctionNames = false;		/** if true, we write the definitions of the functions on the graphics screen */

  public ColorMap getPlotColors() { return plotColors;}
  public void setPlotColors(ColorMap colors) { plotColors = colors; }

  public boolean isPrintFunctionNames() { return printFunctionNames; }
  public void setPrintFunctionNames(boolean functionNames) { printFunctionNames = functionNames; }

  public Object clone() throws CloneNotSupportedException {	return  super.clone(); 	}

    public void setGraphicsPanel(GraphicsUser gu) throws PlugInException {
      if (gu == null) throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
      super.setGraphicsPanel(gu);
      // The base class receives the panel first; the thread is then built on the same
      // GraphicsUser, replacing any earlier one.
      m_painterThread = new Color3DThread(gu,this);
    }


  public void completePopupMenu(JPopupMenu super_popupMenu) {
    if (super_popupMenu == null) return;
    super.completePopupMenu(super_popupMenu);
  }


  public boolean doMousePressed(MouseEvent e) {
    // getModifiersEx reports the buttons held at the moment of the press, so presses made with
    // other buttons alone fall through.
    boolean button1Down = ((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0);
    if (button1Down) {
      DoublePoint point = new DoublePoint();
      // Converts the pixel into the rectangle spanned by upperLeft and bottomRight, scaled to the
      // panel's image size, and writes the result into point.
      Utils.screenToPlane(m_panel.getImageSize(),upperLeft,bottomRight,e.getPoint(),point);
      m_gridCrossPoints.add(point);
      m_painterThread.drawGridLines(point);
      // Repainting brings the newly drawn grid lines onto the screen.
      m_panel.repaint();
    }
    return false;
  }
}
