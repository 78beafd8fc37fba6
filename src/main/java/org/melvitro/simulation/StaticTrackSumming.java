package org.melvitro.simulation;

import java.awt.Component;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphModel;
import org.jgraph.pad.resources.Translator;
import org.melvitro.models.AbstractNumericParameter;
import org.melvitro.models.ExpressionParameter;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.edge_models.EmSimAbstractEdgeModel;
import org.melvitro.models.edge_models.EmSimDefaultEdgeModel;
import org.melvitro.pad.EmSimGraph;

/**
 * Sums the emergy that the sources ("emergy_to") give to the target nodes along the pathways.
 * A track is a path of pathways from a source to a target that passes no node twice; where a node
 * has several outgoing pathways, the emergy splits in proportion to their "quantity_flow". The
 * emergy to a target is the sum over its tracks, e.g. "E0*D1/(D1+D2)+E3", listed with its value
 * in the track sum parameters as the "emergy_to" of the target.
 */
public class StaticTrackSumming {

	protected EmSimGraph graph;
	/**
	 * Replaced on each run, after the names held by the previous one are cleared.
	 */
	protected CellParamVector trackSumParameters = new CellParamVector();
	/** the edge model that gives the flow expression of a pathway in the dynamic track summing */
	protected EmSimAbstractEdgeModel delegateEdge = new EmSimDefaultEdgeModel();

	/**
	 * When silent, no message or input dialog is shown.
	 */
	private boolean silent = false;
	private boolean tracingMode = false;
	/**
	 * When set, the user is asked for flows only at splits whose flows are all zero, and only when
	 * not silent.
	 */
	private boolean askCorrection = false;
	/**
	 * Set from outside and kept across runs until set again; null means the selected nodes.
	 */
	private Object[] targetNodes;
	private StaticTrackSummingDialog staticTrackSummingDialog;

	public StaticTrackSumming(EmSimGraph graph) {
		this.graph = graph;
	}

