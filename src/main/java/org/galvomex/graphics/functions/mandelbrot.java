package org.galvomex.graphics.functions;

import org.galvomex.complex.ComplexFunctionException;
import org.galvomex.complex.GraphicsFunction;
import org.netlib.math.complex.Complex;

 /**
  * The complex function 'mandelbrot' outputs the mandelbrot set
  * to the graphics store.
  *
  * Result - index of graphics
  *
  * Arguments:
  * 0 - complex function which generates the mandelbrot set
  * 1 - circumspective diameter. If is "zero" then it's automaticaly generated
  * 2 - decay distance. If is "zero" then it's automaticaly generated
  * 3 - first rectangle limit
  * 4 - second rectangle limit
  * 5  - third rectangle limit
  * 6 - fourth rectangle limit
  * 7 - width of frame
  * 8 - height of frame
  */
public class mandelbrot extends GraphicsFunction {

    /**
     * default constructor
     */
      public mandelbrot() {
          // Set to -1 because the argument list varies in length.
          numberOfArguments = -1;
      }

     /**
      * method mandelbrot
      * @param args arguments
      * @return the answer
      * @throws ComplexFunctionException
      */
      public Complex invoke(Complex args[]) throws ComplexFunctionException {
          // The documented list starts with the generating function, not an owner index; the
          // arguments pass unchanged to doGraphics.
          return doGraphics("MandelbrotPlugIn", args);
      }
}
