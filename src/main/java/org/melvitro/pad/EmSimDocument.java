package org.melvitro.pad;

import java.net.URL;

import org.jgraph.graph.GraphModel;
import org.jgraph.pad.GPDocument;
import org.jgraph.pad.GPGraph;
import org.melvitro.EmSimGraphpad;

/**
 * A document of the EmSim graphpad: an EmSim graph with the URL of its file.
 */
public class EmSimDocument extends GPDocument {

	/**
	 * Everything goes to GPDocument unchanged; the graphpad is typed as EmSimGraphpad.
	 */
	public EmSimDocument(EmSimGraphpad graphpad, URL url, GPGraph graph, GraphModel model) {
		super(graphpad, url, graph, model);
	}
}
