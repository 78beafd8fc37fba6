/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.GPDocument): a document of the main
 * window, its graph in a scroll pane, with the URL it was read from or saved to. Written from
 * the project's calls.
 */
package org.jgraph.pad;

import java.awt.BorderLayout;
import java.io.File;
import java.net.URL;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.GraphModel;
import org.jgraph.pad.resources.Translator;

public class GPDocument extends JPanel {

  protected GPGraphpad graphpad;
  protected URL filename;
  protected GPGraph graph;
  protected JScrollPane scrollPane;
  protected boolean modified;

  /**
   * The graph holds the model; the model is given for subclasses.
   */
  public GPDocument(GPGraphpad graphpad, URL filename, GPGraph graph, GraphModel model) {
    super(new BorderLayout());
    this.graphpad = graphpad;
    this.filename = filename;
    this.graph = graph;
    scrollPane = new JScrollPane(graph);
    add(scrollPane, BorderLayout.CENTER);
  }

  public URL getFilename() {
    return filename;
  }

  /**
   * Sets the URL and shows its file name as the title of the document's frame.
   */
  public void setFilename(URL filename) {
    this.filename = filename;
    JInternalFrame frame = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, this);
    if (frame != null)
      frame.setTitle(getTitle());
  }

  public String getTitle() {
    if (filename == null)
      return Translator.getString("Untitled");
    return new File(filename.getPath()).getName();
  }

  public GPGraph getGraph() {
    return graph;
  }

  public JScrollPane getScrollPane() {
    return scrollPane;
  }

  public void setModified(boolean modified) {
    this.modified = modified;
  }
}
