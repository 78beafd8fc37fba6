/*
 * Graphics function whose invoke hands its whole argument array to the inherited doGraphics with
 * the plug-in name "TransformPlugIn" and returns that result.
 */
package org.galvomex.graphics.functions;

import org.galvomex.complex.ComplexFunctionException;
import org.galvomex.complex.GraphicsFunction;
import org.netlib.math.complex.Complex;

public class transform extends GraphicsFunction {

  public transform() {
    numberOfArguments = -1;
  }

  public Complex invoke(Complex args[]) throws ComplexFunctionException {
    return doGraphics("TransformPlugIn", args);
  }

}
