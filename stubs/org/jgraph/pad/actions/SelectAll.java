/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.actions.SelectAll): selects every
 * top cell of the current graph. Written from the project's calls.
 */
package org.jgraph.pad.actions;

import java.awt.event.ActionEvent;

import org.jgraph.GPGraphpad;

public class SelectAll extends AbstractActionDefault {

  public SelectAll(GPGraphpad graphpad) {
    super(graphpad);
  }

  public void actionPerformed(ActionEvent e) {
    getCurrentGraph().setSelectionCells(getCurrentGraph().getRoots());
  }
}
