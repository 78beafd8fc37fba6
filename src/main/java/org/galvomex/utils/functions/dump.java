package org.galvomex.utils.functions;

import java.util.Enumeration;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.complex.ComplexHelper;
import org.galvomex.interpreter.SimpleNode;
import org.galvomex.symbtable.SymbTable;
import org.netlib.math.complex.Complex;

/**
 * The dump() function, or print
 *
 */
public class dump extends org.galvomex.complex.Zero {
    /**
     * constructor that sets numer of params
     */
    public dump() {
        numberOfArguments = -1;
    }

    /**
     * It prints on out a List of all functions that are not builtins
     * e.g. : <BR>
     * tcykl = 2 * Pi() ;<BR>
     * print() <BR>
     * will result in the following output on the screen:<BR>
     * tcykl = 6.28+0*i<BR>
     *
     * @param parameters the parameters
     * @return SimpleNode - containing the output
     * @throws Exception in case of message
     */
    public Complex invoke(Complex[] parameters) throws Exception {
        SymbTable table = SymbTable.Factory.getTheTable();

        String what = ""; //$NON-NLS-1$

        // With no arguments every table entry is listed; each is cast to ComplexFunction, so an
        // entry of another kind throws.
        if ((parameters == null) || (parameters.length == 0)) {
            Enumeration e = table.keys();

            while (e.hasMoreElements()) {
                ComplexFunction f = (ComplexFunction) table.get(e.nextElement());
                what += f.toString() + "\n"; //$NON-NLS-1$
            }
        } else {
            for (int i = 0; i < parameters.length; i++) {
                // Each argument must resolve to a function; the first that does not aborts the
                // whole dump.
                ComplexFunction f = ComplexHelper.ensureComplexFunction(parameters[i]);

                what += f.toString() + "\n"; //$NON-NLS-1$
            }
        }

        // The text, one entry per line, is returned inside a SimpleNode.
        return new SimpleNode(what);
    }
}
