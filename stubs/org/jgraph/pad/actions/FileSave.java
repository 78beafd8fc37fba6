/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.actions.FileSave): the base of the
 * save actions, which write the current document in their own format. Written from the
 * project's calls.
 */
package org.jgraph.pad.actions;

import org.jgraph.GPGraphpad;

public abstract class FileSave extends AbstractActionDefault {

  public FileSave(GPGraphpad graphpad) {
    super(graphpad);
  }
}
