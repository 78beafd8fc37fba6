/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.GPAboutDialog): the base of the
 * about dialog; subclasses fill it. Written from the project's calls.
 */
package org.jgraph.pad;

import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class GPAboutDialog extends JDialog {

  public GPAboutDialog(Frame frame, String title, ImageIcon image) {
    super(frame, title);
    if (image != null)
      setIconImage(image.getImage());
  }
}
