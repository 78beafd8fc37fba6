/*
 * Forwards each call's arguments unchanged to a new transform3 object through the inherited
 * custom-graphics routine and returns its result.
 */
package org.galvomex.graphics.functions;

import org.galvomex.complex.GraphicsFunction;
import org.netlib.math.complex.Complex;

public class _transform3 extends GraphicsFunction {

      /**
       * default constructor
       */
      public _transform3() {
          numberOfArguments = -1;
      }

      public Complex invoke(Complex args[]) throws Exception {
          return doCustomGraphics(new transform3(), args);
      }
}
