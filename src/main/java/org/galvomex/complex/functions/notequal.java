package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function for non-equality. If left expression is not equal to right expression, then returns {1, 0}, otherwise {0}.
 */
public class notequal extends Zero {
    public notequal()
    {
        numberOfArguments = 2;
    }

    public Complex invoke(Complex[] arguments) {
        Complex result = new Complex();
        // The comparison is exact. NaN is never equal to itself, so NaN != NaN gives 1.
        if (arguments[0].re != arguments[1].re || arguments[0].im != arguments[1].im)
            result.re = 1.0;
        return result;
    }
}
