/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.GPMarqueeHandler): the mouse
 * handler that the main window gives each graph; this one only selects with a marquee.
 * Written from the project's calls.
 */
package org.jgraph.pad;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.BasicMarqueeHandler;

public class GPMarqueeHandler extends BasicMarqueeHandler {

  protected GPGraphpad graphpad;

  public GPMarqueeHandler(GPGraphpad graphpad) {
    this.graphpad = graphpad;
  }
}
