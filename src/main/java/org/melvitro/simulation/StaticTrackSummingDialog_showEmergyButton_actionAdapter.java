/*
 * Runs a plain track summing over all nodes: it clears tracing mode, selects every cell, passes
 * the nodes to reach to the track summing as targets and starts the dialog's run, which refreshes
 * the parameter table.
 */
package org.melvitro.simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jgraph.pad.actions.SelectAll;

class StaticTrackSummingDialog_showEmergyButton_actionAdapter implements ActionListener {
	StaticTrackSummingDialog adaptee;

	StaticTrackSummingDialog_showEmergyButton_actionAdapter(StaticTrackSummingDialog adaptee) {
		this.adaptee = adaptee;
	}

	/**
	 *  simple TrackSumming on all nodes : the user won't be asked for any corrections.
	 */
	public void actionPerformed(ActionEvent event) {
		adaptee.getTracingModeCheckBox().setSelected(false);
		adaptee.setToAllNodes(true);
		// select all cells
		new SelectAll(adaptee.graphpad).actionPerformed(null);
		Object[] roots = adaptee.graph.getStaticTrackSumming().getAllNodesToReach();
		// A null result stops here, before any targets are set or the run begins.
		if (roots == null) {
			return;
		}
		adaptee.graph.getStaticTrackSumming().setTargetNodes(roots);
		adaptee.graph.getStaticTrackSumming().setAskCorrection(false);
		adaptee.initTrackSumming(event);
	}
}
