/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.GPUserObject): the user object of
 * a cell, a map of properties that also holds the cell's label, which toString returns. The map
 * given to a constructor is kept, not copied. Written from the project's calls.
 */
package org.jgraph.pad;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

public class GPUserObject implements Serializable {

  /** The property key of the label. */
  public static final String keyValue = "value";

  protected Map properties;

  public GPUserObject(String label) {
    this(label, new Hashtable());
  }

  public GPUserObject(String label, Map properties) {
    this(properties);
    if (label != null)
      properties.put(keyValue, label);
  }

  public GPUserObject(Map properties) {
    this.properties = properties;
  }

  public Map getProperties() {
    return properties;
  }

  public String toString() {
    Object label = properties.get(keyValue);
    return label == null ? "" : label.toString();
  }
}
