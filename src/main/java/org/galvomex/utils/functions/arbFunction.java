package org.galvomex.utils.functions;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.interpreter.SimpleNode;
import org.galvomex.symbtable.SymbTable;
import org.netlib.math.complex.Complex;

/**
 * calls another function passed to this function
 * <p>
 * The function might have the source code  <BR>
 * function g(x); return x*x + x;<BR>
 * and you can use it in two different ways.<BR>
 * 1. arb(g,x*x+x)  or <BR>
 * 2. arb(g,x)<BR>
 * the second form is particularly useful in plotting with newF()<BR>
 *
 */
public class arbFunction extends org.galvomex.complex.Zero {
    /**
     * Default constructor - sets the number of arguments this function can
     * take.
     */
    public arbFunction() {
        // Set to -1 because the argument list varies: the function first, then any number of
        // arguments for it.
        numberOfArguments = -1;
    }

    /**
     * It invokes the function.
     *
     * @param parameters the parameters, at least one: the function
     * @return a Complex the result
     * @throws Exception Exception in case of type error,...
     */
    public Complex invoke(Complex[] parameters) throws Exception {
        SymbTable table = SymbTable.Factory.getTheTable();
        Complex ret = new Complex();

        // A null array yields 0 without a call; otherwise parameters[0] must be a SimpleNode, or
        // the cast throws before anything runs.
        if (parameters == null) {
            return ret;
        }

        //get the pointer to the function
        ComplexFunction function = ((SimpleNode) parameters[0])
                .getFunction();

        //check if it's defined or a name
        org.galvomex.symbtable.SymbTableKey key = function.getKey();

        //get the rest of it
        Complex[] otherParams = new Complex[parameters.length - 1];
        // Drop the leading function argument, e.g. arb(g, 3) calls g with the single argument 3.
        System.arraycopy(parameters, 1, otherParams, 0, otherParams.length);

        //do the fucking call
        ret = function.invoke(otherParams);

        //return the thrilling result
        return ret;
    }
}
