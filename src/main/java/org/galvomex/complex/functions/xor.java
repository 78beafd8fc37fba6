package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function representing logical exclusive or: {1} if exactly one argument is true, otherwise {0}.
 */
public class xor extends Zero {
    public xor()
    {
        // invoke reads exactly arguments 0 and 1.
        numberOfArguments = 2;
    }

    public Complex invoke(Complex[] arguments)  {
        Complex result = new Complex();
        // A value is true when either part is nonzero.
        boolean a = arguments[0].re != 0.0 || arguments[0].im != 0.0;
        boolean b = arguments[1].re != 0.0 || arguments[1].im != 0.0;
        // Example: (2, 0) and (0, 0) give 1; (1, 0) and (0, 3i) give 0. NaN is not equal to 0, so
        // it counts as true.
        if (a != b)
            result.re = 1.0;
        // The imaginary part of the result is always 0.
        return result;
    }
}
