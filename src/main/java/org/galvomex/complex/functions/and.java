package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function represents logic AND. Returns {1, 0} if both of arguments are true, otherwise {0}.
 */
public class and extends Zero {

    public and() {
        numberOfArguments = 2;
    }

    public Complex invoke(Complex[] arguments) {
        // A new Complex starts at 0, so false is {0} unless the condition sets the real part.
        Complex result = new Complex();
        // A value is true when either part is nonzero, so 0+2i counts as true. Both operands must
        // be true for a result of 1.
        if ((arguments[0].re != 0 || arguments[0].im != 0) && (arguments[1].re != 0 || arguments[1].im != 0))
            result.re = 1.0;
        return result;
    }
}
