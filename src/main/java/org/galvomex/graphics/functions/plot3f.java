package org.galvomex.graphics.functions;

import org.galvomex.algorithm.FunctionPlot;
import org.galvomex.algorithm.Plot3FThread;
import org.galvomex.complex.ComplexFunction;
import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.Zero;
import org.galvomex.graphics.GraphicsPanel;
import org.galvomex.graphics.GraphicsStore;
import org.galvomex.interpreter.SimpleNode;
import org.galvomex.plugin.Plot3FPlugIn;
import org.netlib.math.complex.Complex;

/**
 *  The complex function 'plot3f' outputs a graph of
 *  two-variable function to the graphics store.
 *
 *  Result - index of graphics
 *
 *  Arguments:
 *  0 - who owns graphics (index), if 0 - new graphics
 *  1 - function for plot (real valued function of two complex variables)
 *  2 - first limit
 *  3 - second limit
 *  4 - third limit
 *  5 - fourth limit
 *  6 - width of frame
 *  7 - height of frame
 *
 */
public class plot3f extends Zero {

    public plot3f() {
        numberOfArguments = -1;
    }
       /**
        * Exactly one function is required; limits and size are optional. Errors propagate
        * unwrapped.
        */
       public Complex invoke(Complex args[]) throws Exception {

        ComplexFunction f = null;
        String name = "Plot3FPlugIn";
        Complex res = new Complex();
        int argpos = 0;
        int index = 0;
        int width = 300;
        int height = 300;
        GraphicsPanel p;
        Plot3FPlugIn b;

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
            b = (Plot3FPlugIn)p.setPlugIn(name);
            width = b.frameSize.width;
            height = b.frameSize.height;

            // The loop runs once; an argument that is not a function throws here.
            for(int i = 0; i < 1; i++) {
                f = ComplexHelper.ensureComplexFunction(args[argpos]);
                ((SimpleNode)args[argpos]).addChangeListener(p);
                ((FunctionPlot)b.getAlgorithm()).setFunction(f);
                argpos++;
            }

            // Limits are set one axis bound at a time, in the order start x, end x, start y, end y.
            if(argpos + 4 <= args.length) {
                //frame limits
                b.setStartX(ComplexHelper.ensureComplex(args[argpos++]).re);
                b.setEndX(ComplexHelper.ensureComplex(args[argpos++]).re);
                b.setStartY(ComplexHelper.ensureComplex(args[argpos++]).re);
                b.setEndY(ComplexHelper.ensureComplex(args[argpos++]).re);
            }

            ((Plot3FThread)b.getAlgorithm()).fillModel();

            // Example: (0, f, -2, 2, -1, 1, 500, 400) sets x from -2 to 2, y from -1 to 1, width 500
            // and height 400.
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
