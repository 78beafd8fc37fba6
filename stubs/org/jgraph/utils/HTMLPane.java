/*
 * Stands in for the JGraphpad host application (org.jgraph.utils.HTMLPane): a text pane that
 * shows its text as HTML. Written from the project's calls.
 */
package org.jgraph.utils;

import javax.swing.JEditorPane;

public class HTMLPane extends JEditorPane {

  public HTMLPane() {
    setContentType("text/html");
  }
}
