/*
 * Zero-argument function that ignores its input array and returns StrictMath.PI as a complex value
 * with zero imaginary part.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function returns PI constant.
 */
public class Pi extends Zero {
    public Pi()
    {
        numberOfArguments = 0;
    }

    public Complex invoke(Complex[] arguments)  {
        return new Complex(StrictMath.PI, 0.0);
    }
}
