/*
 * Stands in for the JGraphpad host application (org.jgraph.cellview.JGraphSwimlaneView): the view
 * of a swimlane cell, a rectangle with a title band at its top. Written from the project's calls.
 */
package org.jgraph.cellview;

import java.awt.Shape;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

public class JGraphSwimlaneView extends VertexView {

  public static transient VertexRenderer renderer = new ShapeRenderer() {
    Shape getShape(int w, int h) {
      GeneralPath path = new GeneralPath();
      path.append(new Rectangle(0, 0, w, h), false);
      path.moveTo(0, Math.min(20, h));
      path.lineTo(w, Math.min(20, h));
      return path;
    }
  };

  public JGraphSwimlaneView(Object cell) {
    super(cell);
  }

  public CellViewRenderer getRenderer() {
    return renderer;
  }
}
