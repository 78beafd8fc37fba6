package org.melvitro.pad.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.pad.actions.AbstractActionDefault;
import org.jgraph.pad.resources.Translator;
import org.melvitro.EmSimGraphpad;
import org.melvitro.models.ModelConstants;
import org.melvitro.pad.EmSimGraph;
import org.melvitro.pad.GraphConstantsPlugin;
import org.melvitro.simulation.DynamicSimulationDialog;
import org.melvitro.simulation.DynamicTrackSummingDialog;
import org.melvitro.simulation.SimulationSettings;
import org.melvitro.simulation.StaticTrackSummingDialog;

/**
 * Starts the simulation of the current diagram in the modes chosen for it: asks the modes when
 * none is defined, checks that every cell is properly connected, then opens the dialog of each
 * mode (quantity evolution, static and dynamic emergy track summing).
 */
public class StartSimulation extends AbstractActionDefault {

	public StartSimulation(GPGraphpad graphpad) {
		super(graphpad);
	}

	public void actionPerformed(ActionEvent e) {
		EmSimGraph graph = (EmSimGraph) getCurrentGraph();
		// Prepared before the modes are asked, since the modes are stored in these settings.
		graph.initSimulationSettings();
		// Passes false, unlike the set-up action, so the modes are asked here only when none is
		// defined.
		graph.defineSimulationModeIfNeeded(false, graphpad);
		SimulationSettings settings = graph.getSimulationSettings();
		// a mode dialog cancelled leaves the mode undefined: nothing starts
		if (!settings.isSimulationModeDefined() || !isProperlyConnected(graph)) {
			// The connection check runs only once a mode is defined; a wrong connection stops here
			// after its error.
			return;
		}
		// Each mode is checked on its own, so several dialogs may open in one run.
		Frame frame = graphpad.getFrame();
		if (settings.isDynamicQuantityEvolutionAsked()) {
			DynamicSimulationDialog dialog = new DynamicSimulationDialog(frame, Translator.getString("DynamicDialog"),
					false, graph, graphpad);
			graph.getDynamicSimulation().setDynamicSimulationDialog(dialog);
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
		}
		if (settings.isStaticEmergyTrackSummingAsked()) {
			StaticTrackSummingDialog dialog = new StaticTrackSummingDialog(frame,
					Translator.getString("StaticTrackSummingTitle"), false, (EmSimGraphpad) graphpad);
			dialog.fillParameterTable();
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
		}
		if (settings.isDynamicEmergyTrackSummingAsked()) {
			DynamicTrackSummingDialog dialog = new DynamicTrackSummingDialog(frame,
					Translator.getString("DynamicTrackSummingTitle"), false, (EmSimGraphpad) graphpad);
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
		}
	}

	/**
	 * Marks each cell with whether its model finds it properly connected; when some are not,
	 * selects them, tells the user and returns false.
	 */
	private boolean isProperlyConnected(EmSimGraph graph) {
		// The descendants of the roots include cells nested in groups; ports are skipped below.
		Object[] cells = DefaultGraphModel.getDescendants(graph.getModel(), graph.getRoots()).toArray();
		Vector wrong = new Vector();
		for (int i = 0; i < cells.length; i++) {
			if (!(cells[i] instanceof DefaultGraphCell) || graph.getModel().isPort(cells[i])) {
				continue;
			}
			DefaultGraphCell cell = (DefaultGraphCell) cells[i];
			// The result is written into each cell's attributes, true as well as false, and stays
			// after the check.
			GraphConstantsPlugin.setIsProperlyConnected(cell.getAttributes(),
					ModelConstants.getModel(cell).isProperlyConnected(graph.getDynamicSimulation(), cell));
			if (!GraphConstantsPlugin.isProperlyConnected(cell.getAttributes())) {
				wrong.add(cell);
			}
		}
		if (wrong.size() == 0) {
			return true;
		}
		// The cells found not connected are selected, so the user sees which ones they are.
		graph.setSelectionCells(wrong.toArray());
		JOptionPane.showMessageDialog(graphpad.getFrame(), Translator.getString("NotProperlyConnected"),
				Translator.getString("Error"), JOptionPane.ERROR_MESSAGE);
		return false;
	}
}
