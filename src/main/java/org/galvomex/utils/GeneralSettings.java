package org.galvomex.utils;

import java.applet.Applet;
import java.io.File;

/**
 * Settings that the whole program reads: whether it runs in an applet, the debug mode, and where
 * its files are.
 */
public class GeneralSettings {
  private static Applet s_applet = null;
  private static boolean s_debugMode = false;
  /**
   * Defaults to the working directory the program was started in.
   */
  private static String s_galvomexPath = System.getProperty( "user.dir" );

  public static boolean inApplet() {
    return s_applet != null;
  }

  public static void setInApplet( Applet applet ) {
    s_applet = applet;
  }

  public static boolean inDebugMode() {
    return s_debugMode;
  }

  public static void setDebugMode( boolean debugMode ) {
    s_debugMode = debugMode;
  }

  /** The folder where the user's files are opened and saved. */
  public static String getGalvomexPath() {
    return s_galvomexPath;
  }

  public static void setGalvomexPath( String galvomexPath ) {
    s_galvomexPath = galvomexPath;
  }

  /** The folder where plug-in settings are saved and looked up first. */
  public static String getSettingsPath() {
    // Built on each call, so it follows setGalvomexPath; "/data" gives "/data/settings" where the
    // separator is '/'.
    return s_galvomexPath + File.separator + "settings";
  }
}
