package org.galvomex.complex.functions;

import org.galvomex.complex.ComplexFunctionException;
import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.Zero;
import org.galvomex.interpreter.SimpleNode;
import org.netlib.math.complex.Complex;

/**
 * Function for addition of real and complex numbers.
 */
public class add extends Zero {

    public add() {
        numberOfArguments = 2;
    }

    public Complex invoke(Complex[] arguments) throws ComplexFunctionException {
        // ensureComplex throws when either argument is not a plain number, and that exception
        // sends the call to the string branch.
        try {
            return new Complex(
                    ComplexHelper.ensureComplex(arguments[0]).re + ComplexHelper.ensureComplex(arguments[1]).re,
                    arguments[0].im + arguments[1].im);
        } catch (Exception e) { // this is concatenation of two strings
            // SimpleNode is returned as a Complex, so the concatenated text travels through the
            // same return type. Both operands are joined with toString in their given order.
            return new SimpleNode(arguments[0].toString() + arguments[1].toString());
        }
    }
}
