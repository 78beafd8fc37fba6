/*
 * Lets the user draw an initial polyline on the panel, load it from or save it to a java.beans XML
 * file, and step an IterFractThread built from this plug-in. Shift-click starts a drawing, plain
 * clicks add vertices, and a second shift-click ends it, converting the screen vertices to plane
 * points in initialObject. While drawing, mouse moves redraw the path and a trailing segment
 * straight onto the panel. The popup items Step, Clear, Iterate, Load and Save reach
 * doActionPerformed and doItemStateChanged, which update steps, iterate and initialObject. Loading
 * first checks the XML structure with isPointArrayXml and only then decodes it.
 */
package org.galvomex.plugin;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.xml.parsers.DocumentBuilderFactory;

import org.galvomex.algorithm.IterFractThread;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.io.GalvomexIO;
import org.galvomex.utils.ColorMap;
import org.galvomex.utils.GeneralSettings;
import org.galvomex.utils.Utils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IterFractPlugIn extends BehaviourPlugInAdapter {
  public transient DoublePoint[] initialObject = null;	/** The initial object as a collection of points */
  public ColorMap plotColors = null;		/** Colors of plot vector */
  public int steps = 0;         // the number of steps
  public int delay_ms;           // number of millisecond delay between steps
  public boolean replaceLast;    // if true replace the last step by the next one, otherwise a new layer is generated
  public boolean iterate;

  /**
   * Screen-pixel vertices gathered while drawing. They are converted and cleared when the drawing
   * ends.
   */
  protected transient Vector m_points = new Vector();
  protected transient Point m_lastPoint = null;
  protected transient JCheckBoxMenuItem m_iterateMenuItem = null;
  /**
   * True between the starting shift-click and the ending shift-click.
   */
  protected transient boolean m_isDrawing = false;


  public int getSteps(){ return steps; }
  public void setSteps(int steps){ this.steps = steps; }

  public int getDelay_ms() { return delay_ms;  }
  public void setDelay_ms(int delayMs) { delay_ms = delayMs; }

  public boolean isReplaceLast() { return replaceLast; }
  public void setReplaceLast(boolean replaceLast){ this.replaceLast = replaceLast; }

  public boolean isIterate(){ return iterate; }
  public void setIterate(boolean iterate){ this.iterate = iterate; }

  public ColorMap getPlotColors() { return plotColors; }
  public void setPlotColors(ColorMap colors) { plotColors = colors; }

  public IterFractPlugIn() {
    super();
    plotColors = new ColorMap();
    this.iterate = false;
    this.replaceLast = false;
    delay_ms = 0;
  }


  public Object clone() throws CloneNotSupportedException {	return  super.clone(); }

  public void setGraphicsPanel(GraphicsUser gu) throws PlugInException {
    if (gu == null) throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
    super.setGraphicsPanel(gu);
    m_painterThread = new IterFractThread(gu, this);
  }

  public void completePopupMenu(JPopupMenu super_popupMenu) {
    if (super_popupMenu == null) return;
    super.completePopupMenu(super_popupMenu);
    super_popupMenu.addSeparator();
    JMenuItem mi;
    super_popupMenu.add(mi = new JMenuItem("Step"));
    mi.addActionListener(this);
    super_popupMenu.add(mi = new JMenuItem("Clear"));
    mi.addActionListener(this);
    m_iterateMenuItem = new JCheckBoxMenuItem("Iterate");
    // The check box is rebuilt with each popup and starts in the state of the iterate field.
    if (iterate)
      m_iterateMenuItem.setSelected(true);
    else
      m_iterateMenuItem.setSelected(false);
    m_iterateMenuItem.addItemListener(this);
    super_popupMenu.add(m_iterateMenuItem);
    super_popupMenu.addSeparator();
    super_popupMenu.add(mi = new JMenuItem("Load file..."));
    mi.addActionListener(this);
    super_popupMenu.add(mi = new JMenuItem("Save as 2D..."));
    mi.addActionListener(this);

  }

  public boolean doItemStateChanged(ItemEvent ie) {
    super.doItemStateChanged(ie);
    // Only the Iterate check box changes the flag. The method returns true for every item event.
    if (ie.getSource() == m_iterateMenuItem) {
      if (m_iterateMenuItem.isSelected()) {
        iterate = true;
      }
      else {
        iterate  = false;
      }
    }
    return true;
  }

  public boolean doActionPerformed(ActionEvent ae) {
    boolean result = false;
    if ("Step".equals(ae.getActionCommand()) || "VK_S".equals(ae.getActionCommand())) {
      try {
        // steps is incremented before step() runs, so it stays incremented when the thread reports
        // that no further step is possible.
        ++steps;
        ((IterFractThread) m_painterThread).step();
        m_panel.repaint();
      }
      catch (IterFractThread.MaxResolutionReachedException ex) {
        // no further step is possible, ignored
      }
      catch (Exception ex) {
        GalvomexIO.err.println(ex);
      }
      // Leaving result false lets the superclass also see the Step command.
      result = false;
    }
    if ("Clear".equals(ae.getActionCommand()) || "VK_C".equals(ae.getActionCommand())) {
      // Clear only resets the counter here; it returns true, so the superclass is not called.
      steps = 0;
      result = true;
    }
    if ("Load file...".equals(ae.getActionCommand())) {
      JFileChooser jfc = new JFileChooser();
      try {
        jfc.setCurrentDirectory(new File(GeneralSettings.getGalvomexPath()));
        if (jfc.showOpenDialog(m_panel) == JFileChooser.APPROVE_OPTION) {
          File file = jfc.getSelectedFile();
          // The structure is checked before XMLDecoder runs, so any element or class outside the
          // allowed set is rejected unread. A wrong top-level type still fails at the cast and is
          // logged.
          if (!isPointArrayXml(file))
            throw new PlugInException("Not a point list: " + file.getName());
          try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(file))) {
            initialObject = (DoublePoint[]) decoder.readObject();
          }
          result = true;
        }
      }
      catch (Exception ex) {
        GalvomexIO.err.println(ex);
        return result;
      }
    }
    if ("Save as 2D...".equals(ae.getActionCommand())) {
      JFileChooser jfc = new JFileChooser();
      try {
        jfc.setCurrentDirectory(new File(GeneralSettings.getGalvomexPath()));
        if (jfc.showSaveDialog(m_panel) == JFileChooser.APPROVE_OPTION) {
          XMLEncoder encoder = new XMLEncoder(new FileOutputStream(jfc.getSelectedFile()));
          // initialObject is written as it is, which may be null if nothing has been drawn or
          // loaded.
          encoder.writeObject(initialObject);
          encoder.close();
        }
      }
      catch (Exception ex) {
        GalvomexIO.err.println(ex);
        return result;
      }
    }
    // Short-circuit: the superclass runs only when no branch above set result, so Clear and a
    // successful load are not passed on.
    return result || super.doActionPerformed(ae);
  }

  /**
   * The only tag names isPointArrayElement accepts.
   */
  private static final List XML_ELEMENTS = Arrays.asList(new String[] {"java", "array", "object", "void",
      "null", "boolean", "byte", "char", "short", "int", "long", "float", "double", "string"});

  public static boolean isPointArrayXml(File f) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // External entities and external DTD loading are turned off, so parsing reads only the chosen
    // file.
    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    dbf.setExpandEntityReferences(false);
    Element root = dbf.newDocumentBuilder().parse(f).getDocumentElement();
    // The root must be the <java> element, and the whole tree must pass the recursive check.
    return "java".equals(root.getTagName()) && isPointArrayElement(root);
  }

  private static boolean isPointArrayElement(Element el) {
    String name = el.getTagName();
    // Elements that call methods or access fields are rejected outright.
    if (!XML_ELEMENTS.contains(name) || el.hasAttribute("method") || el.hasAttribute("field"))
      return false;
    boolean isProperty = el.hasAttribute("property");
    // A property setter is allowed only as a <void> directly inside an <object>.
    if (isProperty && !("void".equals(name) && el.getParentNode() instanceof Element
        && "object".equals(((Element) el.getParentNode()).getTagName())))
      return false;
    if (el.hasAttribute("class")) {
      String cls = el.getAttribute("class");
      // A class attribute may name only DoublePoint, or XMLDecoder on the root <java> element.
      if (!cls.equals(DoublePoint.class.getName())
          && !("java".equals(name) && cls.equals(XMLDecoder.class.getName())))
        return false;
    }
    else if ("array".equals(name) || ("object".equals(name) && !el.hasAttribute("idref")))
      return false;
    NodeList children = el.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      Node child = children.item(i);
      if (child instanceof Element) {
        // A property element may hold values but no nested <void> statements.
        if (isProperty && "void".equals(((Element) child).getTagName()))
          return false;
        // Every child element must pass the same rules. For example, <array
        // class="...DoublePoint"> holding <void index="0"><object class="...DoublePoint"> with
        // <void property="x"><double> passes.
        if (!isPointArrayElement((Element) child))
          return false;
      }
    }
    return true;
  }

  public boolean doMouseClicked(MouseEvent me) {
    if (me.getButton() == MouseEvent.BUTTON1) {
      if (m_isDrawing){
        m_lastPoint = me.getPoint();
        m_points.add(m_lastPoint);
        // Without Shift the click only adds a vertex. A shift-click adds its point as the last
        // vertex and then ends the drawing.
        if (!me.isShiftDown())
          return false;
        m_isDrawing = false;
        initialObject = new DoublePoint[m_points.size()];
        for (int i = 0; i < initialObject.length; i++){
          initialObject[i] = new DoublePoint();
          // Vertices are converted with the visible range at the moment the drawing ends.
          Utils.screenToPlane(m_panel.getImageSize(),upperLeft,bottomRight,(Point) m_points.elementAt(i),initialObject[i]);
        }
        m_points.removeAllElements();
        ((IterFractThread) m_painterThread).cleanUp();
      }
      else {
        // When not drawing, only a shift-click starts a new shape; plain clicks are ignored.
        if (!me.isShiftDown())
          return false;
        m_isDrawing = true;
        initialObject = null;
        // Starting a shape discards the old object and the step count before the thread's
        // transforms are refreshed.
        steps = 0;
        ((IterFractThread) m_painterThread).refreshTransforms();
        ((IterFractThread) m_painterThread).initTransfOffsets();// set the transformation offsets to the dynamicaly increasing object grid count
        m_panel.setCoordinates();
        m_lastPoint = me.getPoint();
        m_points.add(m_lastPoint);
      }
    }
    return true;
  }

  public boolean doMouseMoved(MouseEvent me){
    if (m_isDrawing){
      Point currentPoint = me.getPoint();
      Graphics g = m_panel.getGraphics();
      // Paints straight onto the panel's Graphics: clears the frame, redraws the fixed path from
      // the first vertex in the first plot color, then adds a segment from the last vertex to the
      // pointer.
      g.setColor(backgroundColor);
      g.fillRect(0,0,frameSize.width,frameSize.height);
      g.setColor(plotColors.m_mapColors[0]);
      Point lastPoint = (Point) m_points.elementAt(0);
      Point newPoint;
      for (int i = 1; i < m_points.size(); i++){
        newPoint = (Point) m_points.elementAt(i);
        g.drawLine(lastPoint.x,lastPoint.y,newPoint.x,newPoint.y);
        lastPoint = newPoint;
      }
      g.drawLine(m_lastPoint.x,m_lastPoint.y,currentPoint.x,currentPoint.y);
      // The Graphics came from getGraphics, so it is disposed here.
      g.dispose();
    }
    return false;
  }
}
