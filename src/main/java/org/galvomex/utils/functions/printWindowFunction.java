package org.galvomex.utils.functions;

import java.util.Vector;

import org.galvomex.algorithm.FunctionPlot;
import org.galvomex.complex.ComplexFunction;
import org.galvomex.complex.ComplexFunctionException;
import org.galvomex.graphics.GraphicsPanel;
import org.galvomex.graphics.GraphicsStore;
import org.galvomex.interpreter.SimpleNode;
import org.netlib.math.complex.Complex;

/**
 * The printWindowFunction() function.<BR>
 * Returns the functions of the plot attached to the given window.<BR>
 * The only argument is the number of the window whose functions we want to
 * see.<BR>
 *
 */
public class printWindowFunction extends org.galvomex.complex.Zero {
    /**
     * Default constructor - sets the number of arguments this function can
     * take.
     */
    public printWindowFunction() {
        numberOfArguments = 1;
    }

    /**
     * Invokes the function
     *
     * @param parameters the parameters
     * @return a SimpleNode containing the functions, one per line
     * @throws ComplexFunctionException in case of message
     */
    public Complex invoke(Complex[] parameters) throws ComplexFunctionException {
        // A null parameter array returns 1, not a text result.
        Complex ret = new Complex(1, 0);

        if (parameters == null) {
            return ret;
        }

        //get the graphics
        GraphicsPanel graphics;

        // Any lookup failure is rethrown as ComplexFunctionException carrying the same message.
        try {
            graphics = GraphicsStore.getAt((int) parameters[0].re);
        } catch (Exception e) {
            throw new ComplexFunctionException(e.getMessage());
        }

        //got it
        //now get the FunctionPlot, that's the actual plotting algorithm
        FunctionPlot fp = (FunctionPlot) graphics.getPlugIn().getAlgorithm();

        //now get all the functions
        String str = ""; //$NON-NLS-1$
        // The window's algorithm must be a FunctionPlot or the cast above throws; each function is
        // prefixed by a newline, so the text begins with an empty line.
        Vector v = fp.getFunctions();

        for (int i = 0; i < v.size(); i++) {
            str += "\n" + //$NON-NLS-1$
                   ((ComplexFunction) v.get(i)).toString();
        }

        //and return it as a string
        SimpleNode node = new SimpleNode(str);

        return node;
    }
}
