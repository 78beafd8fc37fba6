package org.melvitro.models;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.pad.GPUserObject;
import org.melvitro.simulation.CellParamVector;
import org.melvitro.simulation.DynamicSimulation;

/**
 * Constants and helpers used to access the model parameters stored in the cells
 */
public class ModelConstants implements Serializable {

  public final static String DEFAULT_NUMERIC_PARAMETER = "default_numeric_parameter";

  /**
   * Key of the model object in a cell's parameter map, so a parameter named "model_object" would
   * occupy the same entry.
   */
  public final static String MODEL = "model_object";
  public final static String SUBMODELS = "submodels";
  public final static String RESSOURCE_TYPE = "ressource_type";
  public final static String COMMENT = "comment";
  public final static String UNIT = "unit";
  public final static String ENERGY_PER_UNIT = "energy_per_unit";
  public final static String MODEL_ROOT = "model_root";
  public final static String PSEUDO_CONDUCTIVITY = "pseudo_conductivity";
  public final static String UNIT_FLOW = "unit_flow";
  public final static String ENERGY_FLOW = "energy_flow";
  public final static String QUANTITY_FLOW = "quantity_flow";
  public final static String EMERGY_FLOW = "emergy_flow";
  public final static String FLOW_TRANSFORMITY = "flow_transformity";
  public final static String FLOW_TRANSFORMITY_UNIT = "flow_transformity_per_unit";
  public final static String ACTIVATION_THRESHOLD = "activation_threshold";
  public final static String UNIT_TO = "unit_to";
  public final static String ENERGY_TO = "energy_to";
  public final static String EMERGY_TO = "emergy_to";
  public final static String TRANSFORMITY_OF = "transformity_of";
  public final static String INITIAL_STORAGE = "initial_storage";
  public final static String REAL_TIME_STORAGE = "real_time_storage";
  public final static String QUANTITY_TO_FORCE = "quantity_to_force";
  public final static String REAL_TIME_FLOW = "flow(t)";
  public final static String REAL_TIME_FORCE = "force(t)";
  public final static String CONSTANT_FLOW = "constant_flow";
  public final static String CONSTANT_FORCE = "constant_force";
  // Symbolic global model parameter name for time
  public static final String TIME_PARAM = "t";
  public static final String FORCE_FUNCTION_OF_FORCE = "force(inforce, t)";
  public static final String FLOW_FUNCTION_OF_FORCE = "flow(inforce, t)";
  public static final String FORCE_FUNCTION_OF_FORCE_AND_FORCE = "force(inforce1, inforce2, t)";
  public static final String INFORCE_PARAM = "inforce";
  public static final String INFORCE1_PARAM = "inforce1";
  public static final String INFORCE2_PARAM = "inforce2";
  public final static String SPLIT_CONSTANT_OUTFLOW = "split_constant_outflow";
    public final static String PLOTTING_STYLE = "plotting_style";

  /**
   * This util deletes one parameter from the cell-model parametersMap if
   * it is contained, otherwise it simple returns the unmodified parametersMap
   * @param parameterName the name of the parameter to delete
   * @param cellComponent the cell component where the parameter has to be deleted
   * @return the new parameters map or the unmodified map if it didn't contain the
   * deleted parameter
   */
  public final static Map deleteParameterIfNeeded(String parameterName, DefaultGraphCell cellComponent)
  {
    // Fails with NullPointerException when the component has no parameter map. The map is changed
    // in place, and the same instance is returned either way.
    Map parameters = getModelParametersMap(cellComponent);
    if (!parameters.containsKey(parameterName))
      return parameters;
    parameters.remove(parameterName);
    return parameters;
  }

  /**
   * This util deletes one parameter from the cell-model parametersMap if
   * it is contained, otherwise it simple returns the unmodified parametersMap
   * @param parameterName the name of the parameter to delete
   * @param parameters the parameters map of the cell component where the parameter has to be deleted
   * @return the new parameters map or the unmodified map if it didn't contain the
   * deleted parameter
   */
  public final static Map deleteParameterIfNeeded(String parameterName, Map parameters)
  {
    // Changes the given map in place and returns that same instance, never a copy.
    if (!parameters.containsKey(parameterName))
      return parameters;
    parameters.remove(parameterName);
    return parameters;
  }

