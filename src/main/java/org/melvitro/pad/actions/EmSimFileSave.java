/*
 * Saves the current document as XML through the shared EmSimGraphModelFileFormatXML instance, and
 * asks for a local file when the document has none. A document opened from an http URL is uploaded
 * instead when the hosting applet supplies a savepath parameter. Otherwise its URL is dropped and
 * the user is asked for a file.
 */
package org.melvitro.pad.actions;

import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.jgraph.GPGraphpad;
import org.jgraph.JGraphpad;
import org.jgraph.pad.DefaultGraphModelFileFormatXML;
import org.jgraph.pad.GPDocument;
import org.jgraph.pad.GPFileChooser;
import org.jgraph.pad.GPGraph;
import org.jgraph.pad.actions.FileSave;
import org.jgraph.pad.resources.Translator;
import org.melvitro.pad.EmSimGraphModelFileFormatXML;

public class EmSimFileSave extends FileSave {

	public EmSimFileSave(GPGraphpad graphpad) {
		super(graphpad);
	}

	/**
	 * Saves the current document
	 */
	public void actionPerformed(ActionEvent e) {
		GPDocument document = getCurrentDocument();
		URL url = document.getFilename();
		GPGraph graph = document.getGraph();
		String savepath = null;
		if (graphpad.getApplet() != null)
		{
			savepath = graphpad.getApplet().getParameter("savepath");
		}
		// The upload path needs both a non-empty savepath and an http URL; the modified flag is
		// then cleared without writing locally.
		if (savepath != null && !savepath.equals("") && url != null &&
				url.toString().toLowerCase().startsWith("http://"))
		{
			JGraphpad.uploadToTiki(graphpad, document);
			document.setModified(false);
			return;
		}
		else if (url != null && url.toString().toLowerCase().startsWith("http://"))
		{
			url = null;
		}
		if (url == null) {
			GPFileChooser fileChooser = new GPFileChooser(document);
			fileChooser.setDialogTitle(Translator.getString("FileSaveAsLabel"));
			// Prompts dialog
			if (fileChooser.showSaveDialog(graphpad) == JFileChooser.CANCEL_OPTION)
			{
				return;
			}
			//filter
			fileChooser.getFileFilter();
			// generates the url
			try {
				url = fileChooser.getSelectedFile().toURL();
				
				// Example: a chosen file named model, with no dot anywhere in the URL string, is
				// saved as model.jgx.
				if (url.toString().indexOf(".") < 0) {
					url = new URL(url + ".jgx");
				}
			} catch (MalformedURLException ex) {
				JOptionPane.showMessageDialog(graphpad, ex.getLocalizedMessage(),
						Translator.getString("Error"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			EmSimGraphModelFileFormatXML.instance();
		}

    	// write
		DefaultGraphModelFileFormatXML xml = EmSimGraphModelFileFormatXML.instance();

		try {
	       xml.write(url, graph, graph.getModel());
		   // The filename and modified flag change only after a successful write, which lets
		   // EmSimFileSaveAs restore the old filename when nothing was saved.
		   document.setFilename(url);
		   document.setModified(false);
		}

		catch(Exception ex) {
			JOptionPane.showMessageDialog(graphpad, ex.getLocalizedMessage(),
					Translator.getString("Error"),
					JOptionPane.ERROR_MESSAGE); 
		}
		finally {
        	// Runs after both a successful and a failed write, but not on the earlier return
        	// paths.
        	graphpad.update();
        	graphpad.invalidate();
        }
    }
}
