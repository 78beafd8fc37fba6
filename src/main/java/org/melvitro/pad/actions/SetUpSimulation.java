package org.melvitro.pad.actions;

import java.awt.event.ActionEvent;

import org.jgraph.GPGraphpad;
import org.jgraph.pad.actions.AbstractActionDefault;
import org.melvitro.pad.EmSimGraph;

public class SetUpSimulation extends AbstractActionDefault {

	public SetUpSimulation(GPGraphpad graphpad) {
		super(graphpad);
	}

	/**
	 * Asks for the simulation modes of the current graph; OK stores them in its settings.
	 */
	public void actionPerformed(ActionEvent e) {
		EmSimGraph graph = (EmSimGraph) getCurrentGraph();
		// The settings are prepared first, since the chosen modes are stored in them.
		graph.initSimulationSettings();
		graph.defineSimulationModeIfNeeded(true, graphpad);
	}
}
