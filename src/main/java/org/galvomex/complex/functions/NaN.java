/*
 * Zero-argument function giving a complex value whose real part is NaN and whose imaginary part is
 * zero; arguments are ignored.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function returns NaN value.
 */
public class NaN extends Zero {
    public NaN()
    {
        numberOfArguments = 0;
    }

    public Complex invoke(Complex[] arguments)  {
        return new Complex(Double.NaN, 0.0);
    }
}
