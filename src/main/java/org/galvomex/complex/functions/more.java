package org.galvomex.complex.functions;

import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Function for more operation. If left expression is more then right expression, then returns {1, 0},
 * otherwise {0}.
 */
public class more extends Zero {
    public more()
    {
        numberOfArguments = 2;
    }

    public Complex invoke(Complex[] arguments)  {
        Complex result = new Complex();
        // When both operands are real, they are ordered by value.
        if (arguments[0].im == 0.0 && arguments[1].im == 0.0) {
            if (arguments[0].re > arguments[1].re)
                result.re = 1.0;
        } else if (arguments[0].re * arguments[0].re + arguments[0].im * arguments[0].im >
                    arguments[1].re * arguments[1].re + arguments[1].im * arguments[1].im)
            result.re = 1.0;
        return result;
    }
}
