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
        // The negation of equal, which compares strings by their text. NaN is never equal to
        // itself, so NaN != NaN gives 1.
        Complex result = new equal().invoke(arguments);
        result.re = 1.0 - result.re;
        return result;
    }
}
