/*
 * One-argument function returning a new complex value with both the real and imaginary parts
 * sign-flipped.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Negates complex number.
 */
public class negate extends Zero {

    public negate() {
        numberOfArguments = 1;
    }

    public Complex invoke(Complex[] arguments) {
        return new Complex(-arguments[0].re, -arguments[0].im);
    }

}
