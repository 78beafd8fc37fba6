package org.galvomex.algorithm;

import org.galvomex.graphics.GraphicsUser;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.plugin.Plot3FPlugIn;

/**
 * Draws the surface z = f(x, y) over the plug-in's startX..endX and startY..endY.
 */
public class Plot3FThread extends Plot3DThread {

  /**
   * Field initializers run after super() returns, so m_plugIn is already set here.
   */
  Plot3FPlugIn m_castedPlugIn = (Plot3FPlugIn) m_plugIn;


  public Plot3FThread (GraphicsUser user, BehaviourPlugInAdapter plugIn) {

    super (user, plugIn);
  }


  public void fillModel () {

    // Unlike Plot3DThread, this reads the plug-in's current range each time the model is made.
    fillSurface (m_castedPlugIn.startX, m_castedPlugIn.endX, m_castedPlugIn.startY, m_castedPlugIn.endY);
  }
}
