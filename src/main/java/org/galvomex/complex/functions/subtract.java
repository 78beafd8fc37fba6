/*
 * Two-argument function subtracting the second complex number from the first, part by part; for
 * example, 5+3i minus 2+1i gives 3+2i.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Substraction of complex numbers.
 */
public class subtract extends Zero {
    public subtract()
    {
        numberOfArguments = 2;
    }

    public Complex invoke(Complex[] arguments)  {
        return new Complex(arguments[0].re - arguments[1].re, arguments[0].im - arguments[1].im);
    }
}
