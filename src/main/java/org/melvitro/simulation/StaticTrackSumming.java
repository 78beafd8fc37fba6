package org.melvitro.simulation;

import org.melvitro.models.edge_models.EmSimAbstractEdgeModel;
import org.melvitro.pad.EmSimGraph;

/**
 * The track summing of a graph, made with each EmSimGraph. Only the members that the other
 * classes call are here, and they do nothing yet (issue 8 fills them in).
 */
public class StaticTrackSumming {

	protected EmSimGraph graph;
	protected CellParamVector trackSumParameters = new CellParamVector();
	protected EmSimAbstractEdgeModel delegateEdge;

	public StaticTrackSumming(EmSimGraph graph) {
		this.graph = graph;
	}

	public void startTrackSumming() {
	}

	public CellParamVector getTrackSumParameters() {
		return trackSumParameters;
	}

	public Object[] getAllNodesToReach() {
		return new Object[0];
	}

	public void setTargetNodes(Object[] nodes) {
	}

	public void setAskCorrection(boolean askCorrection) {
	}

	public void setSilent(boolean silent) {
	}

	public void setTracingMode(boolean tracingMode) {
	}

	public void setStaticTrackSummingDialog(StaticTrackSummingDialog dialog) {
	}
}
