package org.melvitro.simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Quit button handler. It disposes the dialog.
 */
class StaticTrackSummingDialog_jButton2_actionAdapter implements ActionListener {
	StaticTrackSummingDialog adaptee;

	StaticTrackSummingDialog_jButton2_actionAdapter(StaticTrackSummingDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton2_actionPerformed(e);
	}
}
