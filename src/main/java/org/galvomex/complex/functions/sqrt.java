/*
 * One-argument square root computed by calling power with exponent 0.5, so a zero argument takes
 * power's zero-base shortcut and yields 0.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Square root of a complex value.
 */
public class sqrt extends Zero {

    public sqrt() {
        numberOfArguments = 1;
    }

    public Complex invoke(Complex[] arguments) {
        return new power().invoke(new Complex[]{arguments[0], new Complex(0.5, 0.0)});
    }
}
