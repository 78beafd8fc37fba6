package org.melvitro.models;

import java.util.Map;
import java.util.Vector;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;

/**
 * Contract of a component model: its names and menu key, plus the hooks that fill and adapt the
 * parameter map of its graph cell. addUpperModelparameters adds to the given Vector and returns
 * it. Names passed to addToDeleteParamList are removed when adaptPropertiesToModel runs.
 */
public interface ModelBeanInterface {

  /**
   * Get the simple model name
   * @return the simple model name
   */
  public String getName();

  /**
   * Get the model subcomponents
   * @return a String Array containing the names of the various subcomponents
   */
  public String[] getSubModels();

  /**
   * @return the model root name
   */
  public String getModelRoot();

  /**
   * Get the popup menu key of this model
   * @return the popup menu key
   */
  public String getPopupMenuKey ();

  /**
   * Add the model parameters to the given Vector and return it.
   * @param initialVector the Vector object to which the new parameters have to be added.
   * @return the Vector object filled with the parameters
   */
  public Vector addUpperModelparameters(Vector initialVector);

  /**
   * Add a parameter name to the list of parameters to delete
   * in the adaptPropertiesToModel() method.
   * @param parameterName the name of the parameter to delete
   */
  public void addToDeleteParamList(String parameterName);

  /**
   * Adapt the view attributes to the model.
   * @param view the view cell
   * @param specificAttrMap the AttributeMap used to set the view-attributes to the view.
   * @param gPGraphpad the calling instance of the GPGraphpad object
   * @return the modified AttributeMap
   */
  public AttributeMap adaptViewToModel(DefaultGraphCell view, AttributeMap specificAttrMap, GPGraphpad gPGraphpad);

  /**
   * Adapt the parameters map to the model before it is stored.
   * @param parameters The Map storing the model components
   * @return the modified data map
   */
  public Map adaptPropertiesToModel(Map parameters);

  /**
   * Adapt the parameters map to the context.
   * @param view The DefaultGraphCell object which can be needed.
   * @param gPGraphpad The calling instance of the GPGraphpad object
   * @param parameters The map stored in the model where the user data is stored
   * @return the new adapted data map
   */
  public Map adaptPropertiesToContext(DefaultGraphCell view, GPGraphpad gPGraphpad, Map parameters);

}
