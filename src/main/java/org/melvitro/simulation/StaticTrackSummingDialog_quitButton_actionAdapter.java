/*
 * Forwards the quit button's action event to the dialog, whose handler disposes of the dialog
 * window.
 */
package org.melvitro.simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StaticTrackSummingDialog_quitButton_actionAdapter implements ActionListener {
	StaticTrackSummingDialog adaptee;

	StaticTrackSummingDialog_quitButton_actionAdapter(StaticTrackSummingDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.quitButton_actionPerformed(e);
	}
}
