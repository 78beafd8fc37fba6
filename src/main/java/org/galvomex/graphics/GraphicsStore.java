package org.galvomex.graphics;

import java.util.Hashtable;

import org.galvomex.utils.GeneralSettings;

/**
 * abstract factory design pattern here
 * this class contain internal data for GraphicsPanel
 */
public abstract class GraphicsStore {

  /* accessing the correct version */
  protected static GraphicsStore s_correctVersion = null;
  /**
   * Maps Integer keys, counted from 1, to registered panels.
   */
  protected static Hashtable s_store = null;
  protected static int s_counter=0;
  protected static final String s_outOfBoundsStr="index out of bounds...";
  protected static final String s_negativeIndexStr="negative index...";

  // so we can exit the application once all panels are closed
  protected static boolean s_exitCalled=false;

  /**
   * The applet or application variant is chosen once, on first use of any static method.
   */
  private static void initialize() {
    if (s_correctVersion==null) {
      s_store=new Hashtable();
      // whether or not we are in an applet is decided at the time
      // of the instantiation of the GraphicsStore
      if (GeneralSettings.inApplet()) {
        s_correctVersion=new GraphicsStoreApplet();
      } else {
        s_correctVersion=new GraphicsStoreApplication();
      }
    }
  }

  /* outside API */
  public static GraphicsPanel getAt(int index) 
    throws GraphicsStoreException {
    initialize();
    return s_correctVersion._getAt(index);
  }

  /* outside API */
  public static int create() {
    initialize();
    return s_correctVersion._create();
  }

  /* outside API */
  public static Integer register(GraphicsPanel p) {
    initialize();
    return s_correctVersion._register(p);
  }

  /* outside API */
  public static Object remove(Object key) {
    initialize();
    return s_correctVersion._remove(key);
  }

  /* outside API */
  public static void showAt(int index,int widht,int height) 
    throws GraphicsStoreException {
    initialize();
    s_correctVersion._showAt(index,widht,height);
  }

  /* outside API */
  public static void setSizeAt(int index,int widht,int height) 
    throws GraphicsStoreException {
    initialize();
    s_correctVersion._setSizeAt(index,widht,height);
  }

  /* outside API */
  public static void exitWhenAllClosed() {
    // This exits at once if nothing is open. Otherwise it marks the request so removing the last
    // panel exits. If no panel was ever registered, the store is null, so only the flag is set.
    if (s_store != null && s_store.size()==0)
      System.exit(0); 
    s_exitCalled=true;
  }

  /**
   * creates a place for a graphics panel
   */
  abstract int _create();

  /**
   * sets the size of the panel
   */
  abstract void _setSizeAt(int index,int width,int height) 
    throws GraphicsStoreException;

  /**
   * shows the panel
   */
  abstract void _showAt(int index,int width,int height) 
    throws GraphicsStoreException;

  /**
   * stores the panel and
   * returns a key for removal later
   */
  private Integer _register(GraphicsPanel gp) {
    // Keys start at 1 and are never reused, so a removed panel's index stays invalid.
    Integer key=Integer.valueOf(++s_counter); // counting from 1
    s_store.put(key,gp);
    return key;
  }

  /**
   * removes the panel
   * the key is something that went out of _register
   */    
  private Object _remove(Object key) {
    // The application exits here once exit was requested and the last panel is gone.
    Object gp=s_store.remove(key);
    if (s_exitCalled && s_store.size()==0) System.exit(0); 
    return gp;
  }

  /* get panel at some location */
  private GraphicsPanel _getAt(int index) throws GraphicsStoreException {
    // Index 0 also gets the negative-index message.
    if (index>0) {
      GraphicsPanel gp=(GraphicsPanel)s_store.get(Integer.valueOf(index));
      if (gp==null)
        throw new GraphicsStoreException(s_outOfBoundsStr);
      return gp;      
    } else {
      throw new GraphicsStoreException(s_negativeIndexStr);
    }
  }

}
