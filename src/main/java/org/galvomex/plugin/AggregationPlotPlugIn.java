package org.galvomex.plugin;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import org.galvomex.algorithm.AggregationPlotThread;
import org.galvomex.algorithm.PaintAlgorithmThread;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.utils.Utils;

/**
* Implements a behaviour plugIn to a GraphicsPanel. By providing an AggregationPlotPlugIn an object,
* one can readily use the DLA
* (Diffusion Limited Aggregation) algorithm.
*/

public class AggregationPlotPlugIn extends BehaviourPlugInAdapter {

  /** Plot color */
  public Color plotColor;
  /** The start point of panning */
  public DoublePoint startPoint = null;
  /** True if the particle aggregation(plotting) has been started */
  public transient boolean m_isDrawing = false;

  public AggregationPlotPlugIn(){
    super();
    plotColor = Color.black;
    startPoint = new DoublePoint();
  }

  public Color getPlotColor(){ return plotColor; }
  public void setPlotColor( Color plotColor ){ this.plotColor = plotColor; }

  public DoublePoint getStartPoint(){ return startPoint; }
  public void setStartPoint( DoublePoint startPoint ){ this.startPoint = startPoint; }

  /** Clone this plug-in.
  * @return A clone, of a class that is derived from "this"
  */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /** Set the graphics panel that we will act upon (the panel having the drawing surface). It creates the painting thread.
  * @param gp A Graphics panel to install
  * @throws PlugInException Thrown if gp is null
  */
  public void setGraphicsPanel(GraphicsUser gp) throws PlugInException {
    if ( gp == null ){
      throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
    }
    super.setGraphicsPanel( gp );
    // super.setGraphicsPanel must run first so the panel and the popup menu are set before the
    // painting thread is created on gp.
    m_painterThread = new AggregationPlotThread( gp, this );
  }

  /** Adds some extra things to the standard popup menu */
  public void completePopupMenu( JPopupMenu pop ){
    if( pop == null ) return;
    super.completePopupMenu( pop );
  }

  /** Returns the PaintAlgorithmThread that performs the aggregation.
  * @return The painting algorithm thread
  */
  public PaintAlgorithmThread getAlgorithm(){
    return m_painterThread;
  }

  /**
   * Returning true makes the adapter call m_panel.setCoordinates(). While aggregating, the press
   * only pauses the thread and clears startPoint.
   */
  public boolean doMousePressed( MouseEvent mev ){
    if( m_isDrawing ){
      // if it's aggregating, go wait for awaking
      m_painterThread.goToWait();
      startPoint = null;
      return false;
    }
    // initialise panning point
    startPoint = new DoublePoint();
    // Converts the pixel under the mouse to plane coordinates, using the current corners and image
    // size.
    Utils.screenToPlane( m_panel.getImageSize(), upperLeft, bottomRight, mev.getPoint(), startPoint );
    return true;
  }

}
