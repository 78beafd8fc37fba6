/*
 * Two-argument equality test returning {1, 0} when the arguments match and {0, 0} otherwise,
 * comparing numerically when possible and by text otherwise.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function for equality. If equality is true, then returns {1}, otherwise {0}.
 */
public class equal extends Zero {
    public equal() {
        numberOfArguments = 2;
    }

    public Complex invoke(Complex[] arguments) {
        Complex result = new Complex();
        try {
            // Numeric branch compares both parts with ==, so NaN is never equal to itself; only
            // the first argument goes through ensureComplex.
            if (ComplexHelper.ensureComplex(arguments[0]).re == arguments[1].re && arguments[0].im == arguments[1].im) {
                result.re = 1.0;
            }
        }
        catch (Exception e) {
            // Reached when ensureComplex throws; the arguments then count as equal when their
            // toString texts are identical.
            if(arguments[0].toString().equals(arguments[1].toString())) {
                result.re = 1.0;
            }
        }
        return result;
    }
}
