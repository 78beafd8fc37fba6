/*
 * Two-argument power function raising the first argument to the second, with shortcuts for zero
 * exponent and zero base before the library pow.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function power.
 * Raise the first argument to the power of the second
 */
public class power extends Zero {
    public power()
    {
        numberOfArguments = 2;
    }

    public Complex invoke(Complex[] arguments)  {
        Complex result = new Complex();
        // A zero exponent returns 1 even for a zero base, so 0^0 evaluates to 1.
        if (arguments[1].re == 0.0 && arguments[1].im == 0.0) {
            result.re = 1.0;
            return result;
        }
        // A zero base with a nonzero exponent returns 0 without calling Complex.pow.
        if (arguments[0].re == 0.0 && arguments[0].im == 0.0)
            return result;
        return Complex.pow(arguments[0], arguments[1]);
    }
}
