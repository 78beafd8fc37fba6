/*
 * Zero-argument function returning positive infinity as the real part with a zero imaginary part;
 * it never reads its arguments.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function returns positive Infinity value.
 */
public class PosInf extends Zero {
    public PosInf()
    {
        numberOfArguments = 0;
    }

    public Complex invoke(Complex[] arguments)  {
        return new Complex(Double.POSITIVE_INFINITY, 0.0);
    }
}
