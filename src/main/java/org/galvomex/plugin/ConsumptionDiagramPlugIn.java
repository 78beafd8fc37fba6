/*
 * Reads fuel records from a ';'-separated text file and an event list from a sibling file, and
 * turns the records into moving-window consumption values. Those values set the vertical plot
 * range; drawing is done by the ConsumptionDiagramThread that setGraphicsPanel creates. The "Load
 * file..." popup item drives the flow: parseFile fills m_data and m_events and widens the shared
 * date bounds, the current horizontal range is recorded, and processData fills m_processedData.
 * doMouseMoved uses the same date bounds and recorded x range to show the date under the pointer
 * in the owner's x label.
 */
package org.galvomex.plugin;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.galvomex.algorithm.ConsumptionDiagramThread;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsPanel;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.io.GalvomexIO;
import org.galvomex.utils.ColorMap;
import org.galvomex.utils.ConsumptionStruct;
import org.galvomex.utils.GeneralSettings;
import org.galvomex.utils.Utils;

public class ConsumptionDiagramPlugIn extends BehaviourPlugInAdapter {
  public ColorMap plotColors = null;		/** Colors of plot vector */
  /**
   * Window width in records. processData raises values below 1 to 1.
   */
  public int smoothness;         // the number of intervals
  public boolean literPerHundredKm;	/** if false, we are plotting Miles.Galloons */

  public transient Vector m_data = new Vector();
  public transient Vector m_processedData = new Vector();
  public transient Vector m_events = new Vector();
  /**
   * Begin starts at the current time and end at a fixed early time, so dates from the first load
   * replace both. Later loads can only widen the span, because parseFile never narrows it.
   */
  public transient Date m_beginDate = (new GregorianCalendar()).getTime();
  public transient Date m_endDate = (new GregorianCalendar(1970, 5, 5)).getTime();
  public transient double m_beginX = 0, m_endX = 0;
  /**
   * Sentinel extremes. processData never resets them, so across repeated loads the vertical range
   * can only grow.
   */
  public transient double m_minCons = 100000000, m_maxCons = -100000000;


  public ConsumptionDiagramPlugIn() {
    super();
    plotColors = new ColorMap();
  }

  public boolean getLiterPerHundredKm(){ return literPerHundredKm; }
  public void setLiterPerHundredKm(boolean literPerHundredKm){ this.literPerHundredKm = literPerHundredKm; }

  public int getSmoothness(){ return smoothness; }
  public void setSmoothness(int smoothness){ this.smoothness = smoothness; }

  public ColorMap getPlotColors() {
    return plotColors;
  }

  public void setPlotColors(ColorMap plotColors) {
    this.plotColors = plotColors;
  }

  public Object clone() throws CloneNotSupportedException { return super.clone(); }

  public void setGraphicsPanel(GraphicsUser gu) throws PlugInException {
    if (gu == null) throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
    super.setGraphicsPanel(gu);
    m_painterThread = new ConsumptionDiagramThread(gu,this);
  }

  public void completePopupMenu(JPopupMenu super_popupMenu) {
    if (super_popupMenu == null) return;
    super.completePopupMenu(super_popupMenu);
    super_popupMenu.addSeparator();
    JMenuItem mi;
    super_popupMenu.add(mi= new JMenuItem("Load file..."));
    mi.addActionListener(this);
  }
  public boolean doActionPerformed(ActionEvent ae) {

    boolean result = false;
    // Loading always returns true once the chooser could be set up, even if the dialog was
    // cancelled.
    if ("Load file...".equals(ae.getActionCommand())) {
      JFileChooser jfc = new JFileChooser();
      try {
        jfc.setCurrentDirectory(new File(GeneralSettings.getGalvomexPath()));
      }
      catch (Exception ex) {
        // If the settings path fails, the error is logged and false is returned without consulting
        // the superclass.
        GalvomexIO.err.println(ex);
        return result;
      }
      if (jfc.showOpenDialog(m_panel) == JFileChooser.APPROVE_OPTION) {
        parseFile(jfc.getSelectedFile(), m_data);
        // The events file is found by replacing the first "cdf" in the chosen path with "cif", for
        // example /data/car.cdf becomes /data/car.cif. If it fails to parse, m_events is simply
        // left empty.
        parseFile((new File((jfc.getSelectedFile().toURI().getPath()).replaceFirst("cdf","cif"))), m_events);
      }
      // These steps run even after a cancelled dialog, so the data already in m_data is processed
      // again against the current x range.
      m_beginX = upperLeft.x;
      m_endX = bottomRight.x;
      processData();
      result = true;
    }

    // The superclass is always called here, before result is considered.
    return super.doActionPerformed(ae) || result;
  }

