/*
 * Stands in for the JGraphpad host application (part of org.jgraph.cellview): the renderer shared
 * by the shaped vertex views. It fills the shape when the cell is opaque, draws the label, the
 * border and, when selected, the highlight, like the rectangle of JGraph.
 */
package org.jgraph.cellview;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;

import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;

abstract class ShapeRenderer extends VertexRenderer {

  /**
   * Returns the outline of a cell of that width and height, from the origin.
   */
  abstract Shape getShape(int width, int height);

  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    Shape shape = getShape(getWidth() - 1, getHeight() - 1);
    boolean tmp = selected;
    if (isOpaque()) {
      g2.setColor(getBackground());
      g2.fill(shape);
    }
    try {
      setBorder(null);
      setOpaque(false);
      selected = false;
      super.paint(g);
    } finally {
      selected = tmp;
    }
    if (bordercolor != null) {
      g2.setColor(bordercolor);
      g2.setStroke(new BasicStroke(borderWidth));
      g2.draw(shape);
    }
    if (selected) {
      g2.setStroke(GraphConstants.SELECTION_STROKE);
      g2.setColor(highlightColor);
      g2.draw(shape);
    }
  }
}
