/*
 * Stands in for the JGraphpad host application (org.jgraph.cellview.JGraphEllipseView): the view
 * of an ellipse cell. Written from the project's calls.
 */
package org.jgraph.cellview;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

public class JGraphEllipseView extends VertexView {

  public static transient VertexRenderer renderer = new ShapeRenderer() {
    Shape getShape(int w, int h) {
      return new Ellipse2D.Double(0, 0, w, h);
    }
  };

  public JGraphEllipseView(Object cell) {
    super(cell);
  }

  public CellViewRenderer getRenderer() {
    return renderer;
  }
}
