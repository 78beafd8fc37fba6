package org.galvomex.graphics.functions;

import org.galvomex.algorithm.FunctionPlot;
import org.galvomex.algorithm.Plot3Thread;
import org.galvomex.complex.ComplexFunction;
import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.GraphicsFunction;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsPanel;
import org.galvomex.graphics.GraphicsStore;
import org.galvomex.interpreter.SimpleNode;
import org.galvomex.plugin.Plot3PlugIn;
import org.netlib.math.complex.Complex;

/**
 *  The complex function 'plot3' outputs a graph of
 *  two-variable parametric function to the graphics store.
 *
 *  Result - index of graphics
 *
 *  Arguments:
 *  0 - who owns graphics (index), if 0 - new graphics
 *  1 - first complex function to parametric plot
 *  2 - second complex function to parametric plot
 *  3 - third complex function to parametric plot
 *  4 - start value of parameter
 *  5 - end value of parameter
 *  6 - first limit
 *  7 - second limit
 *  8 - third limit
 *  9 - fourth limit
 *  10 - width of frame
 *  11 - height of frame
 *
 */

public class plot3 extends GraphicsFunction {

    public plot3() {
        numberOfArguments = -1;
    }

    /**
     * Three functions plus a start and an end value are required; limits and size are optional.
     * Errors propagate unwrapped.
     */
    public Complex invoke(Complex args[]) throws Exception {

        ComplexFunction f = null;
        Complex res = new Complex();
        int argpos = 0;
        int index = 0;
        int width = 300;
        int height = 300;
        GraphicsPanel p;
        Plot3PlugIn b;

        if (args == null || args.length == 0)
            return res;

        // Only a null name falls back to Plot3PlugIn, so a name set beforehand is kept.
        if (m_plugInName == null)
            m_plugInName = "Plot3PlugIn";

        try {
            f = ComplexHelper.ensureComplexFunction(args[argpos]);
        } catch (Exception e) {
                    // argument of ownership
        }

        // A non-function first argument is the owner index; a zero-argument function is evaluated
        // to get it.
        if (f == null) {
            index = (int)ComplexHelper.ensureComplex(args[argpos]).re;
            argpos++;
        } else
            if (f.numberOfArguments() == 0){
                index = (int)f.invoke(null).re;
                argpos++;
            }

        if (index == 0) {
            res.re = GraphicsStore.create();
            p = GraphicsStore.getAt((int)res.re);
        } else {
            p = GraphicsStore.getAt(index);
            res.re = index;
        }

        try {
            b = (Plot3PlugIn)p.setPlugIn(m_plugInName);
            width = b.frameSize.width;
            height = b.frameSize.height;

            // All three function slots are required; an argument that is not a function throws here.
            for(int i = 0; i < 3; i++) {
                f = ComplexHelper.ensureComplexFunction(args[argpos]);
                ((SimpleNode)args[argpos]).addChangeListener(p);
                ((FunctionPlot)b.getAlgorithm()).setFunction(f);
                argpos++;
            }

            // Start and end use only the real part; the model is filled once they are set.
            b.setStartValue(ComplexHelper.ensureComplex(args[argpos++]).re);
            b.setEndValue(ComplexHelper.ensureComplex(args[argpos++]).re);

            ((Plot3Thread)b.getAlgorithm()).fillModel();

            if(argpos + 4 <= args.length) {

                //new limits
                        b.setLimits(new
                                DoublePoint(args[argpos++].re, args[argpos++].re),
                            new DoublePoint(args[argpos++].re, args[argpos++].re));
            }

            // Example: (0, fx, fy, fz, 0, 1, -1, 1, -1, 1) leaves argpos 6; the limits use indices
            // 6..9, and no size is given.
            if(argpos + 2 <= args.length) {
                // frame dimens
                width = (int)args[argpos++].re;
                height = (int)args[argpos++].re;
            }

            // New graphics are shown; existing ones are repainted for the new plug-in and resized.
            if (index == 0) {
                GraphicsStore.showAt((int)res.re,width,height);
            } else {
                p.repaintPanelAfterPlugInChange();
                GraphicsStore.setSizeAt((int)res.re,width,height);
            }
        } catch(Exception e) {
            // a window made by this call would never be shown, and the program would wait for it
            if (index == 0)
                GraphicsStore.remove(Integer.valueOf((int)res.re));
            throw e;
        }

     return res;
    }
}
