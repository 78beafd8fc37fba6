/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.resources.Translator): the
 * strings of the program come from resource bundles that the caller pushes; the last pushed is
 * searched first. Written from the project's calls.
 */
package org.jgraph.pad.resources;

import java.util.LinkedList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Translator {

  private static LinkedList bundles = new LinkedList();

  /**
   * Puts the bundle of the given base name in front of those already pushed.
   */
  public static void pushBundle(String baseName) {
    bundles.addFirst(ResourceBundle.getBundle(baseName));
  }

  /**
   * Returns the string of the key from the first bundle that holds it, or null when none does.
   */
  public static String getString(String key) {
    for (int i = 0; i < bundles.size(); i++) {
      try {
        return ((ResourceBundle) bundles.get(i)).getString(key);
      } catch (MissingResourceException e) {
      }
    }
    return null;
  }
}
