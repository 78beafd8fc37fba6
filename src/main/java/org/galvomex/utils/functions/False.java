package org.galvomex.utils.functions;

import org.netlib.math.complex.Complex;

/**
 * Implements the built-in function "False()" i.e. returns complex 0
 *
 */
public class False extends org.galvomex.complex.Zero {
    /**
     * Default constructor - sets the number of arguments this function can
     * take.
     */
    public False() {
        // No arguments are taken; invoke ignores whatever is passed in.
        numberOfArguments = 0;
    }

    /**
     * Invokes the built-in function.
     *
     * @param parameters Complex[], the arguments
     * @return Complex, 0
     */
    public Complex invoke(Complex[] parameters) {
        // A new object on every call, so a caller changing re or im cannot alter later results.
        return new Complex();
    }
}
