/*
 * Each call builds a new plot3 object and passes it the arguments through the inherited
 * custom-graphics routine.
 */
package org.galvomex.graphics.functions;

import org.galvomex.complex.GraphicsFunction;
import org.netlib.math.complex.Complex;

public class _plot3 extends GraphicsFunction {

    /**
     * default constructor
     */
    public _plot3() {
        numberOfArguments = -1;
    }

    public Complex invoke(Complex args[]) throws Exception {
        return doCustomGraphics(new plot3(), args);
    }

}