	/**
	 * Sums the emergy to each target node (those set, else the selected ones), lists the sources,
	 * the split pathways and one "emergy_to" row per target reached in the track sum parameters,
	 * and hands each sum to the script hooks. In tracing mode the tracks are selected afterwards.
	 */
	public void startTrackSumming() {
		Object[] targets = (targetNodes != null ? targetNodes : getAllNodesToReach());
		if (targets == null) {
			return;
		}
		// The names of the previous run are cleared through the old vector before it is dropped.
		BookKeeping.ClearOldSymbolicNames(trackSumParameters);
		trackSumParameters = new CellParamVector();
		GraphModel model = graph.getModel();
		Object[] cells = DefaultGraphModel.getDescendants(model, graph.getRoots()).toArray();
		Vector edges = new Vector();
		Vector sources = new Vector();
		// A cell may be both a source and a pathway, as the two tests are independent.
		for (int i = 0; i < cells.length; i++) {
			if (!(cells[i] instanceof DefaultGraphCell)) {
				continue;
			}
			DefaultGraphCell cell = (DefaultGraphCell) cells[i];
			// names of an earlier summing are dropped, so that BookKeeping numbers them anew
			if (getParameter(ModelConstants.EMERGY_TO, cell) != null) {
				getParameter(ModelConstants.EMERGY_TO, cell).deleteSymbolicName();
				sources.add(cell);
			}
			// Only edges with an emergy edge model and a quantity_flow count as pathways; no track
			// runs through other edges.
			if (model.isEdge(cell) && ModelConstants.getModel(cell) instanceof EmSimAbstractEdgeModel
					&& getParameter(ModelConstants.QUANTITY_FLOW, cell) != null) {
				getParameter(ModelConstants.QUANTITY_FLOW, cell).deleteSymbolicName();
				edges.add(cell);
			}
		}
		Set traced = new HashSet();
		for (int i = 0; i < targets.length; i++) {
			DefaultGraphCell target = (DefaultGraphCell) targets[i];
			Vector tracks = new Vector();
			for (int j = 0; j < sources.size(); j++) {
				Vector visited = new Vector();
				// The source starts as visited, so no track returns through it.
				visited.add(sources.get(j));
				findTracks((DefaultGraphCell) sources.get(j), target, edges, visited, new Vector(), tracks);
			}
			// A target that no source reaches gets no row and no script call.
			if (tracks.size() == 0) {
				continue;
			}
			String exp = "";
			double value = 0;
			for (int j = 0; j < tracks.size(); j++) {
				Vector track = (Vector) tracks.get(j);
				// Every track holds at least one pathway; the source of its first pathway is the
				// track's source.
				DefaultGraphCell source = getEdgeModel((DefaultGraphCell) track.get(0)).getSourceCell(
						(DefaultGraphCell) track.get(0));
				String term = BookKeeping.getAndSetSymbolicName(ModelConstants.EMERGY_TO, trackSumParameters, source);
				double termValue = getParameter(ModelConstants.EMERGY_TO, source).getValue();
				traced.add(source);
				for (int k = 0; k < track.size(); k++) {
					DefaultGraphCell edge = (DefaultGraphCell) track.get(k);
					Vector splits = getOutgoingEdges(getEdgeModel(edge).getSourceCell(edge), edges);
					// A split is checked at every node of the track, the source included. With
					// flows 3 and 1 out of a node, the first pathway carries 3/4 of the emergy.
					if (splits.size() > 1) {
						term += "*" + splitFraction(edge, splits);
						// When all the flows are zero this is 0/0, a NaN that makes the whole
						// value of the target NaN.
						termValue *= getParameter(ModelConstants.QUANTITY_FLOW, edge).getValue() / sumOfFlows(splits);
					}
					traced.add(edge);
					traced.add(getEdgeModel(edge).getTargetCell(edge));
				}
				exp += "+" + term;
				value += termValue;
			}
			ExpressionParameter emergy = new ExpressionParameter(ModelConstants.EMERGY_TO, "static_emergy_track_summing",
					exp.substring(1) + shownValue(value), new String[0]);
			BookKeeping.getAndSetSymbolicName(emergy, trackSumParameters, target);
			// These are hooks for the dynamic track summing; here the first returns exp unchanged
			// and the second does nothing.
			editAndEvaluateGalvomexScript(makeGalvomexExpressionScript(exp));
		}
		if (tracingMode) {
			graph.setSelectionCells(traced.toArray());
		}
	}

	/**
	 * Adds to tracks each path of pathways from node to target that passes no node of visited.
	 */
	private void findTracks(DefaultGraphCell node, DefaultGraphCell target, Vector edges, Vector visited,
			Vector track, Vector tracks) {
		Vector outgoing = getOutgoingEdges(node, edges);
		for (int i = 0; i < outgoing.size(); i++) {
			DefaultGraphCell edge = (DefaultGraphCell) outgoing.get(i);
			DefaultGraphCell next = getEdgeModel(edge).getTargetCell(edge);
			// A pathway with no target cell, or one that leads into a node already on the track,
			// is not followed.
			if (next == null || visited.contains(next)) {
				continue;
			}
			Vector longer = new Vector(track);
			longer.add(edge);
			// A track stops at the target; paths that go on through the target are not explored.
			if (next == target) {
				tracks.add(longer);
			} else {
				visited.add(next);
				findTracks(next, target, edges, visited, longer, tracks);
				// Removed again, so other tracks may pass through this node.
				visited.remove(next);
			}
		}
	}

	/**
	 * The share of the pathway among the split pathways, e.g. "D1/(D1+D2)". With ask correction,
	 * the user is asked the quantity flow of each pathway (shown selected) of a split whose
	 * flows are all zero.
	 */
	private String splitFraction(DefaultGraphCell edge, Vector splits) {
		// Only all-zero flows are asked, as they would make every share 0/0.
		if (askCorrection && !silent && sumOfFlows(splits) == 0) {
			for (int i = 0; i < splits.size(); i++) {
				AbstractNumericParameter flow = getParameter(ModelConstants.QUANTITY_FLOW, (DefaultGraphCell) splits.get(i));
				graph.setSelectionCell(splits.get(i));
				String answer = JOptionPane.showInputDialog(getParent(), Translator.getString("TSum.AskFlow"),
						new Double(flow.getValue()));
				// Cancel keeps the old flow.
				if (answer != null) {
					flow.setValue(Double.parseDouble(answer));
				}
			}
		}
		String sum = "";
		for (int i = 0; i < splits.size(); i++) {
			sum += "+" + BookKeeping.getAndSetSymbolicName(ModelConstants.QUANTITY_FLOW, trackSumParameters,
					(DefaultGraphCell) splits.get(i));
		}
		// edge is among the splits, so its symbolic name was set just above.
		return getParameter(ModelConstants.QUANTITY_FLOW, edge).getSymbolicName() + "/(" + sum.substring(1) + ")";
	}

