/*
 * Zero-argument function returning Double.MAX_VALUE, the largest finite double, as a complex value
 * with zero imaginary part; arguments are never read.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function return maximal double value.
 */
public class MaxVal extends Zero {
    public MaxVal()
    {
        numberOfArguments = 0;
    }

    public Complex invoke(Complex[] arguments)  {
        return new Complex(Double.MAX_VALUE, 0.0);
    }
}
