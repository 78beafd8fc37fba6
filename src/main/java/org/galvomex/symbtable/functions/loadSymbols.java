/*
 * Two-argument function that loads symbols from a file into the symbol table. A first argument
 * with a nonzero real or imaginary part means earlier symbols are deleted, and the second argument
 * names the file. The loader's numeric result is returned in the real part, and I/O errors become
 * a ComplexFunctionException.
 */
package org.galvomex.symbtable.functions;

import java.io.FileInputStream;

import org.galvomex.complex.ComplexFunctionException;
import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.Zero;
import org.galvomex.symbtable.SymbTable;
import org.galvomex.symbtable.SymbTableException;
import org.netlib.math.complex.Complex;

public class loadSymbols extends Zero {

    public loadSymbols() {
        numberOfArguments = 2;
    }


    public Complex invoke(Complex[] parameters
    ) throws ComplexFunctionException, SymbTableException {

        SymbTable theTable = SymbTable.Factory.getTheTable();

        if (parameters != null && parameters.length == 2) {

            Complex  bool = ComplexHelper.ensureComplex(parameters[0]);

            boolean delPrevSymb = false;
            if ((bool.re != 0) || (bool.im != 0))
                delPrevSymb = true;

			String filename = ComplexHelper.ensureString(parameters[1]);

            Complex returnValue = new Complex();

            try {
                // The loader takes the inverted flag, so a first argument of 0 passes true and
                // 1+0i passes false.
                returnValue.re = theTable.loadStaticSymbols (new FileInputStream(filename), !delPrevSymb);
            } catch (java.io.IOException e) {
                throw new ComplexFunctionException(e.toString());
            }

            return returnValue;
        } else
            throw new ComplexFunctionException("loadSymbols needs two arguments...");
    }

}
