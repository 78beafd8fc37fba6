/*
 * Stands in for the JGraphpad host application (org.jgraph.cellview.JGraphMultilineView): the view
 * of a multi-lined text cell, whose label keeps its line breaks. Written from the project's calls.
 */
package org.jgraph.cellview;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

public class JGraphMultilineView extends VertexView {

  public static transient VertexRenderer renderer = new VertexRenderer() {
    public void setText(String text) {
      super.setText(text == null ? null : "<html>" + text.replaceAll("&", "&amp;")
          .replaceAll("<", "&lt;").replaceAll("\n", "<br>") + "</html>");
    }
  };

  public JGraphMultilineView(Object cell) {
    super(cell);
  }

  public CellViewRenderer getRenderer() {
    return renderer;
  }
}
