/*
 * Zero-argument function returning Double.MIN_VALUE, which is the smallest positive nonzero double
 * rather than the most negative one, with zero imaginary part.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function returns minimal double value.
 */
public class MinVal extends Zero {
    public MinVal()
    {
        numberOfArguments = 0;
    }

    public Complex invoke(Complex[] arguments)  {
        return new Complex(Double.MIN_VALUE, 0.0);
    }
}
