package org.melvitro.models;

import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.Edge;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.Port;
import org.jgraph.pad.GPUserObject;
import org.melvitro.simulation.DynamicSimulation;

/**
 * Base of the component models. It also implements ModelParameterInterface, so the model object
 * sits in a cell's parameter map next to its parameters and is encoded like them. The default
 * hooks below leave maps unchanged and return placeholder texts.
 */
public abstract class EmSimAbstractModel implements Serializable, ModelBeanInterface, ModelParameterInterface {

  private String modelRoot = "default_undef_model";
  private String popupMenuKey = "GraphPopup";

  /**
   * Names removed from the parameter map at the end of adaptPropertiesToModel(). Entries are read
   * back as String, so only names belong here.
   */
  private Vector deleteParamList = new Vector();

  private String name;

  /**
   * Add a parameter name to the list of parameters which adaptPropertiesToModel()
   * removes from the parameters map.
   * @param parameterName the name of the parameter to delete
   */
  public void addToDeleteParamList(String parameterName)
  {
    // Duplicates are kept, and removing the same name twice is harmless.
    this.deleteParamList.add(parameterName);
  }

  /**
   * Adapt the view attributes to the model. The default implementation returns the given map unchanged.
   * @param view the view cell
   * @param specificAttrMap the AttributeMap used to set the view-attributes to the view.
   * @param gPGraphpad the calling instance of the GPGraphpad object
   * @return the modified AttributeMap
   */
  public AttributeMap adaptViewToModel(DefaultGraphCell view, AttributeMap specificAttrMap, GPGraphpad gPGraphpad){
    return specificAttrMap;
  }

  /**
   * Adapt the parameters map to the context. The default implementation returns the given map unchanged.
   * @param view The DefaultGraphCell object which can be needed.
   * @param gPGraphpad The calling instance of the GPGraphpad object
   * @param parameters The map stored in the model where the user data is stored
   * @return the new adapted data map
   */
  public Map adaptPropertiesToContext(DefaultGraphCell view, GPGraphpad gPGraphpad, Map parameters){
    return parameters;
  }

  /**
   * Store this model and all its model parameters in the given map, then remove the
   * parameters of the delete parameter list.
   * @param parameters The Map storing the model components
   * @return the modified data map
   */
  public Map adaptPropertiesToModel(Map parameters)
  {
    // Order matters: the model is stored under ModelConstants.MODEL first, then every parameter
    // under its own name, and deletions run last. A parameter with the same name as an existing
    // entry replaces it. The delete list can remove entries put here, including the model's own
    // parameters.
    ModelConstants.setModel(parameters,this);
    Enumeration globalModelParamEnum = this.getAllModelParameters();
    // Iterate in the global model parameters vector
    ModelParameterInterface paramToSerialize;
    while(globalModelParamEnum.hasMoreElements())
    {
      paramToSerialize = (ModelParameterInterface)globalModelParamEnum.nextElement();
      parameters.put(paramToSerialize.getName(),paramToSerialize);
    }
   // Before returning it verify if some parameters are to be deleted

   for(int i=0; i<this.deleteParamList.size(); i++)  parameters = ModelConstants.deleteParameterIfNeeded((String)this.deleteParamList.get(i), parameters);
   return parameters;
  }

  /**
   * Collect all the current model parameters, including the inherited ones.
   * @return an Enumeration object with all the current model parameters (including inherited parameters)
  */
  public Enumeration getAllModelParameters(){
    // Subclasses override addUpperModelparameters to append their parameters. The base adds none,
    // so here the Enumeration is empty.
    Vector modelParamVect = new Vector();
    // Adding the higher components parameters to the vector
    modelParamVect=this.addUpperModelparameters(modelParamVect);
    return modelParamVect.elements();
  }

  /**
   * Hook that returns the given Vector and adds nothing in the base. Overrides add to that Vector
   * and return it.
   */
  public Vector addUpperModelparameters(Vector theVect)
  {
    return theVect;
  }

  /**
   * Return the subModels
   * @return the subModels array
   */
  public String[] getSubModels(){
    // A new array is built on each call; "no_model" is the same default that
    // ModelConstants.setSubmodels and getSubModels store.
    String[] submods = {"no_model"};
    return submods;
  }

  public EmSimAbstractModel getModel(DefaultGraphCell component) {
    // Never null, since ModelConstants.getModel falls back to a new DefaultUndefModel.
    return ModelConstants.getModel(component);
  }

  public Map getModelParametersMap(DefaultGraphCell component) {
    // Null when the component is null or its user object is not a GPUserObject.
    return ModelConstants.getModelParametersMap(component);
  }

  public GPUserObject getGPUserObject(DefaultGraphCell component) {
    // Throws ClassCastException when the user object is not a GPUserObject.
    return (GPUserObject)component.getUserObject();
  }

