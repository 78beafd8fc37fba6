package org.galvomex.utils.functions;

import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.SampledFunction;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.utils.UtilsException;
import org.netlib.math.complex.Complex;

/**
 * Creates a sampled function from a name followed by pairs of x and f(x).
 *
 */
public class sampledF extends org.galvomex.complex.Zero {
    /**
     * Creates a new <code>sampledF</code> instance.
     *
     */
    public sampledF() {
        numberOfArguments = -1;
    }

    // interpreter inteface

    /**
     * invokes sampledF()
     *
     * @param parameters a <code>Complex[]</code> value
     * @return a <code>Complex</code> value
     * @exception Exception if an error occurs
     */
    public Complex invoke(Complex[] parameters) throws Exception {
        // Arguments are a name plus at least three (x, f(x)) pairs, so the count must be odd and
        // at least 7.
        Complex ret = new Complex();

        //at least x0 f(x0) x1 f(x1) ... xi f(xi)
        if (parameters.length < 7) {
            throw new UtilsException("Check the arguments."); //$NON-NLS-1$
        }

        //should be odd
        if ((parameters.length % 2) != 1) {
            throw new UtilsException("Check the arguments."); //$NON-NLS-1$
        }

        //let's have a name for this beast
        String name = ComplexHelper.ensureString(parameters[0]);

        //make a vector for the values
        DoublePoint[] dbl = new DoublePoint[(parameters.length - 1) / 2];

        // Pair i sits at indices 2i+1 and 2i+2; e.g. 7 arguments give 3 points. Only real parts
        // are kept.
        for (int i = 0; i < dbl.length; i++) {
            dbl[i] = new DoublePoint(ComplexHelper.ensureComplex(parameters[(2 * i) +
                                                                            1]).re,
                                     ComplexHelper.ensureComplex(parameters[(2 * i) +
                                                                            2]).re);
        }

        //now make a sampled beast
        new SampledFunction(name, dbl);

        // Always 0; the function is created by its constructor and the reference is not kept.
        return ret;
    }
}
