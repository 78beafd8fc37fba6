package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function for minimal operation. Returns minimal value in arguments list. If list contains complex numbers,
 * then values are compared by their absolute values.
 */
public class min extends Zero {
    public min()
    {
        // A value of -1 marks a variable number of arguments.
        numberOfArguments = -1;
    }

    public Complex invoke(Complex[] arguments)  {
        // An empty list yields 0 and throws no error.
        if (arguments.length == 0)
            return new Complex();
        Complex result = arguments[0];
        boolean hasComplexes = false;
        // A single non-real value switches the whole list to comparison by modulus.
        for (int i = 0; i < arguments.length; i++)
            if (arguments[i].im != 0.0) {
                hasComplexes = true;
                break;
            }
        if (hasComplexes) {
            // The strict < keeps the first of several values with equal modulus. The original
            // object is returned, not a copy.
            for (int i = 0; i < arguments.length; i++)
                if (arguments[i].re * arguments[i].re + arguments[i].im * arguments[i].im<
                        result.re * result.re + result.im * result.im)
                    result = arguments[i];
        } else {
            // The strict < keeps the first of several minima.
            for (int i = 0; i < arguments.length; i++)
                if (arguments[i].re < result.re)
                    result = arguments[i];

        }
        return result;
    }
}
