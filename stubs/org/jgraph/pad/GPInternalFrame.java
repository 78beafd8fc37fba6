/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.GPInternalFrame): the frame of a
 * document on the desktop of the main window. Written from the project's calls.
 */
package org.jgraph.pad;

import javax.swing.JInternalFrame;

public class GPInternalFrame extends JInternalFrame {

  protected GPDocument document;

  public GPInternalFrame(GPDocument document) {
    super(document.getTitle(), true, true, true, true);
    this.document = document;
    getContentPane().add(document);
  }

  public GPDocument getDocument() {
    return document;
  }
}
