package org.melvitro.pad.actions;

import java.awt.event.ActionEvent;
import java.net.URL;

import org.jgraph.GPGraphpad;
import org.jgraph.pad.GPDocument;

public class EmSimFileSaveAs extends EmSimFileSave {

	public EmSimFileSaveAs(GPGraphpad graphpad) {
		super(graphpad);
	}

	/**
	 * Sets the current document's file to null and calls save; the file is kept when nothing
	 * was saved
	 */
	public void actionPerformed(ActionEvent e) {
		// Clearing the filename makes the parent save always open the file chooser.
		GPDocument document = getCurrentDocument();
		URL filename = document.getFilename();
		document.setFilename(null);
		super.actionPerformed(e);
		if (document.getFilename() == null)
			document.setFilename(filename);
	}
}