  /**
   * Get the port of the given connection which is contained inside the given component
   * @param model the GraphModel object where the component and the connection are contained.
   * @param component a component which is connected to the connection
   * @param connection the connection which is used to retrieve the port in the given component
   * @return The connected port. Can be null, if no end of the connection is a port of the given component.
   */
  public DefaultPort getConnectionPort(GraphModel model, DefaultGraphCell component, DefaultGraphCell connection)
  {
    // The connection must be an Edge and its matching port a DefaultPort. The source is checked
    // first, so when both ends belong to the component the source port is returned. Parents are
    // compared by identity.
    Port defaultPort = (Port)((Edge)connection).getSource();
    if (defaultPort!=null && model.getParent(defaultPort)==component)
    {
      return (DefaultPort)defaultPort;
    }
    defaultPort = (Port)((Edge)connection).getTarget();
    if (defaultPort!=null && model.getParent(defaultPort)==component)
    {
      return (DefaultPort)defaultPort;
    }
    return null;
  }

  /**
   * Get the NumericParameter called parameterName in the given component cell.
   * @param parameterName The AbstractNumericParameter to get the value
   * @param component The component containing the parameter and its value
   * @return the requested AbstractNumericParameter
   */
  public AbstractNumericParameter getNumericParameter(String parameterName, DefaultGraphCell component) {
    // Null when no entry has that name. The call fails when the component has no parameter map or
    // the entry is not an AbstractNumericParameter.
    return (AbstractNumericParameter)(this.getModelParametersMap(component).get(parameterName));
  }

  /**
   * Get the symbolic name of parameterName in the component
   * @param parameterName The name of the parameter to get the symbolic name
   * @param component The component containing the parameter and its value
   * @return the DefaultNumericParameter symbolic name
   */
  public String getSymbolicName(String parameterName, DefaultGraphCell component)
  {
    // Stricter than getNumericParameter: the entry must exist and be a DefaultNumericParameter, so
    // an ExpressionParameter under this name raises ClassCastException.
    DefaultNumericParameter defaultNumParam = (DefaultNumericParameter)(this.getModelParametersMap(component).get(parameterName));
    return defaultNumParam.getSymbolicName();
  }

  /**
   * Delete the symbolic name from the given local parameter
   * @param parameterName The name of the parameter to delete the symbolic name from
   * @param component The component containing the parameter
   */
   public void deleteSymbolicName(String parameterName, DefaultGraphCell component){
    // The entry must exist, and an absent name raises NullPointerException.
    AbstractNumericParameter defaultNumParam = (AbstractNumericParameter)(this.getModelParametersMap(component).get(parameterName));
    defaultNumParam.deleteSymbolicName();
  }

  /**
  * Get the symbolic name of a local parameter of the model component.
  * The default implementation only knows the time parameter.
  * @param parameterName the local parameter name
  * @param componentCell the whole model components
  * @param simulation the dynamic simulation data
  * @return the symbolic name of the given parameter
  */
  public String getAndSetSymbolicNameOfLocalParameter(String parameterName, DefaultGraphCell componentCell,
                                                      DynamicSimulation simulation)
  {
    // Only the time parameter is resolved here. Any other name yields this text, not null, and
    // ExpressionParameter inserts it into the expression as is.
    if (parameterName.equals(ModelConstants.TIME_PARAM)) return ModelConstants.TIME_PARAM;
    return "not defined for that model";
  }

  /**
   * @param simulation the simulation context where the dynamic simulation is found
   * @param componentCell the whole model components
   * @return true if the componentCell model is properly connected, false if not
   */
  public boolean isProperlyConnected(DynamicSimulation simulation, DefaultGraphCell componentCell)
  {
    // The base accepts every component as connected.
    return true;
  }

  /**
  * Get the force expression of the given connection
  * @param simulation the dynamic simulation data
  * @param component the component cell
  * @param connection the connection
  * @return the force expression
  */
  public String getForceExpr(DynamicSimulation simulation, DefaultGraphCell component, DefaultGraphCell connection)
  {
      // The default expression getters return an error text instead of throwing; models that
      // provide the quantity override them.
      return "error: connection doesn't provide force";
  }

  /**
  * Get the flow expression of the given connection
  * @param simulation the dynamic simulation data
  * @param component the component cell
  * @param connection the connection
  * @return the flow expression
  */
  public String getFlowExpr(DynamicSimulation simulation, DefaultGraphCell component, DefaultGraphCell connection)
  {
      return "error: connection doesn't provide flow";
  }

  /**
   * Get the discrete condition from a discrete-condition-aware component cell
   * @param simulation the dynamic simulation data
   * @param component the component cell
   * @param conditionCell the structure cell providing the condition
   * @return the discrete condition expression
   */
  public String getDiscreteCondition(DynamicSimulation simulation, DefaultGraphCell component,
                                     DefaultGraphCell conditionCell)
  {
      return "error: component doesn't provide discrete condition";
  }

