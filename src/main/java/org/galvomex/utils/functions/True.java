package org.galvomex.utils.functions;

import org.netlib.math.complex.Complex;

/**
 * This class implements the builltin "True" (Zero object). It returns boolean
 * true (i.e. 1.0+0*i ).
 *
 */
public class True extends org.galvomex.complex.Zero {
    /**
     * Default constructor - sets the number of arguments this function can
     * take.
     */
    public True() {
        // No arguments are taken; invoke ignores whatever is passed in.
        numberOfArguments = 0;
    }

    /**
     * It invokes the funciton object.
     *
     * @param parameters Complex[] the arguments - should be none as
     *        numberOfArguments is set to 0
     * @return A Complex, the boolean value 1 (real(1)+imag(0))
     */
    public Complex invoke(Complex[] parameters) {
        // Boolean true is encoded as 1+0i, a new object per call so callers may modify it freely.
        return new Complex(1.0, 0);
    }
}
