/*
 * Forwards every call, with its arguments unchanged, to a newly built iterFract object through the
 * inherited custom-graphics routine.
 */
package org.galvomex.graphics.functions;

import org.galvomex.complex.GraphicsFunction;
import org.netlib.math.complex.Complex;

public class _iterFract extends GraphicsFunction {
    /**
     * default constructor
     */
    public _iterFract() {
        numberOfArguments = -1;
    }

    public Complex invoke(Complex args[]) throws Exception {
        return doCustomGraphics(new iterFract(), args);
    }

}