  /**
   * Get the properties map without any of its NumericParameters
   * @param properties The properties map containing the NumericParameters to delete
   * @return the non numeric-parameters map
   */
  public final static Map cleanNumericParameters(Map properties){
    Map.Entry thisMapEntry;
    Object keyToDelete;
    Iterator propertiesIterator = properties.entrySet().iterator();
    // The copy is a Hashtable, which rejects null keys and values, so a source holding nulls
    // throws here. Iterating the source while removing from the copy leaves the source untouched
    // and avoids ConcurrentModificationException. For example, {model_object=model, k=numeric
    // parameter} gives {model_object=model}. ExpressionParameter counts as numeric.
    Map cleanedProperties = new Hashtable(properties);
    while(propertiesIterator.hasNext()){
      thisMapEntry = (Map.Entry)propertiesIterator.next();
      keyToDelete=thisMapEntry.getKey();
      if (properties.get((String)keyToDelete) instanceof AbstractNumericParameter) cleanedProperties.remove((String)keyToDelete);
    }
    return cleanedProperties;
  }

  /**
   * Method for filtering the parameters
   * Get the properties map which is composed of the given properties map NumericParameters
   * @param properties The properties map containing the NumericParameters to select
   * @return the numeric-parameters map
   */
  public final static Map getMapOfNumericParameters(Map properties){
    Map.Entry thisMapEntry;
    Object keyToDelete;
    Iterator propertiesIterator = properties.entrySet().iterator();
    // Complement of cleanNumericParameters with the same copy rules: only AbstractNumericParameter
    // values are kept.
    Map cleanedProperties = new Hashtable(properties);
    while(propertiesIterator.hasNext()){
      thisMapEntry = (Map.Entry)propertiesIterator.next();
      keyToDelete=thisMapEntry.getKey();
      if (!(properties.get((String)keyToDelete) instanceof AbstractNumericParameter))
        cleanedProperties.remove((String)keyToDelete);
    }
    return cleanedProperties;
  }

  /**
   * Get the vector of numeric parameters for the given cell-model-component
   * @param component The component containing the NumericParameters to select
   * @return the numeric-parameters vector
   */
  public final static CellParamVector getVectorOfNumericParameters(DefaultGraphCell component){
    // Keys must be Strings, and a component without a parameter map fails here. Order follows the
    // map's iteration order.
    Map parametersMap = ModelConstants.getModelParametersMap(component);
    Iterator keys = parametersMap.entrySet().iterator();
    // Create a new vector for the resulting numeric parameters
    CellParamVector resultingVector = new CellParamVector();
    Map.Entry entry;
    Object object;
    String key;
    while (keys.hasNext())
    {
      entry = (Map.Entry)keys.next();
      key = (String)entry.getKey();
      object = parametersMap.get(key);
      if (object instanceof AbstractNumericParameter){
        resultingVector.addElement((AbstractNumericParameter)object,component);
      }
    }
    return resultingVector;
  }

  /**
   * Get the vector of numeric parameters for the given cell-model-component,
   * filtered by the parameter types asked in the simulation settings
   * @param component The component containing the NumericParameters to select
   * @param simulation the dynamic simulation providing the settings
   * @return the numeric-parameters vector
   */
  public final static CellParamVector getFilteredVectorOfNumericParameters(DefaultGraphCell component, DynamicSimulation simulation){
    // Each setting adds one distinct type, so a parameter matches at most one entry and is added
    // once.
    Vector paramTypesToDisplay = new Vector();
    if (simulation.getGraph().getSimulationSettings().isDynamicQuantityEvolutionAsked()) paramTypesToDisplay.add("quantity_evolution");
    if (simulation.getGraph().getSimulationSettings().isBasicEmergyInformationSystemAsked()) paramTypesToDisplay.add("basic_emergy_information_system");
    if (simulation.getGraph().getSimulationSettings().isStaticEmergyTrackSummingAsked()) paramTypesToDisplay.add("static_emergy_track_summing");
    if (simulation.getGraph().getSimulationSettings().isDynamicEmergyTrackSummingAsked()) paramTypesToDisplay.add("dynamic_emergy_track_summing");

    Map parametersMap = ModelConstants.getModelParametersMap(component);
    Iterator keys = parametersMap.entrySet().iterator();
    // Create a new vector for the resulting numeric parameters
    CellParamVector resultingVector = new CellParamVector();
    Map.Entry entry;
    Object object;
    String key;
    while (keys.hasNext())
    {
      entry = (Map.Entry)keys.next();
      key = (String)entry.getKey();
      object = parametersMap.get(key);
      if (object instanceof AbstractNumericParameter){
        // If the basic emergy information system is enabled, all the Parameters are to be stored regardless their type
        if (simulation.getGraph().getSimulationSettings().isBasicEmergyInformationSystemAsked()){
          resultingVector.addElement((AbstractNumericParameter)object,component);
        } else {
          for(int i=0; i<paramTypesToDisplay.size(); i++){
            if (((AbstractNumericParameter)object).getType().equals(paramTypesToDisplay.get(i)))
              resultingVector.addElement((AbstractNumericParameter)object,component);
          }
        }
      }
    }
    return resultingVector;
  }