	private double sumOfFlows(Vector splits) {
		double sum = 0;
		for (int i = 0; i < splits.size(); i++) {
			sum += getParameter(ModelConstants.QUANTITY_FLOW, (DefaultGraphCell) splits.get(i)).getValue();
		}
		return sum;
	}

	private Vector getOutgoingEdges(DefaultGraphCell node, Vector edges) {
		Vector outgoing = new Vector();
		for (int i = 0; i < edges.size(); i++) {
			DefaultGraphCell edge = (DefaultGraphCell) edges.get(i);
			if (getEdgeModel(edge).getSourceCell(edge) == node) {
				outgoing.add(edge);
			}
		}
		return outgoing;
	}

	private EmSimAbstractEdgeModel getEdgeModel(DefaultGraphCell edge) {
		return (EmSimAbstractEdgeModel) ModelConstants.getModel(edge);
	}

	/**
	 * The numeric parameter of the cell, or null when the cell has none of that name.
	 */
	private AbstractNumericParameter getParameter(String name, DefaultGraphCell cell) {
		Map parameters = ModelConstants.getModelParametersMap(cell);
		if (parameters == null || !(parameters.get(name) instanceof AbstractNumericParameter)) {
			return null;
		}
		return (AbstractNumericParameter) parameters.get(name);
	}

	private Component getParent() {
		// Dialogs open over the track summing dialog when one is set, else over the graph.
		return (staticTrackSummingDialog != null ? (Component) staticTrackSummingDialog : graph);
	}

	/**
	 * The static value shown after a sum, " = value"; a split whose quantity flows are all zero
	 * has no value, and its sum is shown alone.
	 */
	protected String shownValue(double value) {
		return Double.isNaN(value) ? "" : " = " + value;
	}

	/**
	 * Returns the sum of the emergy to a node; the dynamic track summing makes a script of it.
	 */
	public String makeGalvomexExpressionScript(String exp) {
		return exp;
	}

	/**
	 * The static sums need no script: their values are in the track sum parameters already.
	 */
	public void editAndEvaluateGalvomexScript(String galvomexScript) {
	}

	public CellParamVector getTrackSumParameters() {
		return trackSumParameters;
	}

	/**
	 * The selected nodes (cells that are neither pathways nor ports), or null when none is
	 * selected, which is told the user unless silent.
	 */
	public Object[] getAllNodesToReach() {
		Object[] selected = graph.getSelectionCells();
		Vector nodes = new Vector();
		for (int i = 0; i < selected.length; i++) {
			if (selected[i] instanceof DefaultGraphCell && !graph.getModel().isEdge(selected[i])
					&& !graph.getModel().isPort(selected[i])) {
				nodes.add(selected[i]);
			}
		}
		if (nodes.size() == 0) {
			if (!silent) {
				JOptionPane.showMessageDialog(getParent(), Translator.getString("TSum.SelectFirst"));
			}
			return null;
		}
		return nodes.toArray();
	}

	public void setTargetNodes(Object[] nodes) {
		targetNodes = nodes;
	}

	public void setAskCorrection(boolean askCorrection) {
		this.askCorrection = askCorrection;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setTracingMode(boolean tracingMode) {
		this.tracingMode = tracingMode;
	}

	public void setStaticTrackSummingDialog(StaticTrackSummingDialog dialog) {
		staticTrackSummingDialog = dialog;
	}
}
