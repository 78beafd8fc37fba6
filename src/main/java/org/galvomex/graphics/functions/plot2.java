package org.galvomex.graphics.functions;

import org.galvomex.algorithm.FunctionPlot;
import org.galvomex.complex.ComplexFunction;
import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.Zero;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsPanel;
import org.galvomex.graphics.GraphicsStore;
import org.galvomex.interpreter.SimpleNode;
import org.galvomex.plugin.Plot2PlugIn;
import org.netlib.math.complex.Complex;

/**
 *
 *  The complex function 'plot2' outputs a parametric graph of
 *  two functions to the graphics store.
 *
 *  Result - index of graphics
 *
 *  Arguments:
 *  0 - who owns graphics (index), if 0 - new graphics
 *  1 - first complex function to parametric plot
 *  2 - second complex function to parametric plot
 *  3 - start value of variable
 *  4 - end value of variable
 *  5 - first limit
 *  6 - second limit
 *  7 - third limit
 *  8 - fourth limit
 *  9 - width of frame
 *  10 - height of frame
 *
 */
public class plot2 extends Zero {

    public plot2() {
        numberOfArguments = -1;
    }

    /**
     * Nothing here is wrapped, so conversion and index errors reach the caller unchanged. Two
     * functions plus a start and an end value are required; limits and size are optional.
     */
    public Complex invoke(Complex args[]) throws Exception {

        ComplexFunction f = null;
        Plot2PlugIn mod = null;
        String name = "Plot2PlugIn";
        Complex res = new Complex();
        int argpos = 0;
        int index = 0;
        int width = 300;
        int height = 300;
        GraphicsPanel p;

        if (args == null || args.length == 0)
            return res;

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
            if (f.numberOfArguments() == 0) {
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
            mod = (Plot2PlugIn)p.setPlugIn(name);
            width = mod.frameSize.width;
            height = mod.frameSize.height;

            // Both function slots are required; an argument that is not a function throws here.
            for(int i = 0; i < 2; i++) {
                f = ComplexHelper.ensureComplexFunction(args[argpos]);
                ((SimpleNode)args[argpos]).addChangeListener(p);
                ((FunctionPlot)mod.getAlgorithm()).setFunction(f);
                argpos++;
            }

            // Start and end use only the real part; if either is missing, the array access throws.
            mod.setStartValue(ComplexHelper.ensureComplex(args[argpos++]).re);
            mod.setEndValue(ComplexHelper.ensureComplex(args[argpos++]).re);

            if(argpos + 4 <= args.length) {

                //new limits
                mod.setLimits(new
                              DoublePoint(args[argpos++].re, args[argpos++].re),
                              new DoublePoint(args[argpos++].re, args[argpos++].re));
            }

            // Example: (0, fx, fy, 0, 6.28, 300, 200) leaves argpos 5, skips limits because 9 > 7,
            // then sets width 300 and height 200.
            if(argpos + 2 <= args.length) {
                width = (int)args[argpos++].re;
                height = (int)args[argpos++].re;
            }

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
