/*
 * One-argument logical negation that treats any nonzero part as true and returns {1, 0} or {0, 0}.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function returns truth value NOT arguments[0].
 */
public class not extends Zero {
    public not()
    {
        numberOfArguments = 1;
    }

    public Complex invoke(Complex[] arguments)  {
        Complex result = new Complex();
        // Only an argument whose real and imaginary parts are both zero counts as false; not(0+2i)
        // therefore yields 0.
        if (arguments[0].re == 0.0 && arguments[0].im == 0.0)
            result.re = 1.0;
        return result;
    }
}