  public final static void setModel(Map parametersMap, Object model)
  {
    // Replaces any model already stored in this map.
    parametersMap.put(MODEL,model);
  }

  public final static Object getModel(Map parametersMap)
  {
    return parametersMap.get(MODEL);
  }

  /**
   * null and non-cell objects give a new DefaultUndefModel.
   */
  public static EmSimAbstractModel getModel(Object ob){
    if (ob==null)
          return new DefaultUndefModel();
    if (ob instanceof DefaultGraphCell) return getModel((DefaultGraphCell)ob);
    else return new DefaultUndefModel();
  }

  public static EmSimAbstractModel getModel(DefaultGraphCell component)
  {
    // Never returns null. Each fallback creates a new DefaultUndefModel, so results cannot be
    // compared by identity. A MODEL entry that is not an EmSimAbstractModel raises
    // ClassCastException.
    if (component==null)
          return new DefaultUndefModel();
    if (ModelConstants.getModelParametersMap(component)==null) return new DefaultUndefModel();
    EmSimAbstractModel model = (EmSimAbstractModel)(ModelConstants.getModelParametersMap(component)).get(MODEL);
    if (model==null) return new DefaultUndefModel();
    return model;
  }

  /**
   * Get NumericParameter parameterName in the component given by the parameter as a component cell
   * @param parameterName The name of the given AbstractNumericParameter
   * @param component The component containing the parameter object and its value
   * @return the requested AbstractNumericParameter
   */
  public static AbstractNumericParameter getNumericParameter(String parameterName, DefaultGraphCell component){
    // Null for an absent name; fails when the component has no parameter map.
    return (AbstractNumericParameter)(ModelConstants.getModelParametersMap(component).get(parameterName));
  }

  /**
   * Retrieve the parameters map from the specific user object
   * representing the model.
   * @param component the whole model component
   * @return the properties map, or null if the component is null or its user object is not a GPUserObject
   */
  public final static Map getModelParametersMap(DefaultGraphCell component)
  {
    if(component==null) return null;
    if (!( component.getUserObject() instanceof GPUserObject))
    {
      // Only this kind of userobject is allowed to call this method
      return null;
    }
    else
    {
      // The properties are returned directly, not cloned
      return ((GPUserObject)component.getUserObject()).getProperties();
    }
  }

  public final static void setSubmodels(Map parametersMap, String[] subModels) {
    // A null array is stored as {"no_model"}, the same default as
    // EmSimAbstractModel.getSubModels().
    if (subModels==null) subModels = new String[]{"no_model"};
    parametersMap.put(SUBMODELS, subModels);
  }

  public final static Object getSubModels(Map parametersMap) {
    // This getter writes the default into the map when the entry is absent or null. The null case
    // only arises with maps that accept null values, which Hashtable does not.
    if (!parametersMap.containsKey(SUBMODELS)) parametersMap.put(SUBMODELS, new String[]{"no_model"});
    if (parametersMap.get(SUBMODELS)==null) parametersMap.put(SUBMODELS, new String[]{"no_model"});
    // Declared as Object but returns a String[]; a non-array entry raises ClassCastException.
    return((String[])parametersMap.get(SUBMODELS));
  }

  public final static void setConductivity(Map parametersMap, double conductivity) {
   parametersMap.put(PSEUDO_CONDUCTIVITY, new Double(conductivity));
  }

  public final static Object getConductivity(Map parametersMap) {
   // Null when absent; a non-Double entry raises ClassCastException.
   return((Double)parametersMap.get(PSEUDO_CONDUCTIVITY));
  }

  public final static void setModelRoot(Map parametersMap, String root) {
    parametersMap.put(MODEL_ROOT, root);
  }

  public final static String getModelRoot(Map parametersMap) {
    // A missing or null model root is replaced by the default one
    if (!parametersMap.containsKey(MODEL_ROOT)) parametersMap.put(MODEL_ROOT, "DEFAULT_UNDEF_MODEL");
    if (parametersMap.get(MODEL_ROOT)==null) parametersMap.put(MODEL_ROOT, "DEFAULT_UNDEF_MODEL");
    return((String)parametersMap.get(MODEL_ROOT));
  }

  public static Map createMap ()
  {
    // A Hashtable is synchronized and accepts no null keys or values.
    return new Hashtable();
  }

  private void writeObject(ObjectOutputStream out) throws IOException
  {
      // The class holds only static constants, so default serialization writes no fields.
      out.defaultWriteObject();
  }

  private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException
  {
      in.defaultReadObject();
  }

}
