package org.melvitro.simulation;

import org.jgraph.pad.GPUserObject;
import org.melvitro.models.DefaultNumericParameter;

/**
 * this class stores the cells linked to state variables
 * and gives access to their initial storage.
 */
public class StateVector
    extends CellParamVector {

  public StateVector() {
  }


  /**
   * @param i index of the element in the vector
   * @return the value of the initial storage property
   */
  public double getInitialStorage(int i) {
    // Element i must hold a cell whose user object is a GPUserObject with an initial_storage
    // property of type DefaultNumericParameter, or a cast or null error is thrown. The setter
    // changes that same object.
    return ( (DefaultNumericParameter)
            ( (GPUserObject) ( (VectorElement) get(i)).getCell().getUserObject()).
            getProperties().get("initial_storage")).
        getValue();
  }


  /**
   * @param value new initial storage
   * @param i index of the element in the vector
   */
  public void setInitialStorage(double value, int i) {
    ( (DefaultNumericParameter)
     ( (GPUserObject) ( (VectorElement) get(i)).getCell().getUserObject()).
     getProperties().get("initial_storage")).setValue(value);

  }
}
