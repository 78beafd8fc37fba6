package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Absolute value of complex number thus distance to the origin.
 */
public class abs extends Zero {

    public abs() {
        numberOfArguments = 1;
    }

    public Complex invoke(Complex[] arguments) {
        // The modulus is computed directly from the squares, so for 3+4i this gives 5. Squaring
        // can overflow to Infinity when a part exceeds about 1.3e154.
        return new Complex(StrictMath.sqrt(arguments[0].re * arguments[0].re + arguments[0].im * arguments[0].im), 0);
    }

}
