/*
 * Zero-argument function that closes all variable controllers and returns how many were closed in
 * the real part of a new complex value.
 */
package org.galvomex.symbtable.functions;

import org.galvomex.complex.Zero;
import org.galvomex.symbtable.SymbTableException;
import org.galvomex.utils.VariableControler;
import org.netlib.math.complex.Complex;

public class closeControlers extends Zero {

    public closeControlers() {
        numberOfArguments = 0;
    }


    public Complex invoke(Complex[] parameters
    ) throws SymbTableException {

        Complex returnValue = new Complex();

        /* total number of closed controlers */
        returnValue.re = VariableControler.closeAll();

        return returnValue;
    }
}
