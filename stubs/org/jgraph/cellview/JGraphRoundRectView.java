/*
 * Stands in for the JGraphpad host application (org.jgraph.cellview.JGraphRoundRectView): the view
 * of a rounded rectangle cell. Written from the project's calls.
 */
package org.jgraph.cellview;

import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

public class JGraphRoundRectView extends VertexView {

  public static transient VertexRenderer renderer = new ShapeRenderer() {
    Shape getShape(int w, int h) {
      return new RoundRectangle2D.Double(0, 0, w, h, Math.min(w, h) / 4, Math.min(w, h) / 4);
    }
  };

  public JGraphRoundRectView(Object cell) {
    super(cell);
  }

  public CellViewRenderer getRenderer() {
    return renderer;
  }
}
