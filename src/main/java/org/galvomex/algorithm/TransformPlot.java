/*
 * Declares how transform functions are added to and read from a plot.
 */
package org.galvomex.algorithm;

import java.util.Vector;

import org.galvomex.complex.Transform;

public interface TransformPlot {

  public void setTransform (Transform transform); 
  
  public Vector getTransforms (); 
}
