package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Returns the real part of complex number.
 */
public class real extends Zero {

    public real() {
        numberOfArguments = 1;
    }

    public Complex invoke(Complex[] arguments) {
        // The imaginary part is dropped.
        return new Complex(arguments[0].re, 0.0);
    }
}
