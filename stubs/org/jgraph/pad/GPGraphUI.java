/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.GPGraphUI): the look of a document's
 * graph, the plain one of JGraph. Written from the project's calls.
 */
package org.jgraph.pad;

import org.jgraph.plaf.basic.BasicGraphUI;

public class GPGraphUI extends BasicGraphUI {
}
