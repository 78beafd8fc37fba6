package org.galvomex.utils.functions;

import org.galvomex.complex.ComplexHelper;
import org.netlib.math.complex.Complex;

/**
 * The isFunction() function.<BR>
 * Takes one argument, returns true if it is of type ComplexFunction else false.
 *
 */
public class isFunction extends org.galvomex.complex.Zero {
    /**
     * Sets the number of parameters one.
     */
    public isFunction() {
        numberOfArguments = 1;
    }

    /**
     * The invoke method.
     *
     * @param parameters Complex[] - the parameter we need to lookup -
     *        necessary only if it is a simpleNode with an error message
     *
     * @return Complex - real none 0 if it is a function, 0 if it's not;
     */
    public Complex invoke(Complex[] parameters) {
        Complex ret = new Complex();

        // Any exception from the check, including one from a null or empty argument array, leaves
        // the result at 0 instead of propagating.
        try {
            ComplexHelper.ensureComplexFunction(parameters[0]);
            ret.re = 1.0;
        } catch (Exception e) {
            //ok, it's not....do nothing...
        }

        return ret;
    }
}
