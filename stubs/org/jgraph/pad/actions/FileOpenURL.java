/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.actions.FileOpenURL): asks for a
 * URL and adds the document read from it. Written from the project's calls.
 */
package org.jgraph.pad.actions;

import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;

import org.jgraph.GPGraphpad;
import org.jgraph.pad.GPBarFactory;

public class FileOpenURL extends AbstractActionDefault {

  public FileOpenURL(GPGraphpad graphpad) {
    super(graphpad);
  }

  public void actionPerformed(ActionEvent e) {
    String url = JOptionPane.showInputDialog(graphpad, GPBarFactory.getLabel(getName()), "http://");
    if (url == null || url.equals(""))
      return;
    try {
      graphpad.addDocument(new URL(url));
    } catch (MalformedURLException ex) {
      graphpad.error(ex.toString());
    }
  }

  /** Needs no document: always enabled. */
  public void update() {
  }
}
