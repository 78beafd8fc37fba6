/*
 * Zero-argument function returning negative infinity as the real part with a zero imaginary part;
 * it never reads its arguments.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function returns negative -Infinity.
 */
public class NegInf extends Zero {
    public NegInf()
    {
        numberOfArguments = 0;
    }

    public Complex invoke(Complex[] arguments)  {
        return new Complex(Double.NEGATIVE_INFINITY, 0.0);
    }
}
