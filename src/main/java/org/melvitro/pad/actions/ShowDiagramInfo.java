/*
 * Shows the notes kept in the current graph's simulation settings in an option dialog of labelled
 * fields, and writes the edited fields back only when OK is pressed. Each field starts from the
 * stored value. Nothing is stored on Cancel or when the window is closed.
 */
package org.melvitro.pad.actions;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jgraph.GPGraphpad;
import org.jgraph.pad.actions.AbstractActionDefault;
import org.jgraph.pad.resources.Translator;
import org.melvitro.pad.EmSimGraph;
import org.melvitro.simulation.SimulationSettings;

public class ShowDiagramInfo extends AbstractActionDefault {

	public ShowDiagramInfo(GPGraphpad graphpad) {
		super(graphpad);
	}

	/**
	 * Shows the notes of the current diagram (text about the graph, authors, last update,
	 * version, changes); OK stores what the user wrote in the graph's simulation settings, which
	 * are saved with the diagram.
	 */
	public void actionPerformed(ActionEvent e) {
		EmSimGraph graph = (EmSimGraph) getCurrentGraph();
		// This call comes before the settings are read, as in the other actions of this package
		// that use these settings.
		graph.initSimulationSettings();
		SimulationSettings settings = graph.getSimulationSettings();
		JTextArea text = new JTextArea(settings.getTextAboutGraph(), 10, 50);
		JTextField autors = new JTextField(settings.getAutors());
		JTextField lastUpdate = new JTextField(settings.getLastudapte());
		JTextField version = new JTextField(settings.getVersion());
		JTextArea changes = new JTextArea(settings.getChanges(), 4, 50);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		changes.setLineWrap(true);
		changes.setWrapStyleWord(true);
		// JOptionPane stacks the array in one column, so each label string sits above the field it
		// names. The two multi-line areas go in scroll panes, so long notes scroll instead of
		// growing the dialog.
		Object[] notes = {Translator.getString("DiagramInfo.text"), new JScrollPane(text),
			Translator.getString("DiagramInfo.autors"), autors,
			Translator.getString("DiagramInfo.lastUpdate"), lastUpdate,
			Translator.getString("DiagramInfo.version"), version,
			Translator.getString("DiagramInfo.changes"), new JScrollPane(changes)};
		String[] options = {Translator.getString("OK"), Translator.getString("Cancel")};
		// With custom options the dialog returns the index of the button pressed: 0 for OK, 1 for
		// Cancel, and -1 when the window is closed.
		int answer = JOptionPane.showOptionDialog(graphpad, notes, Translator.getString("DiagramInfoTitle"),
			JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
		// Each of the five values is replaced by its field's text as it stands, so a field the
		// user cleared stores an empty string.
		if (answer == 0) {
			settings.setTextAboutGraph(text.getText());
			settings.setAutors(autors.getText());
			settings.setLastudapte(lastUpdate.getText());
			settings.setVersion(version.getText());
			settings.setChanges(changes.getText());
		}
	}
}
