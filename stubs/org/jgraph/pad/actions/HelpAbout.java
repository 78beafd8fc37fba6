/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.actions.HelpAbout): the base of the
 * action that shows the about dialog, kept in aboutDlg once built. Written from the project's
 * calls.
 */
package org.jgraph.pad.actions;

import org.jgraph.GPGraphpad;
import org.jgraph.pad.GPAboutDialog;

public abstract class HelpAbout extends AbstractActionDefault {

  protected GPAboutDialog aboutDlg;

  public HelpAbout(GPGraphpad graphpad) {
    super(graphpad);
  }

  /** Needs no document: always enabled. */
  public void update() {
  }
}
