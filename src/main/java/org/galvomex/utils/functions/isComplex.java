package org.galvomex.utils.functions;

import org.galvomex.complex.ComplexHelper;
import org.netlib.math.complex.Complex;

/**
 * This class implements the builltin "isComplex()" (Zero object). It checks if
 * the first (and only) given argument is Complex. If it is it returns real(1)
 * else real(0).
 *
 */
public class isComplex extends org.galvomex.complex.Zero {
    /**
     * Sets the number of arguments the builltin takes to 1.
     */
    public isComplex() {
        numberOfArguments = 1;
    }

    /**
     * Invokes!
     *
     * @param parameters the argument, at least one
     * @return Complex containing the answer on the question
     */
    public Complex invoke(Complex[] parameters) {
        Complex ret = new Complex();

        // Any exception from the check, including one from a null or empty argument array, leaves
        // the result at 0 instead of propagating.
        try {
            ComplexHelper.ensureComplex(parameters[0]);
            ret.re = 1.0;
        } catch (Exception e) {
            //ok, it's not....do nothing...
        }

        return ret;
    }
}
