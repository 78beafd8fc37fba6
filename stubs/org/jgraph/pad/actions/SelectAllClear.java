/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.actions.SelectAllClear): clears the
 * selection of the current graph. Written from the project's calls.
 */
package org.jgraph.pad.actions;

import java.awt.event.ActionEvent;

import org.jgraph.GPGraphpad;

public class SelectAllClear extends AbstractActionDefault {

  public SelectAllClear(GPGraphpad graphpad) {
    super(graphpad);
  }

  public void actionPerformed(ActionEvent e) {
    getCurrentGraph().clearSelection();
  }
}
