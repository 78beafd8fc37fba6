/*
 * Passes its arguments unchanged to VariableControler.showAll and returns that call's result; the
 * constructor sets the argument count to -1.
 */
package org.galvomex.symbtable.functions;

import org.galvomex.complex.Zero;
import org.galvomex.symbtable.SymbTableException;
import org.galvomex.utils.VariableControler;
import org.netlib.math.complex.Complex;

public class controlVar extends Zero {

    public controlVar() {
        numberOfArguments = -1;
    }


    public Complex invoke(Complex[] parameters
    ) throws SymbTableException {

        return VariableControler.showAll(parameters);

    } /* end of invoke */
}
