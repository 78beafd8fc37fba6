package org.melvitro.pad.actions;

import java.awt.event.ActionEvent;

import org.jgraph.GPGraphpad;

public class EmSimFileSaveAs extends EmSimFileSave {

	public EmSimFileSaveAs(GPGraphpad graphpad) {
		super(graphpad);
	}

	/**
	 * Sets the current document's file to null and calls save
	 */
	public void actionPerformed(ActionEvent e) {
		// Clearing the filename makes the parent save always open the file chooser.
		getCurrentDocument().setFilename(null);
		super.actionPerformed(e);
	}
}
