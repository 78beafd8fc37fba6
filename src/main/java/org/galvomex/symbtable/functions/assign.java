/*
 * Implements a two-argument function that rebinds a variable to a constant value. The first
 * argument must resolve to a defined function whose key takes no arguments. The table's entry for
 * that key gets a new root node holding the second argument, its listeners are notified, and the
 * second argument is returned.
 */
package org.galvomex.symbtable.functions;

import org.galvomex.complex.ComplexFunctionException;
import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.DefinedFunction;
import org.galvomex.complex.Zero;
import org.galvomex.interpreter.SimpleNode;
import org.galvomex.symbtable.SymbTable;
import org.galvomex.symbtable.SymbTableException;
import org.galvomex.symbtable.SymbTableKey;
import org.netlib.math.complex.Complex;

public class assign extends Zero {

    public assign() {
        numberOfArguments = 2;
    }


    /** Assigns a value to a rightValue. */

    public Complex invoke(Complex[] parameters) throws ComplexFunctionException, SymbTableException {

        SymbTable theTable = SymbTable.Factory.getTheTable();
        DefinedFunction def;

        if (parameters != null) {

            if (parameters.length == 2) {

                def = ComplexHelper.ensureDefinedFunction(parameters[0]);
                SymbTableKey key = def.getKey();
                // Only zero-argument keys (variables) may be rebound; any other key throws.
                if (key.getNumberOfArguments() == 0) {
                    // The entry held in the table for this key is the one whose root is replaced.
                    def = (DefinedFunction)theTable.get(key);

                    def.setRoot(new SimpleNode(ComplexHelper.ensureComplex(parameters[1])));
                    def.notifyListeners();

                    return parameters[1];


                } else
                    throw new ComplexFunctionException("Can override only variables.");
            } else
                throw new ComplexFunctionException("assign needs two arguments...");
        } else
            throw new ComplexFunctionException("assign needs two arguments...");
    }

}
