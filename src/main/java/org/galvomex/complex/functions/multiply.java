/*
 * Two-argument function that multiplies two complex numbers by the expanded product formula.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function multiplies complex numbers.
 */
public class multiply extends Zero {
    public multiply()
    {
        numberOfArguments = 2;
    }

    public Complex invoke(Complex[] arguments)  {
        // For (a+bi)(c+di) the real part is ac-bd; for 1+2i times 3+4i that is 3-8 = -5.
        double re = arguments[0].re * arguments[1].re - arguments[0].im * arguments[1].im;
        // The imaginary part is ad+bc, here 4+6 = 10, so the product is -5+10i.
        double im = arguments[0].re * arguments[1].im + arguments[0].im * arguments[1].re;
        return new Complex(re, im);
    }
}
