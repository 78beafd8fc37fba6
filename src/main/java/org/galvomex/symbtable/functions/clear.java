/*
 * Removes symbol-table entries and returns the count removed in the real part of the result. With
 * arguments, each one is resolved to a defined function and its key removed. A failing argument is
 * printed to the error stream and skipped. With no arguments, all variable controllers are closed
 * first, then every key in the table is removed.
 */
package org.galvomex.symbtable.functions;

import java.util.Enumeration;

import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.DefinedFunction;
import org.galvomex.complex.Zero;
import org.galvomex.io.GalvomexIO;
import org.galvomex.symbtable.SymbTable;
import org.galvomex.utils.VariableControler;
import org.netlib.math.complex.Complex;

/**
 * reset, remove all values of the SymbolTable
 */
public class clear extends Zero {

    public clear() {
        numberOfArguments = -1;
    }


    /**
     * remove the @param parameters or reset all values if @param parameters == null
     */

    public Complex invoke(Complex[] parameters)
            throws Exception {

        SymbTable theTable = SymbTable.Factory.getTheTable();
        Complex returnVal = new Complex();
        if ((parameters != null) && (parameters.length != 0))
            for (int i = 0; i < parameters.length; i++) {
                try {
                    theTable.remove(ComplexHelper.ensureDefinedFunction(parameters[i]).getKey());
                    // Counted only after a successful removal, so three arguments with one failing
                    // return 2.
                    ++returnVal.re;
                } catch (Exception e) {
                    GalvomexIO.err.println(e);
                }
            }

        else {

            /* close all controlers before removing the variables */

            VariableControler.closeAll();


            Enumeration keys = theTable.keys();
            while (keys.hasMoreElements()) {
                try {
                    // Each entry is removed through its own key; a failure is silently ignored and
                    // not counted.
                    DefinedFunction f = (DefinedFunction) theTable.get(keys.nextElement());
                    theTable.remove(f.getKey());
                    ++returnVal.re;
                }
                catch(Exception e) {}
            }

        }
        return returnVal;
    }

}
