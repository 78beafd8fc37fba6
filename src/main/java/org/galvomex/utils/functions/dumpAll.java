package org.galvomex.utils.functions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.DefinedFunction;
import org.galvomex.interpreter.SimpleNode;
import org.galvomex.symbtable.SymbTable;
import org.netlib.math.complex.Complex;

/**
 * Describes the dumpAll function<BR>
 * It returns all of the dependencies to all the variables that are in the symb
 * table\
 * the dependancies are output in a slightly hard to read format, but you get
 * the idea......
 *
 */
public class dumpAll extends org.galvomex.complex.Zero {
    /**
     * Default constructor - sets the number of arguments this function can
     * take.
     */
    public dumpAll() {
        numberOfArguments = -1;
    }

    /**
     * Invokes the function
     *
     * @param parameters Complex[] - all the functions that we're looking at
     * @return Complex - actually it returns a SimpleNode that contains the
     *         result...
     * @throws Exception in case of message
     */
    public Complex invoke(Complex[] parameters) throws Exception {
        // Exactly one argument dumps only that function's dependencies; zero or several arguments
        // ignore the arguments and walk the whole table.
        if ((parameters != null) && (parameters.length == 1)) {
            DefinedFunction df = ComplexHelper.ensureDefinedFunction(parameters[0]);

            return new SimpleNode(df.getDependancies());
        } else {
            //big way
            Vector v = new Vector();
            HashSet hs = new HashSet();
            Collection c = SymbTable.Factory.getTheTable().values();

            //loop thru all the defined functions in the table
            for (Iterator i = c.iterator(); i.hasNext();) {
                // Entries that are not DefinedFunction, or whose dependency walk throws, are
                // skipped silently.
                try {
                    DefinedFunction f = (DefinedFunction) i.next();
                    boolean isNew = hs.add(f);

                    if (isNew) {
                        v.add(f);
                    } else {
                        // A repeated function moves to the end of v, so its position follows its
                        // latest appearance.
                        v.remove(f); //remove it and
                        v.add(f); //append it to the end
                    }

                    //now, iterate through the list and add the dependent functions
                    //without redundancies
                    f.getRoot().getDependancies(v, hs);
                } catch (Exception ignored) {
                    //do nothing
                }
            }

            //and here we have a big vector containing it all
            String s = ""; //$NON-NLS-1$

            // Printed in reverse order of v; with v = [a, b, c] the text lists c, b, a.
            for (int i = 0; i < v.size(); i++) {
                s += v.get(v.size() - i - 1).toString() + "\n"; //$NON-NLS-1$
            }

            return new SimpleNode(s);
        }
    }
}
