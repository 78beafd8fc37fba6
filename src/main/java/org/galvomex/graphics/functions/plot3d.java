package org.galvomex.graphics.functions;

import org.galvomex.complex.ComplexFunctionException;
import org.galvomex.complex.GraphicsFunction;
import org.netlib.math.complex.Complex;

 /**
  * The complex function 'plot3d' outputs a function of two variables
  * to graphics store. The function is computed a priori only once for each
  * sufficiently small set of parameters.
  *
  * Result - index of graphics
  *
  * Arguments:
  * 0 - who owns graphics (index), if 0 - new graphics
  * 1 - complex function to plot
  * 2 - first limit
  * 3 - second limit
  * 4 - third limit
  * 5  - fourth limit
  * 6 - width of frame
  * 7 - height of frame
  */
public class plot3d extends GraphicsFunction {

    /**
     * default constructor
     */
      public plot3d() {
          numberOfArguments = -1;
      }

     /**
      * method plot3d
      * @param args arguments
      * @return the answer
      * @throws ComplexFunctionException
      */
      public Complex invoke(Complex args[]) throws ComplexFunctionException {
          return doGraphics("Plot3DPlugIn", args);
      }
}
