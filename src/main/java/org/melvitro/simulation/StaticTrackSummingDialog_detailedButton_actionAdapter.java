package org.melvitro.simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.jgraph.pad.resources.Translator;

/**
 * Handler for the detailed emergy button.
 */
class StaticTrackSummingDialog_detailedButton_actionAdapter implements ActionListener {
	StaticTrackSummingDialog adaptee;

	StaticTrackSummingDialog_detailedButton_actionAdapter(StaticTrackSummingDialog adaptee) {
		this.adaptee = adaptee;
	}

	/**
	 * Sets the nodes to reach as targets, then asks the user whether to continue. On continue, track summing
	 * is started with corrections from the user taken into account.
	 * 
	 * @param event
	 */
	public void actionPerformed(ActionEvent event) {
		// Keeps initTrackSumming from adding every root to the selection. The targets come from
		// getAllNodesToReach instead.
		adaptee.setToAllNodes(false);
		Object[] roots = adaptee.graph.getStaticTrackSumming().getAllNodesToReach();
		// A null result aborts before any dialog is shown.
		if (roots == null) {
			return;
		}
		// This stays the target list of later runs until it is set again.
		adaptee.graph.getStaticTrackSumming().setTargetNodes(roots);

		// The tracing checkbox is embedded in the prompt so the user can change it.
		// initTrackSumming reads it after Continue.
		Object[] message = new Object[]{Translator.getString("TSum.SelectFirst"), adaptee.getTracingModeCheckBox()};
		String[] options = new String[]{Translator.getString("Continue"), Translator.getString("Quit")};
		int userBreak = JOptionPane.showOptionDialog(adaptee,
				message, Translator.getString("TSum.DetailedDialogTitle"), JOptionPane.DEFAULT_OPTION,
				JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
		// Closing the prompt returns -1, which, like Quit, does nothing.
		switch (userBreak) {
		case 0: /* Continue */
			// Set before initTrackSumming runs; the emergy button turns it off again.
			adaptee.graph.getStaticTrackSumming().setAskCorrection(true);
			adaptee.initTrackSumming(event);
			break;
		case 1: /* Quit */
			break;
		}
	}
}
