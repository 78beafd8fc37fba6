package org.galvomex.utils.functions;

import org.galvomex.complex.ComplexFunctionException;
import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.DefinedFunction;
import org.galvomex.interpreter.SimpleNode;
import org.netlib.math.complex.Complex;

/**
 * The dumpTree() function
 * Puts out a tree view of the function in question
 *
 */
public class dumpTree extends org.galvomex.complex.Zero {
    /**
     * Default constructor - sets the number of arguments this function can
     * take.
     */
    public dumpTree() {
        numberOfArguments = 1;
    }

    /**
     * Invokes the built in function
     *
     * @param parameter the parameter - esentially the function whose tree we
     *        want to see
     * @return SimpleNode - the tree view
     * @throws ComplexFunctionException in case of message
     */
    public Complex invoke(Complex[] parameter) throws ComplexFunctionException {
        //check the parameters
        String s = null;

        // Only exactly one argument is accepted; null or any other count throws before any lookup.
        if ((parameter == null) || (parameter.length != 1)) {
            throw new ComplexFunctionException("takes one argument..."); //$NON-NLS-1$
        } else {
            // The argument must be a DefinedFunction, since the tree is dumped from its root
            // starting with an empty prefix.
            DefinedFunction df = ComplexHelper.ensureDefinedFunction(parameter[0]);

            s = df.getRoot().dumpTree(""); //$NON-NLS-1$
        }

        Complex ret = new SimpleNode(s);

        return ret;
    }
}
