/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.GPFileChooser): the file chooser
 * of the diagrams (*.jgx), opened in the folder of the given document's file, if any. Written
 * from the project's calls.
 */
package org.jgraph.pad;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class GPFileChooser extends JFileChooser {

  public GPFileChooser(GPDocument document) {
    super(document != null && document.getFilename() != null
        && document.getFilename().getProtocol().equals("file")
        ? new File(document.getFilename().getPath()).getParentFile()
        : new File(System.getProperty("user.dir")));
    setFileFilter(new FileNameExtensionFilter("*.jgx", "jgx"));
  }
}
