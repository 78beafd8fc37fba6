package org.galvomex.complex.functions;

import org.galvomex.complex.ComplexFunctionException;
import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Checks if one or other part of complex number is a NaN or not.
 */
public class isNaN extends Zero {

    public isNaN() {
        numberOfArguments = 1;
    }

    public Complex invoke(Complex[] arguments) throws ComplexFunctionException {
        Complex result = new Complex();
        // The result is 1 when either part is NaN.
        if (Double.isNaN(arguments[0].re) || Double.isNaN(arguments[0].im))
            result.re = 1.0;
        return result;
    }
}
