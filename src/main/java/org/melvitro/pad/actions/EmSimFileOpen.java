package org.melvitro.pad.actions;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphModel;
import org.jgraph.pad.DefaultGraphModelFileFormatXML;
import org.jgraph.pad.GPFileChooser;
import org.jgraph.pad.actions.FileOpen;
import org.jgraph.pad.resources.Translator;
import org.melvitro.pad.EmSimGraph;
import org.melvitro.pad.EmSimGraphModelFileFormatXML;

public class EmSimFileOpen extends FileOpen {

	public EmSimFileOpen (GPGraphpad _graphpad){ 
		super(_graphpad);
	}

	/**
	 * Adds the selected file to the list of documents in the Application
	 */

	protected void addDocument(final GPFileChooser fc) {
		final File file = fc.getSelectedFile();

		// The EmSim XML format is used, so emergy model properties are read back into the cells.
		DefaultGraphModelFileFormatXML format = EmSimGraphModelFileFormatXML.instance();
		
		if (format == null) {
			JOptionPane.showMessageDialog(graphpad, Translator
					.getString("Error.No_GraphModelFileFormat_available"),
					Translator.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		/*
		 * Gets the read dialog properties
		 */
		Hashtable map = format.getReadProperties(fc.getAccessory());

		final Hashtable readProperties = map;
		final DefaultGraphModelFileFormatXML graphModelFileFormat = format;
		
		// Reading runs off the event thread so large files do not freeze the UI. Swing calls such
		// as addDocument go to the event thread.
		Thread t = new Thread("Read File Thread") {

			public void run() {
				GraphModel model;
				// The graph is created before reading because read fills the given graph as well
				// as returning the model.
				EmSimGraph graph = new EmSimGraph(new DefaultGraphModel());
				URL url = null;
				try {
					url = file.toURL();
					try {
						model = graphModelFileFormat.read(url, readProperties,
								graph);
					} catch (Exception ex) {
						ex.printStackTrace();
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								JOptionPane.showMessageDialog(graphpad, ex
										.getLocalizedMessage(), Translator
										.getString("Error"), JOptionPane.ERROR_MESSAGE);
							}
						});
						return;
					}
					/*
					 * If the model is not complete (eg. if the opening process
					 * has failed somehow) or if model == null, then no document
					 * is created and no more code is executed here.
					 */
					if (model == null) {
						// A null model means the read failed quietly, so no document is added.
						return;
					}
					final URL fileUrl = url;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							graphpad.addDocument(fileUrl, graph, model, null);
							graphpad.update();
							
							// shows the text about the graph if there is one
							// Diagram info is shown only after the document is added, since
							// ShowDiagramInfo acts on the current document.
							String diagramInfosStr = graph.getSimulationSettings().getTextAboutGraph();
							if( !((diagramInfosStr == null)||(diagramInfosStr.equals(""))) ){
								ShowDiagramInfo act = new ShowDiagramInfo(graphpad);
								act.actionPerformed(null);
							}
						}
					});

				} catch (MalformedURLException e) {
					// no document is created
				}
			};
		};

		t.start();
	}

}
