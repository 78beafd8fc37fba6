package org.melvitro.pad.actions;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Map;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphModel;
import org.jgraph.pad.GPGraph;
import org.jgraph.pad.actions.AbstractActionDefault;
import org.melvitro.pad.GraphConstantsPlugin;

public class SwitchViewMode extends AbstractActionDefault {

	public static final String AGGREGATED = "aggregated";

	public static final String DETAILED = "detailed";

	public SwitchViewMode(GPGraphpad graphpad) {
		super(graphpad);
	}

	/**
	 * Gives every cell of the graph the detailed view if one of them is aggregated, else the
	 * aggregated view (where SplitJunctionView draws a split junction as a point).
	 */
	public void actionPerformed(ActionEvent e) {
		GPGraph graph = getCurrentGraph();
		GraphModel model = graph.getModel();
		// Only top-level cells; the children of groups are not edited.
		Object[] cells = DefaultGraphModel.getRoots(model);
		String viewMode = AGGREGATED;
		// One aggregated cell makes all of them detailed; with none, all become aggregated.
		for (int i = 0; i < cells.length; i++)
			if (GraphConstantsPlugin.getViewMode(model.getAttributes(cells[i])).equals(AGGREGATED))
				viewMode = DETAILED;
		Map nested = new Hashtable();
		for (int i = 0; i < cells.length; i++) {
			// Edges count in the choice above, but keep their own view mode.
			if (model.isEdge(cells[i]))
				continue;
			AttributeMap map = new AttributeMap();
			GraphConstantsPlugin.setViewMode(map, viewMode);
			nested.put(cells[i], map);
		}
		graph.getGraphLayoutCache().edit(nested);
	}
}
