package org.melvitro.pad.actions;

import java.awt.event.ActionEvent;

import org.jgraph.GPGraphpad;
import org.jgraph.pad.actions.AbstractActionDefault;

/**
 * Registered by EmSimGraphpad; its action does nothing yet (issue 7 fills it in).
 */
public class ShowDiagramInfo extends AbstractActionDefault {

	public ShowDiagramInfo(GPGraphpad graphpad) {
		super(graphpad);
	}

	public void actionPerformed(ActionEvent e) {
	}
}
