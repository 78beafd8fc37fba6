package org.galvomex.utils.functions;

import org.galvomex.interpreter.SimpleNode;
import org.galvomex.utils.Utils;
import org.netlib.math.complex.Complex;

/**
 * The info()</BR>
 *<BR>
 * Used to output the Licence Agreement<BR>
 *
 */
public class info extends org.galvomex.complex.Zero {
    /**
     * Default constructor - sets the number of arguments this function can
     * take.
     */
    public info() {
        numberOfArguments = 0;
    }

    /**
     * Invokes the function
     *
     * @param parameters Complex [] should be empty
     * @return Complex - SimpleNode containing the License Agreement
     */
    public Complex invoke(Complex[] parameters) {
        // The license text is wrapped in a SimpleNode, so the result is a string value rather than
        // a number.
        Complex ret = new SimpleNode(Utils.license);

        return ret;
    }
}
