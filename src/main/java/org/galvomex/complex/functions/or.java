/*
 * Two-argument logical OR that treats any nonzero part as true and returns {1, 0} or {0, 0}.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function representing logical or.
 */
public class or extends Zero {
    public or()
    {
        numberOfArguments = 2;
    }

    public Complex invoke(Complex[] arguments)  {
        Complex result = new Complex();
        // A single nonzero part in either argument suffices; or(0, 0+1i) gives 1, and only two
        // exact zeros give 0.
        if (arguments[0].re != 0.0 || arguments[1].re != 0.0
            || arguments[0].im != 0.0 || arguments[1].im != 0.0)
            result.re = 1.0;
        return result;
    }
}
