/*
 * Supplies default behaviour for a plug-in attached to a graphics panel. Every listener callback
 * is final and hands the event to an overridable do-method, whose boolean result decides whether
 * the attached panel's setCoordinates is called. The viewport corners, frame size, colours, grid
 * digit counts and autoScale flag are public bean properties that serialise, while the panel,
 * painter thread, menu item and grid points are transient. setGraphicsPanel must run with a panel
 * before events arrive, because it creates the AutoScale check box and the callbacks use the panel
 * and check box without null checks. The check box and the autoScale field are kept in step in
 * both directions.
 */
package org.galvomex.plugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

import org.galvomex.algorithm.PaintAlgorithmThread;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsException;
import org.galvomex.graphics.GraphicsUser;

/** This class provides a "skeleton" implementation to the BehaviourPlugIn interface,
* implementing all the methods with default bodies. You can reimplement some
* of those methods in your custom class.
*/

public class BehaviourPlugInAdapter implements BehaviourPlugIn, Serializable, Cloneable {

  /** This GraphicsUser is associated with the plug-in */
  protected transient GraphicsUser m_panel = null;

  /** This painting algorithm object is associated with the plug-in. */
  protected transient PaintAlgorithmThread m_painterThread = null;

  /** A menu item inside popup-menu to turn on/off the autoscale feature of underlying m_panel */
  protected transient JCheckBoxMenuItem m_autoScaleMenuItem = null;

  /** Transient list of points representing grid crosses */
  public transient Vector m_gridCrossPoints = null;

  /**
   * The default viewport spans -1 to 1 on both axes, with upperLeft holding the smaller x and
   * larger y, the order that setLimits requires.
   */
  public DoublePoint upperLeft = new DoublePoint( -1.0 , 1.0 ),
    bottomRight = new DoublePoint( 1.0 , -1.0 );

  public Dimension frameSize = new Dimension( 300, 300 );

  public Color backgroundColor = Color.white;
  public Color gridColor = Color.black;
  public int numberGridMarkerDigitsX = 3;
  public int numberGridMarkerDigitsY = 3;

  /** Autoscaling */
  public boolean autoScale = false;

  public BehaviourPlugInAdapter(){}

  public boolean isAutoScale(){ return autoScale; }
  public void setAutoScale(boolean autoScale){ this.autoScale = autoScale; }

  public int getNumberGridMarkerDigitsY(){ return numberGridMarkerDigitsY; }
  public void setNumberGridMarkerDigitsY(int numberGridMarkerDigitsY){ 
    this.numberGridMarkerDigitsY = numberGridMarkerDigitsY;
  }

  public int getNumberGridMarkerDigitsX(){ return numberGridMarkerDigitsX; }
  public void setNumberGridMarkerDigitsX(int numberGridMarkerDigitsX){ 
    this.numberGridMarkerDigitsX = numberGridMarkerDigitsX;
  }

  public Color getGridColor(){ return gridColor; }
  public void setGridColor( Color gridColor ){ this.gridColor = gridColor; }

  public Color getBackgroundColor(){ return backgroundColor; }
  public void setBackgroundColor( Color backgroundColor ){ this.backgroundColor = backgroundColor; }

  public Dimension getFrameSize(){ return frameSize; }
  public void setFrameSize( Dimension frameSize ){ this.frameSize = frameSize; }

  public DoublePoint getUpperLeft(){ return upperLeft; }
  public void setUpperLeft( DoublePoint upperLeft ){ this.upperLeft = upperLeft; }

  public DoublePoint getBottomRight(){ return bottomRight; }
  public void setBottomRight( DoublePoint bottomRight ){ this.bottomRight = bottomRight; }

  /** Clone this plug-in, copying its corner points and grid cross points.
  * @return A clone, of a class that is derived from "this"
  */
  public Object clone() throws CloneNotSupportedException {
    // super.clone copies fields shallowly, so the corners are cloned here; otherwise setLimits on
    // the clone would move this object's viewport too. The grid Vector clone is a new list whose
    // point elements are still shared, and the panel and painter thread references are shared as
    // well.
    BehaviourPlugInAdapter bp = (BehaviourPlugInAdapter) super.clone();
    bp.upperLeft = (DoublePoint) upperLeft.clone();
    bp.bottomRight = (DoublePoint) bottomRight.clone();
    if( m_gridCrossPoints != null )
      bp.m_gridCrossPoints = (Vector) m_gridCrossPoints.clone();
    return bp;
  }

  /**
   * A null gp detaches the panel without touching the popup menu. The grid list is created only
   * once, so its points survive re-attaching to another panel.
   */
  public void setGraphicsPanel(GraphicsUser gp)  throws PlugInException {
    m_panel = gp;
    if( m_panel != null )
      completePopupMenu( m_panel.getPopUp() );
    if( m_gridCrossPoints == null )
      m_gridCrossPoints = new Vector();
  }