  public boolean doMousePressed(MouseEvent e) {
    boolean button1Down = ((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0);
    if (button1Down) {
      DoublePoint point = new DoublePoint();
      Utils.screenToPlane(m_panel.getImageSize(),upperLeft,bottomRight,e.getPoint(),point);
      m_gridCrossPoints.add(point);
      m_painterThread.drawGridLines(point);
      m_panel.repaint();
    }
    return false;
  }

  // display the date of the mouse cursor at the xLabel
  public boolean doMouseMoved(MouseEvent e){
    boolean result = false;
    DoublePoint point = new DoublePoint();
    // Maps the pointer using frameSize and the current visible rectangle, then turns the plane x
    // into a date between the loaded bounds, using the x range recorded at load time.
    Utils.screenToPlane(frameSize,upperLeft,bottomRight,e.getPoint(),point);
    Date clickDate = Utils.planeToDate(m_beginDate, m_endDate, m_beginX, m_endX, point.x);
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
    ((GraphicsPanel) m_panel).getOwner().theXLabel.setText(df.format(clickDate));
    return result;
  }

  public void processData(){
    if (smoothness < 1)
      smoothness = 1;
    m_processedData.clear();
    // Each value covers the smoothness records before index i. With smoothness 2, i = 2 sums the
    // gallons of records 0 and 1 and uses miles[2] - miles[0] as the distance. With fewer than
    // smoothness + 1 records the list stays empty.
    for (int i = smoothness; i < m_data.size(); i++){
      double galoon = 0;
      for (int j = -smoothness; j < 0; j++){
        galoon += ((ConsumptionStruct) m_data.get(i+j)).gallons;
      }
      double dist = (double) ((ConsumptionStruct) m_data.get(i)).miles - ((ConsumptionStruct) m_data.get(i-smoothness)).miles;
      double consumption;
      // Example: 300 miles on 10 gallons gives 30. In litres per 100 km it gives 100*10*3.7854 /
      // (300*1.609), about 7.84. A zero distance or zero fuel yields an infinite or NaN double,
      // not an exception.
      if (!this.literPerHundredKm)
        consumption = dist/galoon;     // miles/galoons;
      else
        consumption = 100.0*galoon*s_litersPerGallon/(dist*s_kmPerMile);     // l/100km
      m_processedData.add(Double.valueOf(consumption));
      if (m_maxCons < consumption)
        m_maxCons = consumption;
      if (m_minCons > consumption)
        m_minCons = consumption;
    }
    // Before any value was computed the extremes are still the sentinels: the range is kept.
    if (m_minCons > m_maxCons)
      return;
    // Pads the range by 20% on each side. For example, min 5 and max 10 give a top of 11 and a
    // bottom of 4.
    upperLeft.y = m_maxCons + 0.2*(m_maxCons - m_minCons);
    bottomRight.y = m_minCons - 0.2*(m_maxCons - m_minCons);
  }

  private void parseFile(File f, Vector v) {
    String line = "";
    int lineCount = 1;
    Date oldDate = (new GregorianCalendar(1970, 5, 5)).getTime();
    int day = 0;


    v.clear();
    try (BufferedReader br = new BufferedReader(new FileReader(f))) {

      while ((line = br.readLine()) != null) {
        // Blank lines and lines starting with '#' are skipped and do not advance lineCount.
        if (line.length() == 0 || line.charAt(0) == '#') {
          continue;
        }
        line = line.replaceAll("\t", "");
        // Expects at least six fields after tabs are removed: e[2] is the month (1-based), e[3]
        // the day, e[4] the year, e[5] a text field, and e[0] and e[1] integers. Missing or
        // non-numeric fields throw and discard the whole file.
        String[] e = line.split(";");
        ConsumptionStruct p = new ConsumptionStruct(Integer.parseInt(e[0]), Integer.parseInt(e[1]),
           Integer.parseInt(e[4]), Integer.parseInt(e[2]), Integer.parseInt(e[3]), e[5]);
        v.add(p);
        Date newDate = (new GregorianCalendar(Integer.parseInt(e[4]), Integer.parseInt(e[2])-1, Integer.parseInt(e[3]))).getTime();
        // oldDate stays at midnight of the day, so a third entry on the same day still compares
        // equal and is shifted by two hours. The counter resets when the date advances.
        if (oldDate.compareTo(newDate) == 0){
          Date entryDate = ((ConsumptionStruct) v.get(v.size()-1)).date;  // entries of the same day are shifted by one hour each
          entryDate.setTime(newDate.getTime() + 1000*60*60*++day);
        }
        else if (oldDate.compareTo(newDate) > 0)
          throw new PlugInException("Wrong order dates...");
        else
          day = 0;
        oldDate = newDate;
        ++lineCount;
      }
    }
    catch (Exception ex) {
      GalvomexIO.err.println(ex);
      GalvomexIO.err.println("File:"+f.getName());
      // lineCount is the 1-based position among data entries, not the physical line in the file.
      GalvomexIO.err.println("Line:"+lineCount);
      // Any error empties the vector, so a partly read file is never used.
      v.clear();
    }
    if (!v.isEmpty()) {
      // Both the data file and the events file widen the shared date bounds, using their first and
      // last entries.
      if (m_beginDate.compareTo(((ConsumptionStruct) v.get(0)).date) > 0)
        m_beginDate = ((ConsumptionStruct) v.get(0)).date;
      if (m_endDate.compareTo(((ConsumptionStruct) v.get(v.size()-1)).date) < 0)
        m_endDate = ((ConsumptionStruct) v.get(v.size()-1)).date;
    }
  }

  /**
   * Conversion factors used by processData for the litres-per-100-km mode.
   */
  public static double s_kmPerMile = 1.609;
  public static double s_litersPerGallon = 3.7854117;
}
