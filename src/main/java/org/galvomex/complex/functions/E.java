/*
 * Zero-argument function that ignores its input array and yields Euler's number as a real complex
 * value.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function returns Euler's constant.
 */
public class E extends Zero {
    public E()
    {
        numberOfArguments = 0;
    }

    public Complex invoke(Complex[] arguments)  {
        return new Complex(StrictMath.E, 0.0);
    }
}
