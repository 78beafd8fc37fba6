/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.resources.ImageLoader): images
 * are looked up as class path resources in the pushed search paths, the last pushed first.
 * Written from the project's calls.
 */
package org.jgraph.pad.resources;

import java.net.URL;
import java.util.LinkedList;

import javax.swing.ImageIcon;

public class ImageLoader {

  private static LinkedList searchPaths = new LinkedList();

  /**
   * Adds a class path folder, such as "/org/example/resources", in front of the others.
   */
  public static void pushSearchPath(String path) {
    searchPaths.addFirst(path);
  }

  /**
   * Returns the image of that file name from the first search path that holds it, or null when
   * the name is null or no path holds it.
   */
  public static ImageIcon getImageIcon(String name) {
    if (name == null)
      return null;
    for (int i = 0; i < searchPaths.size(); i++) {
      URL url = ImageLoader.class.getResource(searchPaths.get(i) + "/" + name);
      if (url != null)
        return new ImageIcon(url);
    }
    return null;
  }
}
