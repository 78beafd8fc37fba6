package org.melvitro.simulation;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import org.galvomex.graphics.DoublePoint;
import org.galvomex.plugin.FunctionPlotPlugIn;
import org.jgraph.pad.resources.Translator;

/**
 * The <code>SimulationSettings</code> class store all changes apported to a diagram while treatments.<br>
 * This is the propertie class of the <code>gml</code> file containing all the diagram
 * informations as properties.
 * <p><code>simulationModeDefined</code> : flag indicating if the simulation mode is definer</p>
 * <p><code>version</code> : the current version of the Emsim Simulator</p>
 * <p><code>initialTime</code> : double indicating the begin time of the quantity evolution simulation</p>
 * <p><code>endTime</code> : double indicating the end time of the quantity evolution simulation</p>
 * <p><code>steps</code>: the steps used in the quantity evolution simulation</p>
 * <p><code>dynamicQuantityEvolutionAsked</code> : flag indicating if the dynamic quantity evolution dialog has ever been opened</p>
 * <p><code>staticEmergyTrackSummingAsked</code>: flag indicating if the static track summing dialog has ever been opened</p>
 * <p><code>dynamicEmergyTrackSummingAsked</code>: flag indicating if the dynamic track summing dialog has ever been opened</p>
 */

public class SimulationSettings
    implements Serializable {

  /**the notice given to the graph included in the jgraph*/
  private String textAboutGraph;
  /**the notice given to the dynamic quantity  included in the jgraph*/
  private String textAboutDynamicQuantitySimulation;
  /**the notice given to the emergy tracking  included in the jgraph*/
  private String textAboutEmergy;
  /**the properties of the previous function plot launched on the jgraph*/
  private FunctionPlotPlugIn functionPlotPlugIn;

  //options related to the notices given to the jgraph
  private String autors;
  private String lastudapte;
  private String version;
  private String changes;


  //general options
  private boolean simulationModeDefined;


  //options related to the dynamic quantity simulation
  private double endTime;
  private double initialTime;
  private double steps;
  private String integrator;

  //user option acceptances
  private boolean dynamicQuantityEvolutionAsked;
  private boolean staticEmergyTrackSummingAsked;
  private boolean dynamicEmergyTrackSummingAsked;
  //advenced user parameter
  private boolean basicEmergyInformationSystemAsked;


  /**
   * initialize the fields with default values.
   */
  public void initByDefault() {
    // options
    simulationModeDefined = false;

    // The version text comes from the translation resources.
    version = Translator.getString("Version");
      // Default run spans time 0 to 100 with steps set to 1000.
      initialTime=0;
      endTime =100;
      steps=1000;
      // An existing plot is kept. A new one is made only after the times are set, because its x
      // range is read from initialTime and endTime.
      if (functionPlotPlugIn==null)
	  initGraphicSettings();

  }

  /**
   * initialize the graphic specific settings
   */
  public void initGraphicSettings() {
      // This always replaces the plot. The x range spans initialTime to endTime as they stand now,
      // e.g. 0 to 100 after initByDefault, or 0 to 0 on a fresh object. The y range is set from 10
      // down to -10, with autoscale on.
      functionPlotPlugIn=new FunctionPlotPlugIn();
      double x1 = initialTime;
      double x2 = endTime;
      DoublePoint db1 = new DoublePoint(x1, 10);
      functionPlotPlugIn.setUpperLeft(db1);
      DoublePoint db2 = new DoublePoint(x2, -10);
      functionPlotPlugIn.setBottomRight(db2);
      functionPlotPlugIn.setAutoScale(true);
      functionPlotPlugIn.getFrameSize().setSize(1000,500);
  }
  /**
   * decode the xml file settingFile in a SimulationSettings
   *
   * @param settingFile File: the XML file
   * @return SimulationSettings
   */
  public SimulationSettings decodeXML(File settingFile) {
    SimulationSettings setting;
    // Returns a new object and leaves this one untouched. Any failure, including a file holding
    // another type, prints the message and yields a fresh object with Java defaults, not those of
    // initByDefault.
    try (XMLDecoder xDecoder = new XMLDecoder(new FileInputStream(settingFile))) {
      setting =
          (SimulationSettings) (xDecoder.readObject());
    } catch (Exception e) {
      System.err.println(e.getMessage());
      setting = new SimulationSettings();
    }
    return setting;
  }


  /**
   * recode the serialized object in an xml files
   *
   * @param prefix String: the String used as tabulator
   * @return String: the code xml representing the properties
   */
  public String encodeXML(String prefix) {
    ByteArrayOutputStream b_out = new ByteArrayOutputStream();
    XMLEncoder xEncoder = new XMLEncoder(b_out);
    xEncoder.writeObject(this);
    // The encoder must be closed before the buffer is read, since only closing writes the
    // remaining output and the end tags.
    xEncoder.close();

    // UTF-8 matches the encoding the encoder declares by default.
    String buf = b_out.toString(StandardCharsets.UTF_8);

    // Each pass drops the first line and the last line break with all that follows. The first pass
    // strips the XML declaration and the second strips the java wrapper, leaving only the object
    // element for embedding in the gml file. The +2 skips one extra character: the '<' of the java
    // line on the first pass, and the one-space indent of the object line on the second.
    int begin = buf.indexOf("\n") + 2;
    int end = buf.lastIndexOf("\n");
    buf = buf.substring(begin, end);

    begin = buf.indexOf("\n") + 2;
    end = buf.lastIndexOf("\n");
    buf = buf.substring(begin, end);

    // Every line, the first included, gets the prefix, and the result ends with a line break.
    return prefix + buf.replaceAll("\n", "\n" + prefix) + "\n";
  }


  //-----------------------------------------------------------------------------------------
  //serialization methods

  /**
   * @param oos ObjectInputStream : the input stream
   * @throws ClassNotFoundException
   * @throws IOException
   */
  private void readObject(ObjectInputStream oos) throws
      ClassNotFoundException,
      IOException {
    oos.defaultReadObject();
  }


  /**
   * @param oos ObjectOutput : the output stream
   * @throws IOException
   */
  private void writeObject(ObjectOutputStream oos) throws
      IOException {
    // All non-transient fields are written, the plot plugin included, so writing fails if the
    // plugin is set and its class is not serializable.
    oos.defaultWriteObject();
  }


  //general methods
  /**
   * @return The value of the textAboutGraph property.
   */
  public String getTextAboutGraph() {
    return textAboutGraph;
  }


  /**
   * @param textAboutGraph The value of the textAboutGraph property to set.
   */
  public void setTextAboutGraph(String textAboutGraph) {
    this.textAboutGraph = textAboutGraph;
  }


  /**
   * @return The value of the textAboutDynamicQuantitySimulation property.
   */
  public String getTextAboutDynamicQuantitySimulation() {
    return textAboutDynamicQuantitySimulation;
  }


  /**
   * @param textAboutDynamicQuantitySimulation The value of the textAboutDynamicQuantitySimulation property to set.
   */
  public void setTextAboutDynamicQuantitySimulation(String
      textAboutDynamicQuantitySimulation) {
    this.textAboutDynamicQuantitySimulation =
        textAboutDynamicQuantitySimulation;
  }


  /**
   * @return The value of the textAboutEmergy property.
   */
  public String getTextAboutEmergy() {
    return textAboutEmergy;
  }


  /**
   * @param textAboutEmergy The value of the textAboutEmergy property to set.
   */
  public void setTextAboutEmergy(String textAboutEmergy) {
    this.textAboutEmergy = textAboutEmergy;
  }


  /**
   * @return The value of the functionPlotPlugIn property.
   */
  public FunctionPlotPlugIn getFunctionPlotPlugIn() {
	  // Never returns null: settings decoded without a plot get one built from their loaded time
	  // range.
	  if (functionPlotPlugIn==null)
	      initGraphicSettings();
    return functionPlotPlugIn;
  }


  /**
   * @param functionPlotPlugIn The value of the functionPlotPlugIn property to set.
   */
  public void setFunctionPlotPlugIn(FunctionPlotPlugIn functionPlotPlugIn) {
    this.functionPlotPlugIn = functionPlotPlugIn;
  }


  /**
   * @return The value of the autors property.
   */
  public String getAutors() {
    return autors;
  }


  /**
   * @param autors The value of the autors property to set.
   */
  public void setAutors(String autors) {
    this.autors = autors;
  }


  /**
   * @return The value of the lastudapte property.
   */
  public String getLastudapte() {
    return lastudapte;
  }


  /**
   * @param lastudapte The value of the lastudapte property to set.
   */
  public void setLastudapte(String lastudapte) {
    this.lastudapte = lastudapte;
  }


  /**
   * @return The value of the version property.
   */
  public String getVersion() {
    return version;
  }


  /**
   * @param version The value of the version property to set.
   */
  public void setVersion(String version) {
    this.version = version;
  }


  /**
   * @return The value of the changes property.
   */
  public String getChanges() {
    return changes;
  }


  /**
   * @param changes The value of the changes property to set.
   */
  public void setChanges(String changes) {
    this.changes = changes;
  }


  /**
   * @return The value of the simulationModeDefined property.
   */
  public boolean isSimulationModeDefined() {
    return simulationModeDefined;
  }


  /**
   * @param simulationModeDefined The value of the simulationModeDefined property to set.
   */
  public void setSimulationModeDefined(boolean simulationModeDefined) {
    this.simulationModeDefined = simulationModeDefined;
  }


  /**
   * @return The value of the endTime property.
   */
  public double getEndTime() {
    return endTime;
  }


  /**
   * @param endTime The value of the endTime property to set.
   */
  public void setEndTime(double endTime) {
    this.endTime = endTime;
  }


  /**
   * @return The value of the initialTime property.
   */
  public double getInitialTime() {
    return initialTime;
  }


  /**
   * @param initialTime The value of the initialTime property to set.
   */
  public void setInitialTime(double initialTime) {
    this.initialTime = initialTime;
  }


  /**
   * @return The value of the steps property.
   */
  public double getSteps() {
    return steps;
  }


  /**
   * @param steps The value of the steps property to set.
   */
  public void setSteps(double steps) {
    this.steps = steps;
  }


  /**
   * @return The value of the integrator property.
   */
  public String getIntegrator() {
    return integrator;
  }


  /**
   * @param integrator The value of the integrator property to set.
   */
  public void setIntegrator(String integrator) {
    this.integrator = integrator;
  }


  /**
   * @return The value of the dynamicQuantityEvolutionAsked property.
   */
  public boolean isDynamicQuantityEvolutionAsked() {
    return dynamicQuantityEvolutionAsked;
  }


  /**
   * @param dynamicQuantityEvolutionAsked The value of the dynamicQuantityEvolutionAsked property to set.
   */
  public void setDynamicQuantityEvolutionAsked(boolean
                                               dynamicQuantityEvolutionAsked) {
    this.dynamicQuantityEvolutionAsked = dynamicQuantityEvolutionAsked;
  }


  /**
   * @return The value of the staticEmergyTrackSummingAsked property.
   */
  public boolean isStaticEmergyTrackSummingAsked() {
    return staticEmergyTrackSummingAsked;
  }


  /**
   * @param staticEmergyTrackSummingAsked The value of the staticEmergyTrackSummingAsked property to set.
   */
  public void setStaticEmergyTrackSummingAsked(boolean
                                               staticEmergyTrackSummingAsked) {
    this.staticEmergyTrackSummingAsked = staticEmergyTrackSummingAsked;
  }


  /**
   * @return The value of the dynamicEmergyTrackSummingAsked property.
   */
  public boolean isDynamicEmergyTrackSummingAsked() {
    return dynamicEmergyTrackSummingAsked;
  }


  /**
   * @param dynamicEmergyTrackSummingAsked The value of the dynamicEmergyTrackSummingAsked property to set.
   */
  public void setDynamicEmergyTrackSummingAsked(boolean
                                                dynamicEmergyTrackSummingAsked) {
    this.dynamicEmergyTrackSummingAsked = dynamicEmergyTrackSummingAsked;
  }


  /**
   * @return The value of the basicEmergyInformationSystemAsked property.
   */
  public boolean isBasicEmergyInformationSystemAsked() {
    return basicEmergyInformationSystemAsked;
  }


  /**
   * @param basicEmergyInformationSystemAsked The value of the basicEmergyInformationSystemAsked property to set.
   */
  public void setBasicEmergyInformationSystemAsked(boolean
      basicEmergyInformationSystemAsked) {
    this.basicEmergyInformationSystemAsked =
        basicEmergyInformationSystemAsked;
  }

}
