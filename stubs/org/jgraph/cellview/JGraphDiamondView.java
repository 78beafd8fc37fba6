/*
 * Stands in for the JGraphpad host application (org.jgraph.cellview.JGraphDiamondView): the view
 * of a diamond cell. Written from the project's calls.
 */
package org.jgraph.cellview;

import java.awt.Shape;
import java.awt.Polygon;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

public class JGraphDiamondView extends VertexView {

  public static transient VertexRenderer renderer = new ShapeRenderer() {
    Shape getShape(int w, int h) {
      return new Polygon(new int[] {w / 2, w, w / 2, 0}, new int[] {0, h / 2, h, h / 2}, 4);
    }
  };

  public JGraphDiamondView(Object cell) {
    super(cell);
  }

  public CellViewRenderer getRenderer() {
    return renderer;
  }
}
