/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.GPGraph): the graph component of
 * a document, with its ports shown so that edges can be drawn between them. Written from the
 * project's calls.
 */
package org.jgraph.pad;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jgraph.JGraph;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

public class GPGraph extends JGraph {

  public GPGraph() {
    setPortsVisible(true);
  }

  public GPGraph(GraphModel model, GraphLayoutCache view) {
    super(model, view);
    setPortsVisible(true);
  }

  public void updateUI() {
    setUI(new GPGraphUI());
    invalidate();
  }

  public boolean isPort(Object object) {
    return getModel().isPort(object);
  }

  /**
   * The view of an image cell: its icon is stretched over the cell's bounds.
   */
  public static class ScaledVertexView extends VertexView {

    public static transient VertexRenderer renderer = new VertexRenderer() {
      public void paint(Graphics g) {
        Icon icon = getIcon();
        if (icon instanceof ImageIcon) {
          setIcon(null);
          g.drawImage(((ImageIcon) icon).getImage(), 0, 0, getWidth(), getHeight(), null);
        }
        super.paint(g);
      }
    };

    public ScaledVertexView(GPGraph graph, Object cell) {
      super(cell);
    }

    public CellViewRenderer getRenderer() {
      return renderer;
    }
  }
}
