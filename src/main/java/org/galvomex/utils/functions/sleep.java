package org.galvomex.utils.functions;

import org.netlib.math.complex.Complex;

/**
 * This function sleeps for the given nubmer of milliseconds
 *
 */
public class sleep extends org.galvomex.complex.Zero {
    /**
     * Default constructor - sets the number of arguments this function can
     * take.
     */
    public sleep() {
        numberOfArguments = 1;
    }

    /**
     * Does it...
     *
     * @param parameters number of milliseconds to sleep for
     * @return an empty Complex, no return really...
     */
    public Complex invoke(Complex[] parameters) {
        try {
            // The real part is truncated to whole milliseconds, e.g. 2.9 sleeps 2 ms; an interrupt
            // ends the sleep early and stays set for the caller.
            Thread.sleep((int) parameters[0].re);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        return new Complex();
    }
}
