/*
 * Stands in for the JGraphpad host application (org.jgraph.GPGraphpad): the main window, a frame
 * with a menu bar, a toolbar, a toolbar of drawing tools and a desktop of document frames. The
 * actions are made in defaultActions and registered by name in fillDefaultActionMap while the
 * window is built; the bars show them (see GPBarFactory). Written from the project's calls.
 */
package org.jgraph;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.GraphUndoManager;
import org.jgraph.pad.GPBarFactory;
import org.jgraph.pad.GPDocument;
import org.jgraph.pad.GPGraph;
import org.jgraph.pad.GPInternalFrame;
import org.jgraph.pad.GPMarqueeHandler;
import org.jgraph.pad.actions.AbstractActionDefault;
import org.jgraph.pad.actions.FileNew;
import org.jgraph.pad.actions.FileOpenURL;
import org.jgraph.pad.actions.SelectAll;
import org.jgraph.pad.actions.SelectAllClear;
import org.jgraph.pad.resources.ImageLoader;
import org.jgraph.pad.resources.Translator;
import org.jgraph.utils.Utilities;

public class GPGraphpad extends JPanel {

  public static ImageIcon applicationIcon = ImageLoader.getImageIcon(Translator.getString("Logo"));

  public Action[] defaultActions;
  public Map defaultActionMap = new Hashtable();

  protected JGraphpad applet;
  protected JFrame frame;
  protected JDesktopPane desktop = new JDesktopPane();
  protected GPDocument currentDocument;
  protected GPMarqueeHandler marqueeHandler;

  public GPGraphpad() {
    this(null);
  }

  /**
   * The window of an applet: closing it leaves the program running.
   */
  public GPGraphpad(JGraphpad applet) {
    this(applet, null, null, null, null, null, null, null, null);
  }

  /**
   * The connection values are those the program was started with; the caller opens the
   * document, so this stand-in only builds the window.
   */
  public GPGraphpad(JGraphpad applet, String protocol, String host, String port, String document,
      String user, String file, String model, String option) {
    super(new BorderLayout());
    this.applet = applet;
    defaultActions = new Action[] {new FileNew(this), new FileOpenURL(this), new SelectAll(this),
        new SelectAllClear(this)};
    fillDefaultActionMap();
    GPBarFactory bars = new GPBarFactory(this);
    add(bars.createToolBar("toolbar", JToolBar.HORIZONTAL), BorderLayout.NORTH);
    add(bars.createToolBar("toolboxes", JToolBar.VERTICAL), BorderLayout.WEST);
    add(desktop, BorderLayout.CENTER);
    frame = new JFrame(Translator.getString("Title"));
    if (applicationIcon != null)
      frame.setIconImage(applicationIcon.getImage());
    frame.setJMenuBar(bars.createMenuBar());
    frame.getContentPane().add(this);
    frame.setDefaultCloseOperation(applet == null ? JFrame.EXIT_ON_CLOSE : JFrame.DISPOSE_ON_CLOSE);
    frame.setSize(1000, 700);
    Utilities.center(frame);
    frame.setVisible(true);
    update();
  }

  public void fillDefaultActionMap() {
    for (int i = 0; i < defaultActions.length; i++)
      defaultActionMap.put(defaultActions[i].getValue(Action.NAME), defaultActions[i]);
  }

  public GPMarqueeHandler getMarqueeHandler() {
    if (marqueeHandler == null)
      marqueeHandler = new GPMarqueeHandler(this);
    return marqueeHandler;
  }

  public void addDocument() {
    addDocument(null, null, null, null);
  }

  /**
   * Opens a document for the URL; this stand-in reads no format, subclasses do.
   */
  public void addDocument(URL url) {
    addDocument(url, null, null, null);
  }

  /**
   * Opens a document on the graph and model given, new ones when null. The undo manager is not
   * used by this stand-in.
   */
  public void addDocument(URL url, GPGraph graph, GraphModel model, GraphUndoManager undo) {
    if (model == null)
      model = new DefaultGraphModel();
    if (graph == null)
      graph = new GPGraph(model, null);
    graph.setMarqueeHandler(getMarqueeHandler());
    GPInternalFrame frame = new GPInternalFrame(new GPDocument(this, url, graph, model));
    addGPInternalFrame(frame);
    frame.show();
  }

  /**
   * Puts the frame on the desktop, laid out, and makes its document the current one.
   */
  public void addGPInternalFrame(final GPInternalFrame frame) {
    int offset = 20 * (desktop.getAllFrames().length % 10);
    desktop.add(frame);
    frame.setBounds(offset, offset, Math.max(desktop.getWidth() - 60, 400),
        Math.max(desktop.getHeight() - 60, 300));
    frame.validate();
    frame.addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameActivated(InternalFrameEvent e) {
        currentDocument = frame.getDocument();
        update();
      }

      public void internalFrameClosed(InternalFrameEvent e) {
        if (currentDocument == frame.getDocument())
          currentDocument = null;
        update();
      }
    });
    currentDocument = frame.getDocument();
    update();
  }

  public GPDocument getCurrentDocument() {
    return currentDocument;
  }

  public GPGraph getCurrentGraph() {
    return currentDocument == null ? null : currentDocument.getGraph();
  }

  public JFrame getFrame() {
    return frame;
  }

  public JGraphpad getApplet() {
    return applet;
  }

  /**
   * Updates the enabled status of every registered action.
   */
  public void update() {
    for (Iterator it = defaultActionMap.values().iterator(); it.hasNext();) {
      Object action = it.next();
      if (action instanceof AbstractActionDefault)
        ((AbstractActionDefault) action).update();
    }
  }

  public void error(String message) {
    JOptionPane.showMessageDialog(frame, message, Translator.getString("Error"),
        JOptionPane.ERROR_MESSAGE);
  }
}
