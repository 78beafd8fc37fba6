/*
 * Interactive applet in which a worker thread parses Galvomex text from a BoxReader, starting with
 * the GalvoMexProgram parameter and then whatever execute passes in. The graphics panel sits above
 * a split pane divider, with the input box and the output panel side by side below it; out, err
 * and info all write to that output panel. start launches the worker only while m_parser is still
 * null, and run sets it, so start calls made after the worker has begun do not add a second
 * parser.
 */
package org.galvomex.applets;

import java.awt.GridLayout;

import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.galvomex.graphics.SliderPanel;
import org.galvomex.interpreter.Galvomex;
import org.galvomex.io.BoxReader;
import org.galvomex.io.DialogOutpStream;
import org.galvomex.io.GalvomexIO;
import org.galvomex.utils.GeneralSettings;

public class DemoApplet2 extends JApplet implements Runnable
{
  SliderPanel m_graphicsPanel = null;
  BoxReader m_input = null;
  DialogOutpStream m_output = null;
  Galvomex m_parser = null;

  public void init()
  {
    try
    {
      GeneralSettings.setInApplet(this);

      m_output = new DialogOutpStream("Output",true, false);

      m_input = new BoxReader();

      GalvomexIO.setOutputStream(GalvomexIO.out,m_output);
      GalvomexIO.setOutputStream(GalvomexIO.err,m_output);
      GalvomexIO.setOutputStream(GalvomexIO.info,m_output);

      m_graphicsPanel = new SliderPanel(this);

      JPanel mainPanel = new JPanel();
      mainPanel.setLayout(new GridLayout(1,2));
      mainPanel.add(m_input.getPanel());
      mainPanel.add(m_output.getPanel());

      JSplitPane pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, m_graphicsPanel, mainPanel);

      pane.setOneTouchExpandable(true);
      // Places the divider 400 pixels from the top, giving that height to the graphics panel.
      pane.setDividerLocation(400);

      getContentPane().add(pane);
    }
    catch (Exception e)
    {
      GalvomexIO.err.println(e);
    }
  }

  public void execute(Object text)
  {
    // Feeds more text to the same reader the worker's parser is consuming; the argument's toString
    // is used, so any object can be passed.
    m_input.consumeText(text.toString());
  }

  public void run()
  {
    m_parser = new Galvomex(m_input);
    String galvomexProgram = this.getParameter("GalvoMexProgram");

     System.out.println("+" + galvomexProgram + "+");

     m_input.consumeText(galvomexProgram);

    // After an error the parser is reinitialised on the same input and keeps reading. Only a
    // normal return from Start() ends the worker; the host's VM goes on.
    while (true)
    {
    try
    {
      m_parser.Start();
    }
    catch ( Throwable e )
    {
        GalvomexIO.err.println(e);
      m_parser.ReInit(m_input);
      continue;
    }
    return;
    }
  }

  public void start()
  {
    if (m_parser == null)
    {
      (new Thread(this)).start();
    }

    System.out.println("Start called...");
  }

  public void stop()
  {
    System.out.println("Stop called...");
  }

  public void destroy()
  {
    System.out.println("Destroy called...");
  }
}
