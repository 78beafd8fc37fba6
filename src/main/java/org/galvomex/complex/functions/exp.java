/*
 * One-argument function that copies the argument's re and im into a new Complex and returns the
 * library's exponential of it.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Exponential function.
 */
public class exp extends Zero {

    public exp() {
        numberOfArguments = 1;
    }

    public Complex invoke(Complex[] arguments) {
        return new Complex(arguments[0].re, arguments[0].im).exp();
    }
}
