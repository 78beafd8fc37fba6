/*
 * Shows a graphics panel with five radio buttons beside it and an output panel below, and runs a
 * Galvomex program taken from an applet parameter each time a button is chosen. Each button names
 * one of the parameters DemoCode1 to DemoCode5. processParam reads that text, echoes it to the
 * output panel and parses it with a new Galvomex instance. init has to route GalvomexIO.out to the
 * panel before the first program runs, so that the default demo's results appear there.
 */
package org.galvomex.applets;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringReader;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.galvomex.graphics.SliderPanel;
import org.galvomex.interpreter.Galvomex;
import org.galvomex.io.DialogOutpStream;
import org.galvomex.io.GalvomexIO;
import org.galvomex.utils.GeneralSettings;

public class DemoApplet1 extends JApplet
{
  /**
   * Drawing area placed in the centre of the upper half; it is built with this applet as its
   * argument, after GeneralSettings.setInApplet has been called.
   */
  SliderPanel m_graphicsPanel = null;
  PrintWriter m_writer = null;

  public void init()
  {
    try
    {
      GeneralSettings.setInApplet(this);

      DialogOutpStream doutStream = new DialogOutpStream("Output",true, false);

      // Echoes each demo's source text into the output panel before the demo runs; the results
      // follow it there.
      m_writer =new PrintWriter(doutStream, true);
      // Only GalvomexIO.out goes to the panel; parse errors caught in processParam are printed to
      // System.out instead.
      GalvomexIO.setOutputStream(GalvomexIO.out,doutStream);

      m_graphicsPanel = new SliderPanel(this);

      JPanel controls = new JPanel();
      controls.setLayout(new GridLayout(5,1));

      // The group keeps one demo selected at a time; Demo 1 starts selected, matching the default
      // run at the end of init.
      ButtonGroup grp = new ButtonGroup();
      JRadioButton button = new JRadioButton("Demo 1",true);
      button.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e) {processParam("DemoCode1");}
      });
      controls.add(button);
      grp.add(button);

      button = new JRadioButton("Demo 2");
      button.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e) {processParam("DemoCode2");}
      });
      controls.add(button);
      grp.add(button);

      button = new JRadioButton("Demo 3");
      button.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e) {processParam("DemoCode3");}
      });
      controls.add(button);
      grp.add(button);

      button = new JRadioButton("Demo 4");
      button.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e) {processParam("DemoCode4");}
      });
      controls.add(button);
      grp.add(button);

      button = new JRadioButton("Demo 5");
      button.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e) {processParam("DemoCode5");}
      });
      controls.add(button);
      grp.add(button);

      JPanel p = new JPanel();
      p.setLayout(new BorderLayout());
      p.add(controls,BorderLayout.EAST);
      p.add(m_graphicsPanel,BorderLayout.CENTER);

      JPanel mainPanel = new JPanel();
      // Two equal rows: the graphics and buttons on top, the output panel below.
      mainPanel.setLayout(new GridLayout(2,1));
      mainPanel.add(p);
      mainPanel.add(doutStream.getPanel());

      getContentPane().add(mainPanel);

      //process default parameter...
      processParam("DemoCode1");
    }
    catch (Exception e)
    {
      GalvomexIO.err.println(e);
    }
  }

  private void processParam(String paramName)
  {
    String galvomexProgram = this.getParameter(paramName);

    StringReader is = new StringReader(galvomexProgram);

    m_writer.println(galvomexProgram);

    Galvomex parser = new Galvomex(is);

    try
    {
      // Start runs the whole program text; a failure is printed to the console and the applet
      // keeps accepting button presses.
      parser.Start();
    }
    catch ( Exception e )
    {
      System.out.println(e);
    }
  }

  public void start()
  {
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
