/*
 * One-argument function that builds a new Complex from the argument's re and im and returns the
 * library's inverse cosine of that copy.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Trigonometric cosine^-1.
 */
public class acos extends Zero {

    public acos() {
        numberOfArguments = 1;
    }

    public Complex invoke(Complex[] arguments) {
        return new Complex(arguments[0].re, arguments[0].im).acos();
    }
}
