package org.galvomex.utils.functions;

import org.galvomex.complex.ComplexHelper;
import org.netlib.math.complex.Complex;

/**
 * The isString() function<BR>
 * Returns true if the referenced function is a string else 0
 *
 */
public class isString extends org.galvomex.complex.Zero {
    /**
     * Sets the number of parameters one.
     */
    public isString() {
        numberOfArguments = 1;
    }

    /**
     * The invoke method .
     *
     * @param parameters Complex[] - the parameter ... checks if it's a String
     *
     * @return Complex - real none 0 if it is a string, 0 if it's not;
     */
    public Complex invoke(Complex[] parameters) {
        Complex ret = new Complex();

        // Any exception, including one from a null or empty argument array, leaves the result at 0
        // instead of propagating.
        try {
            ComplexHelper.ensureString(parameters[0]);
            ret.re = 1.0;
        } catch (Exception e) {
            //ok, it's not....do nothing...
        }

        return ret;
    }
}
