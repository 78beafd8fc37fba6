/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.actions.FileOpen): asks for a
 * file and adds it as a document; subclasses read it their own way in addDocument. Written from
 * the project's calls.
 */
package org.jgraph.pad.actions;

import java.awt.event.ActionEvent;
import java.net.MalformedURLException;

import javax.swing.JFileChooser;

import org.jgraph.GPGraphpad;
import org.jgraph.pad.GPFileChooser;

public class FileOpen extends AbstractActionDefault {

  public FileOpen(GPGraphpad graphpad) {
    super(graphpad);
  }

  public void actionPerformed(ActionEvent e) {
    GPFileChooser fc = new GPFileChooser(graphpad.getCurrentDocument());
    if (fc.showOpenDialog(graphpad) == JFileChooser.APPROVE_OPTION)
      addDocument(fc);
  }

  protected void addDocument(GPFileChooser fc) {
    try {
      graphpad.addDocument(fc.getSelectedFile().toURI().toURL());
    } catch (MalformedURLException ex) {
      graphpad.error(ex.toString());
    }
  }

  /** Needs no document: always enabled. */
  public void update() {
  }
}
