/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.TextCell): a plain text cell,
 * drawn on several lines when it is multi-lined. Written from the project's calls.
 */
package org.jgraph.pad;

import org.jgraph.graph.DefaultGraphCell;

public class TextCell extends DefaultGraphCell {

  protected boolean multiLined;

  public TextCell(Object userObject) {
    super(userObject);
  }

  public TextCell(Object userObject, boolean multiLined) {
    super(userObject);
    this.multiLined = multiLined;
  }

  public boolean isMultiLined() {
    return multiLined;
  }
}
