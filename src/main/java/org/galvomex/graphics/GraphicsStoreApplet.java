package org.galvomex.graphics;

/**
 * abstract factory design pattern here
 */
class GraphicsStoreApplet extends GraphicsStore {

  /**
   * Returns the key of the most recently registered panel, since no frame is made here.
   */
  public int _create() {
    // in case of an applet, we are not creating a new
    // frame, so this does not increment the counter
    return s_counter;
  }

  public void _showAt(int index,int width,int height) 
    throws GraphicsStoreException {
    if (index>0) {
      GraphicsPanel gp=(GraphicsPanel)s_store.get(Integer.valueOf(index));
      if (gp==null)
        throw new GraphicsStoreException(s_outOfBoundsStr);
      // Width and height are ignored. The panel just reinitializes on its next paint.
      gp.repaintPanelAfterPlugInChange();
      return;      
    } else {
      throw new GraphicsStoreException(s_negativeIndexStr);
    }
  }

  // only checks the index
  public void _setSizeAt(int index,int width,int height) 
    throws GraphicsStoreException {
    // Width and height are unused. A missing or non-positive index still throws.
    if (index>0) {
      GraphicsPanel gp=(GraphicsPanel)s_store.get(Integer.valueOf(index));
      if (gp==null)
        throw new GraphicsStoreException(s_outOfBoundsStr);
    } else {
      throw new GraphicsStoreException(s_negativeIndexStr);
    }
  }

}
