package org.galvomex.plugin;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPopupMenu;

import org.galvomex.algorithm.PaintAlgorithmThread;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.utils.ChangeAwareObject;

/**
* This interface defines a set of methods for any object wanting to add functionality
* to a GraphicPanel object (e.g. mouse and action interactions, painting control etc).
* Basically it's a combined listener.
*/

public interface BehaviourPlugIn extends ActionListener, ItemListener, MouseListener, MouseMotionListener, KeyListener, 
ChangeAwareObject {

  /** By supplying this method one enables this BehaviourPlugIn to install some UI component
  * other than a listener.
  * @param gp A GraphicsPanel to install
  * @throws PlugInException If for some reason this operation can't be performed (at any time)
  */
  public void setGraphicsPanel(GraphicsUser gp) throws PlugInException;

  /** Enables to complete the GraphicPanel's popup menu by adding something else
  * @param pop The popup menu
  */
  public void completePopupMenu( JPopupMenu pop );

  /** Returns a painting algorithm, if it has been set.
  * @return The painting algorithm
  */
  public PaintAlgorithmThread getAlgorithm();

}
