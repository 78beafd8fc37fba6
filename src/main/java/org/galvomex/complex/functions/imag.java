package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Returns the imaginary part of complex number.
 */
public class imag extends Zero {

    public imag() {
        numberOfArguments = 1;
    }

    public Complex invoke(Complex[] arguments) {
        // The imaginary part is returned as a real number.
        return new Complex(arguments[0].im, 0.0);
    }
}
