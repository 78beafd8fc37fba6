/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.actions.FileNew): opens a new
 * empty document. Written from the project's calls.
 */
package org.jgraph.pad.actions;

import java.awt.event.ActionEvent;

import org.jgraph.GPGraphpad;

public class FileNew extends AbstractActionDefault {

  public FileNew(GPGraphpad graphpad) {
    super(graphpad);
  }

  public void actionPerformed(ActionEvent e) {
    graphpad.addDocument();
  }

  /** Needs no document: always enabled. */
  public void update() {
  }
}
