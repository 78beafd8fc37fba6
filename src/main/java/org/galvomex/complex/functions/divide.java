/*
 * Two-argument function dividing the first complex number by the second, using the numerator
 * multiplied by the divisor's conjugate.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function for division of complex number by complex number.
 */
public class divide extends Zero {
    public divide()
    {
        numberOfArguments = 2;
    }

    public Complex invoke(Complex[] arguments)  {
        // For (a+bi)/(c+di), re is ac+bd and im is bc-ad; with 1+2i over 3+4i this gives re 11, im
        // 2.
        double re = arguments[0].re * arguments[1].re + arguments[0].im * arguments[1].im;
        double im = -arguments[0].re * arguments[1].im + arguments[0].im * arguments[1].re;
        // Squared modulus of the divisor, 25 in that example, giving 0.44+0.08i; a zero divisor
        // makes r zero and the quotients follow IEEE rules, yielding NaN or infinity.
        double r = arguments[1].re * arguments[1].re + arguments[1].im * arguments[1].im;

        return new Complex(re / r, im / r);
    }
}
