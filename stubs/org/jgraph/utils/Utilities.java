/*
 * Stands in for the JGraphpad host application (org.jgraph.utils.Utilities): window helpers.
 * Written from the project's calls.
 */
package org.jgraph.utils;

import java.awt.Window;

public class Utilities {

  /**
   * Places the window in the middle of the screen.
   */
  public static void center(Window window) {
    window.setLocationRelativeTo(null);
  }
}
