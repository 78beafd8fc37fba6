package org.galvomex.graphics.functions;

import org.galvomex.complex.ComplexFunctionException;
import org.galvomex.complex.GraphicsFunction;
import org.netlib.math.complex.Complex;

/**
 *  The complex function 'plot' outputs a graph of
 *  one-variable function to the graphics store.
 *
 *  Result - index of graphics
 *
 *  Arguments:
 *  0 - who owns graphics (index), if 0 - new graphics
 *  1 - complex function to plot
 *  2 - first limit
 *  3 - second limit
 *  4 - third limit
 *  5  - fourth limit
 *  6 - width of frame
 *  7 - height of frame
 *
 */

public class plot extends GraphicsFunction {

    /**
     * default constructor
     */
    public plot() {
        // Set to -1 because limits and frame size are optional.
        numberOfArguments = -1;
    }

    /**
     * method plot
     * @param args arguments
     * @return the answer
     * @throws ComplexFunctionException
     */
    public Complex invoke(Complex args[]) throws ComplexFunctionException {
        // Argument parsing is shared in doGraphics; only the plug-in name selects the function
        // graph.
        return doGraphics("FunctionPlotPlugIn", args);
    }
}