  /** Set the display's limits linked to this object.
  * @param p1 One corner
  * @param p2 The other corner
  */
  public synchronized void setLimits( DoublePoint p1 , DoublePoint p2 ) throws GraphicsException {
    // Both corners must be strictly ordered. For example, p1=(-2,1) and p2=(2,-1) pass, while
    // equal x values or p1.y below p2.y throw. The values are copied into the existing point
    // objects, so anyone holding upperLeft or bottomRight sees the new limits.
    if( p1.x >= p2.x || p1.y <= p2.y )
      throw new GraphicsException("Attempt to set bad coordinates...");
    upperLeft.x = p1.x;
    upperLeft.y = p1.y;
    bottomRight.x = p2.x;
    bottomRight.y = p2.y;
  }

  /** Returns a painting algorithm, if it has been set.
  * @return The painting algorithm
  */
  public PaintAlgorithmThread getAlgorithm(){
    return m_painterThread;
  }

  /**
   * Each call appends another separator and check box and replaces m_autoScaleMenuItem.
   * Registering this object as item listener routes toggles through itemStateChanged to
   * doItemStateChanged.
   */
  public void completePopupMenu( JPopupMenu pop ){
    pop.addSeparator();
    m_autoScaleMenuItem = new JCheckBoxMenuItem("AutoScale");
    if( autoScale ){
      m_autoScaleMenuItem.setSelected( true );
    }
    else{
      m_autoScaleMenuItem.setSelected( false );
    }
    m_autoScaleMenuItem.addItemListener( this );
    pop.add( m_autoScaleMenuItem );
  }

  // ChangeAwareObject methods
  public final void objectChanged(){
    // Subclasses override the do-methods rather than these final dispatchers; the panel recomputes
    // its coordinates only when the hook returns true.
    if ( doObjectChanged() ){
      m_panel.setCoordinates();
    }
  }

  // ActionListener methods
  public final void actionPerformed(ActionEvent ev){
    if ( doActionPerformed(ev) ){
      m_panel.setCoordinates();
    }
  }

  // ItemListener methods
  public final void itemStateChanged(ItemEvent ev){
    if ( doItemStateChanged(ev) ){
      m_panel.setCoordinates();
    }
  }

  // MouseListener methods
  public final void mouseClicked(MouseEvent ev){
    if ( doMouseClicked(ev) ){
      m_panel.setCoordinates();
    }
  }
  public final void mouseEntered(MouseEvent ev){
    if ( doMouseEntered(ev) ){
      m_panel.setCoordinates();
    }
  }
  public final void mouseExited(MouseEvent ev){
    if ( doMouseExited(ev) ){
      m_panel.setCoordinates();
    }
  }
  public final void mousePressed(MouseEvent ev){
    if ( doMousePressed(ev) ){
      m_panel.setCoordinates();
    }
  }
  public final void mouseReleased(MouseEvent ev){
    if ( doMouseReleased(ev) ){
      m_panel.setCoordinates();
    }
  }

  // MouseMotionListener methods
  public final void mouseDragged(MouseEvent ev){
    if ( doMouseDragged(ev) ){
      m_panel.setCoordinates();
    }
  }
  public final void mouseMoved(MouseEvent ev){
    if ( doMouseMoved(ev) ){
      m_panel.setCoordinates();
    }
  }

  // KeyListener methods
  public final void keyPressed(KeyEvent ev){
    if ( doKeyPressed(ev) ){
      m_panel.setCoordinates();
    }
  }
  public final void keyReleased(KeyEvent ev){
    if ( doKeyReleased(ev) ){
      m_panel.setCoordinates();
    }
  }
  public final void keyTyped(KeyEvent ev){
    if ( doKeyTyped(ev) ){
      m_panel.setCoordinates();
    }
  }

  /**
   * Pushes the current autoScale value into the check box after an outside change, then returns
   * false so no recomputation follows. It fails if no menu item has been created yet.
   */
  public boolean doObjectChanged(){
    if( autoScale ){
      m_autoScaleMenuItem.setSelected(true);
    }
    else{
      m_autoScaleMenuItem.setSelected(false);
    }
    return false;
  }

  public boolean doActionPerformed( ActionEvent evt ){ return false; }
  public boolean doItemStateChanged( ItemEvent ev ){
    // Only the AutoScale item changes autoScale, but true is returned for any item event, so the
    // panel recomputes its coordinates on every item change.
    if( ev.getSource() == m_autoScaleMenuItem ){
      if( m_autoScaleMenuItem.isSelected() ){
        autoScale = true;
      }
      else{
        autoScale = false;
      }
    }
    return true;
  }

  /**
   * The default mouse and key hooks ignore their events and return false, so the panel is left
   * alone unless a subclass overrides them.
   */
  public boolean doMouseClicked( MouseEvent evt ){ return false; }
  public boolean doMouseEntered( MouseEvent evt ){ return false; }
  public boolean doMouseExited( MouseEvent evt ){ return false; }
  public boolean doMousePressed( MouseEvent evt ){ return false; }
  public boolean doMouseReleased( MouseEvent evt){ return false; }

  public boolean doMouseDragged( MouseEvent evt ){ return false; }
  public boolean doMouseMoved( MouseEvent evt ){ return false; }

  public boolean doKeyPressed( KeyEvent evt ){ return false; }
  public boolean doKeyReleased( KeyEvent evt ){ return false; }
  public boolean doKeyTyped( KeyEvent evt ){ return false; }

}
