/*
 * Stands in for the JGraphpad host application (org.jgraph.JGraphpad): the applet of the program.
 * A document read from a web page is saved back to the page given by the applet's "savepath"
 * parameter. Written from the project's calls.
 */
package org.jgraph;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.JApplet;

import org.jgraph.pad.DefaultGraphModelFileFormatXML;
import org.jgraph.pad.GPDocument;

public class JGraphpad extends JApplet {

  /**
   * Writes the document with the file format in use and sends it by an HTTP POST to the save
   * path, taken relative to the applet's code base. Failures are shown as errors.
   */
  public static void uploadToTiki(GPGraphpad graphpad, GPDocument document) {
    try {
      JGraphpad applet = graphpad.getApplet();
      URL target = new URL(applet.getCodeBase(), applet.getParameter("savepath"));
      File file = File.createTempFile("upload", ".jgx");
      DefaultGraphModelFileFormatXML.instance().write(file.toURI().toURL(), document.getGraph(),
          document.getGraph().getModel());
      HttpURLConnection connection = (HttpURLConnection) target.openConnection();
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
      OutputStream out = connection.getOutputStream();
      Files.copy(file.toPath(), out);
      out.close();
      file.delete();
      if (connection.getResponseCode() >= 300)
        graphpad.error(target + ": " + connection.getResponseCode() + " "
            + connection.getResponseMessage());
    } catch (Exception e) {
      graphpad.error(e.toString());
    }
  }
}