  /**
   * Get the discrete event of a discrete-condition-aware component cell
   * @param simulation the dynamic simulation data
   * @param component the component cell
   * @param conditionCell the structure cell providing the condition
   * @return the discrete event expression
   */
  public String getDiscreteEvent(DynamicSimulation simulation, DefaultGraphCell component, DefaultGraphCell conditionCell)
  {
      return "error: component doesn't provide discrete event";
  }

  /**
   * Get the model root name
   * @return the model root
   */
  public String getModelRoot() {
    return this.modelRoot;
  }

  /**
   * @return the name
   */
  public String toString() {
    // Returns null when no name was set.
    return this.getName();
  }

  /**
   * Get the popup menu key of this model
   * @return the popup menu key
   */
  public String getPopupMenuKey () {
    return this.popupMenuKey;
  }

  /**
   * Get the current component demand-flow expression
   * @param simulation the simulation context where the dynamic simulation is found
   * @param componentCell the whole model component
   * @param connection the connection
   * @return the component demand-flow expression
   */
  public String getDemandedFlowExpr(DynamicSimulation simulation, DefaultGraphCell componentCell,
                                    DefaultGraphCell connection)
  {
    return "error: connextion doesn't demand flow";
  }


  /**
   * Get the current component demand-flow expression from an interaction
   * @param simulation the simulation context where the dynamic simulation is found
   * @param conditionCell the whole model component
   * @param connection the connection
   * @return the component demand-flow expression
   */
  public String getDemandedFlowExprFromInteraction(DynamicSimulation simulation, DefaultGraphCell conditionCell,
                                                   DefaultGraphCell connection)
  {
    return "error: connextion doesn't demand flow";
  }

  /**
   * Cloning the model. The default implementation returns this model itself.
   * @return the cloned parameter
   */

  public ModelParameterInterface cloneParameter(){
    // No copy is made, so changes through the result also change this model.
    return this;
  }

  /**
   * Encode the object to be saved as a XML tree in a XML file
   * @param indent the string containing the number of space or tabulations to be
   * put at the beginning of a given XML line
   * @param indentNumber the number of indentation (not used)
   * @return the encoded object
   */
  public String encodeXML(String indent, int indentNumber){
    // Model root, popup menu key and delete parameter list are cleared for the serialization,
    // then given back to the model, which stays in use
    String modelRoot = this.modelRoot;
    String popupMenuKey = this.popupMenuKey;
    // These locals shadow the fields of the same name, hence this. on the field side.
    Vector deleteParamList = this.deleteParamList;
    this.modelRoot = null;
    this.popupMenuKey = null;
    this.deleteParamList = null;
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    XMLEncoder encodeXML = new XMLEncoder(byteStream);
    // Serialize the object in a XML tree
    encodeXML.writeObject(this);
    encodeXML.close();
    // Given back so the model keeps working after encoding, unlike
    // AbstractNumericParameter.encodeXML, which leaves symbolicName cleared.
    this.modelRoot = modelRoot;
    this.popupMenuKey = popupMenuKey;
    this.deleteParamList = deleteParamList;
    // Now we can convert the serialized object in a singl big String (XMLEncoder writes UTF-8)
    String bigStringXML = byteStream.toString(StandardCharsets.UTF_8);
    // We need to remove the xml and java/bean tags adde by JAVA encoding
    // So get the character number where the first \n occurence is and get the substring
    // wich has this number as begin index, and the last \n occurence as endindex
    String XMLObjectXML = bigStringXML.substring(bigStringXML.indexOf("\n") + 2, bigStringXML.lastIndexOf("\n"));
    // Same layout-dependent stripping as AbstractNumericParameter.encodeXML: the header, <java>
    // and </java> lines and the one-space indent of the object element are dropped.
    XMLObjectXML = XMLObjectXML.substring(XMLObjectXML.indexOf("\n") + 2, XMLObjectXML.lastIndexOf("\n"));
    // Then all the "\n" occurences has to be replaced by "\n"+indent (
    // to have the correct indentation
    // Finally add the indent at the beginning, it is not replaced by the previous replaceAll
    // because it is not followed by any "\n"
    // Add a line feeld at the end for esthetics
    XMLObjectXML=indent+XMLObjectXML.replaceAll("\n", "\n"+indent);
    return XMLObjectXML+"\n";
  }

  /**
   * Return the model name
   * @return the model name
   */
  public String getName()
  {
    return this.name;
  }

  /**
   * Set the parameter name to newName
   * @param newName the new parameter name
   */
  public void setName(String newName){
    this.name=newName;
  }

  /**
   * Decode an XML file containing a model parameter, create a new ModelParameterInterface object
   * and return it.
   * @param file the file to decode
   * @return the new ModelParameterInterface object
   */
  public ModelParameterInterface decodeXML(File file) {
    // Decoding always goes through DefaultNumericParameter.decodeXML. The result is the object the
    // file holds, or a fresh DefaultNumericParameter on failure, not necessarily a model.
    DefaultNumericParameter newModelBean = new DefaultNumericParameter();
    return newModelBean.decodeXML(file);
  }

}
