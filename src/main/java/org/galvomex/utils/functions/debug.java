package org.galvomex.utils.functions;

import org.galvomex.utils.GeneralSettings;
import org.netlib.math.complex.Complex;

/**
 * The debug() function.<BR>
 * Turns the debug mode on/off.<BR>
 * No parameters - returns the debugMode as 1 if true else 0<BR>
 * One parameter: if 0 debugMode = off else on(#0)<BR>
 *
 */
public class debug extends org.galvomex.complex.Zero {
    /**
     * Initializer, sets the number of parameters it takes
     */
    public debug() {
        numberOfArguments = -1;
    }

    /**
     * Override of the invoke method of Function
     *
     * @param parameters Complex[], could be 0 params or a Complex
     * @return Complex returns a 0 if debugMode is off, 1 if it's on
     * @throws Exception in case of argument error
     */
    public Complex invoke(Complex[] parameters) throws Exception {
        // The result is the mode before any change, so debug(0) still reports whether it was on.
        Complex p = new Complex(0.0, 0.0);

        if (GeneralSettings.inDebugMode()) {
            p.re = 1.0;
        }

        //error checking first
        if (parameters != null) {
            if ((parameters.length > 0)) {
                // Only exactly 0+0i turns debug off; any other value, e.g. 0+1i, turns it on.
                if ((parameters[0].re == 0.0) && (parameters[0].im == 0.0)) {
                    GeneralSettings.setDebugMode(false);
                } else {
                    GeneralSettings.setDebugMode(true);
                }
            }
        }

        return p;
    }
}
