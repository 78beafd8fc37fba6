package org.galvomex.graphics.functions;

import org.galvomex.complex.ComplexFunctionException;
import org.galvomex.complex.GraphicsFunction;
import org.netlib.math.complex.Complex;

/**
 *
 * The complex function 'cobweb' outputs a cobweb of one-variable function
 * to the graphics store.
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
public class cobweb extends GraphicsFunction {

    /**
     * default constructor
     */
      public cobweb() {
          // Set to -1 because the argument list varies in length.
          numberOfArguments = -1;
      }

     /**
      * method cobweb
      * @param args arguments
      * @return the answer
      * @throws ComplexFunctionException
      */
      public Complex invoke(Complex args[]) throws ComplexFunctionException {
          // Argument parsing is shared in doGraphics; only the plug-in name selects the cobweb
          // drawing.
          return doGraphics("CobWebPlugIn", args);
      }
}
