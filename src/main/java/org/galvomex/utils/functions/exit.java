package org.galvomex.utils.functions;

import org.netlib.math.complex.Complex;

/**
 * System.exit()
 *
 *
 */
public class exit extends org.galvomex.complex.Zero {
    /**
     * set numberOfParameters and that's about it
     */
    public exit() {
        numberOfArguments = -1;
    }

    /**
     * Invokes the function
     *
     * @param parameters the parameters - the integer code for System.exit
     * @return the Complex returned
     */
    public Complex invoke(Complex[] parameters) {
        int exitCode = 0;

        // Only the first argument counts; its real part truncates, e.g. 1.9 exits with 1. No
        // arguments exit with 0.
        if ((parameters != null) && (parameters.length != 0)) {
            //need to set exitCode

            //if there is a parameter, then get the exitCode from there
            exitCode = (int) parameters[0].re;
        }

        //call the System.exit
        System.exit(exitCode);

        // Reached only if System.exit does not end the process.
        return new Complex();
    }
}
