package org.galvomex.graphics.functions;

import org.galvomex.algorithm.FunctionPlot;
import org.galvomex.complex.ComplexFunction;
import org.galvomex.complex.ComplexFunctionException;
import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.Zero;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsPanel;
import org.galvomex.graphics.GraphicsStore;
import org.galvomex.interpreter.SimpleNode;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.netlib.math.complex.Complex;

/**
 *
 *  The complex function '_plot' outputs graphs of functions
 *  to the graphics store using the named plug-in.
 *
 *  Result - index of graphics
 *
 *  Arguments:
 *  0 - name of plug-in
 *  1 - who owns graphics (index), if 0 - new graphics (optional)
 *  then - functions to plot
 *  then - four limits (optional)
 *  then - width and height of frame (optional)
 */
public class _plot extends Zero {

    /**
     * default constructor
     */
    public _plot() {
        // Set to -1 because the owner index, limits and frame size are optional.
        numberOfArguments = -1;
    }

    /**
     * method plot
     * @param args arguments
     * @return the answer
     * @throws ComplexFunctionException
     */
    public Complex invoke(Complex args[]) throws ComplexFunctionException {
        Complex cp = new Complex();
        ComplexFunction f = null;
        FunctionPlot mod;
        Complex res = new Complex();
        BehaviourPlugInAdapter b = null;
        // Argument 0 is always the plug-in name, so scanning starts at 1.
        int argpos = 1;
        int index = 0;
        // These defaults are always replaced by the plug-in's frameSize before use.
        int width = 300;
        int height = 300;
        String name;
        GraphicsPanel p;

        if (args == null || args.length == 0)
            return res;

        name = ComplexHelper.ensureString(args[0]);

        if (args.length > 1) {
            try {

                // A non-function here is the owner index, and a zero-argument function is
                // evaluated to get it. Any other function is the first plot: index stays 0, argpos
                // stays 1 and a new graphics is created.
                try {
                    f = ComplexHelper.ensureComplexFunction(args[argpos]);
                }
                catch (Exception e) {
                        // argument ownership
                }
                if (f == null) {
                    cp = ComplexHelper.ensureComplex(args[argpos]);
                    index = (int)cp.re;
                    argpos++;
                } else
                    if (f.numberOfArguments() == 0){
                        index = (int)f.invoke(null).re;
                        argpos++;
                    }
            } catch(Exception e) {
                // Every failure is rethrown as ComplexFunctionException, carrying the original
                // class name and message.
                throw new ComplexFunctionException(e.getClass().getName()+ " " + e.getMessage());
            }

        }

        try {

            if (index == 0) {
                res.re = GraphicsStore.create();
                p = GraphicsStore.getAt((int)res.re);
            } else {
                p = GraphicsStore.getAt(index);
                res.re = index;
            }

            b = p.setPlugIn(name);
            width = b.frameSize.width;
            height = b.frameSize.height;

            // Reads functions until an argument is not a function; running past the end of the
            // array also ends the loop.
            for(;;) {
                try {
                    f = ComplexHelper.ensureComplexFunction(args[argpos]);
                }
                catch (Exception e) {
                        // no more functions to parse
                    break;
                }
                if (f == null)
                    break;

                ((SimpleNode)args[argpos]).addChangeListener(p);
                mod = (FunctionPlot)b.getAlgorithm();
                mod.setFunction(f);

                argpos++;
            }

            // fillModel runs once, after all functions are set. Limits are read only when four
            // arguments remain, and argpos++ is evaluated left to right, giving (x1,y1) and then
            // (x2,y2).
            b.getAlgorithm().fillModel();

            //limits
            if(argpos + 4 <= args.length) {

                // new limits
                b.setLimits(new DoublePoint(args[argpos++].re,
                                            args[argpos++].re),
                             new DoublePoint(args[argpos++].re,
                                             args[argpos++].re));
            }

             // new frame dimens
             if(argpos + 2 <= args.length) {
                 // Example: ("FunctionPlotPlugIn", 0, f, -1, 1, -1, 1, 400, 300) gives index 0, f
                 // at 2, limits at 3..6, width 400 and height 300.
                 width = (int)args[argpos++].re;
                 height = (int)args[argpos++].re;
             }

            // New graphics are shown; existing ones are repainted for the new plug-in and resized.
            if (index == 0) {
                // new graphics...
                GraphicsStore.showAt((int)res.re,width,height);
            } else {
                // reuse old graphics...
                p.repaintPanelAfterPlugInChange();
                GraphicsStore.setSizeAt((int)res.re,width,height);
            }

        } catch(Exception e) {
            // a window made by this call would never be shown, and the program would wait for it
            if (index == 0 && res.re > 0)
                GraphicsStore.remove(Integer.valueOf((int)res.re));
            throw new ComplexFunctionException(e.getClass().getName()+ " " + e.getMessage());
        }

        return res;
    }
}
