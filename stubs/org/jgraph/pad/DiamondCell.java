/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.DiamondCell): a plain cell kind that
 * the graph draws with its own view. Written from the project's calls.
 */
package org.jgraph.pad;

import org.jgraph.graph.DefaultGraphCell;

public class DiamondCell extends DefaultGraphCell {

  public DiamondCell(Object userObject) {
    super(userObject);
  }
}
