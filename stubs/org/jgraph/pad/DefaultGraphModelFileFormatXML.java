/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.DefaultGraphModelFileFormatXML): the
 * base of the XML file formats of the diagrams. It knows the type keys of the plain cells; a
 * format reads and writes the files. The format made last is the one instance() returns, which
 * the host uses to upload a document. Written from the project's calls.
 */
package org.jgraph.pad;

import java.net.URL;
import java.util.Hashtable;

import javax.swing.JComponent;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphModel;

public abstract class DefaultGraphModelFileFormatXML {

  private static DefaultGraphModelFileFormatXML current;

  protected DefaultGraphModelFileFormatXML() {
    current = this;
  }

  public static DefaultGraphModelFileFormatXML instance() {
    return current;
  }

  /**
   * Reads the file into the model of the graph and returns that model.
   */
  public abstract GraphModel read(URL file, Hashtable properties, GPGraph graph) throws Exception;

  public abstract void write(URL file, GPGraph graph, GraphModel model) throws Exception;

  /**
   * Returns the read options shown in the file chooser's accessory: none here.
   */
  public Hashtable getReadProperties(JComponent accessory) {
    return new Hashtable();
  }

  public static DefaultGraphCell createCell(String type, Object userObject) {
    if (type.equals("ellipse"))
      return new EllipseCell(userObject);
    if (type.equals("diamond"))
      return new DiamondCell(userObject);
    if (type.equals("roundRect"))
      return new RoundRectangleCell(userObject);
    if (type.equals("swimlane"))
      return new SwimlaneCell(userObject);
    if (type.equals("image"))
      return new ImageCell(userObject);
    if (type.equals("text"))
      return new TextCell(userObject);
    return new DefaultGraphCell(userObject);
  }

  public static String getType(Object cell) {
    if (cell instanceof EllipseCell)
      return "ellipse";
    if (cell instanceof DiamondCell)
      return "diamond";
    if (cell instanceof RoundRectangleCell)
      return "roundRect";
    if (cell instanceof SwimlaneCell)
      return "swimlane";
    if (cell instanceof ImageCell)
      return "image";
    if (cell instanceof TextCell)
      return "text";
    return "rect";
  }
}
