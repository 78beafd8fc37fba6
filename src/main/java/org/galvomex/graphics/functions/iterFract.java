package org.galvomex.graphics.functions;

import java.io.FileNotFoundException;
import java.util.Vector;

import org.galvomex.algorithm.IterFractThread;
import org.galvomex.complex.ComplexFunction;
import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.GraphicsFunction;
import org.galvomex.complex.Transform;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsPanel;
import org.galvomex.graphics.GraphicsStore;
import org.galvomex.graphics.ModelFactory;
import org.galvomex.interpreter.SimpleNode;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.IterFractPlugIn;
import org.netlib.math.complex.Complex;

/**
 *
 *  The complex function 'iterFract' outputs an a attractor generated with
 *  arbitrary number of complex functions to the graphics store.
 *
 *  Result - index of graphics
 *
 *  Arguments:
 *  The number of arguments varies depending on the number of functions
 *  that appear in the formula.
 *  1) who owns graphics (index), if 0 - new graphics
 *  2) name of model (String). Value " " means that default model will be
 *     applied.
 *  3) complex function to plot, 0 parameter, probability
 *  4) first afhine transformation parameter
 *  5) second afhine transformation parameter
 *  6) third afhine transformation parameter
 *  Now return to 3) (++ i:=i+4) for the next function
 *
 */

public class iterFract extends GraphicsFunction {

    /**
     * default constructor
     */
      public iterFract() {
          numberOfArguments = -1;
      }

      /**
       * Parses an optional owner index and an optional model name, then groups of four arguments,
       * each group becoming one Transform.
       */
      public Complex invoke(Complex args[]) throws Exception {

        ComplexFunction f = null;
        Complex res = new Complex();
        IterFractPlugIn b = null;
        int argpos = 0;
        int index = 0;
        int width = 300;
        int height = 300;
        String name = null;
        Vector functions;
        Transform tr;
        IterFractThread mod;

        if (args == null || args.length == 0)
            return res;

        // Only a null name falls back to IterFractPlugIn, so a name set beforehand is kept.
        if (m_plugInName == null)
            m_plugInName = "IterFractPlugIn";

        try {
            f = ComplexHelper.ensureComplexFunction(args[argpos]);
        } catch (Exception e) {
                    // argument ownership
            }

        // If reading the index throws, the first argument is taken as the model name: index stays
        // 0 and argpos is not advanced.
        try {
            if (f == null) {
                index = (int)ComplexHelper.ensureComplex(args[argpos]).re;
                argpos++;
            } else
                if (f.numberOfArguments() == 0){
                    index = (int)f.invoke(null).re;
                    argpos++;
                }
        } catch(Exception e) {
            /*
             if this exception occurs, means that the first argument is the name
              of model and the assumption f == null was wrong.
              */
        }

        GraphicsPanel p;
        if (index == 0) {
            res.re = GraphicsStore.create();
            p = GraphicsStore.getAt((int)res.re);
        } else {
            p = GraphicsStore.getAt(index);
            res.re = index;
        }

        // The plug-in is set before the model is read, because the model is stored on it as
        // initialObject.
        b = (IterFractPlugIn)p.setPlugIn(m_plugInName);
        width = b.frameSize.width;
        height = b.frameSize.height;

        // A missing model file or a wrong model type still consumes the name argument. Any other
        // failure leaves argpos unchanged, so that argument is read as a function.
        try {
            name = ComplexHelper.ensureString(args[argpos]);
            b.initialObject = (DoublePoint[])ModelFactory.getModel(name);
            argpos++;
        } catch(FileNotFoundException e) {
            GalvomexIO.err.println("No model named " + name + " was found.");
            argpos++;
        } catch(ClassCastException e) {
            GalvomexIO.err.println("Couldn't instantiate proper model from: " + name);
            argpos++;
        } catch(Exception e) {
        }

        // Each group is function, complex, function, complex at argpos..argpos+3. Any failure,
        // including fewer than four arguments left, ends the loop.
        for(;;) {
            try {
                functions = new Vector();
                functions.add(ComplexHelper.ensureComplexFunction(args[argpos]));
                functions.add(ComplexHelper.ensureComplexFunction(args[argpos+2]));

                tr = new Transform(functions,
                                   ComplexHelper.ensureComplex(args[argpos+1]),
                                   ComplexHelper.ensureComplex(args[argpos+3]));

                mod = (IterFractThread)b.getAlgorithm();
                mod.setTransform(tr);

                // Registration is tried per argument; an argument that is not a SimpleNode is
                // skipped.
                for(int i = 0; i < 4; i++) {
                                try {
                                ((SimpleNode)args[argpos +i]).addChangeListener(p);
                                } catch(Exception e){}
                    }
                   // Example: (0, "m", f1, a1, g1, b1, f2, a2, g2, b2) gives index 0, the model at
                   // 1, and groups at 2..5 and 6..9; argpos 10 ends the loop.
                   argpos += 4;
            } catch(Exception e) {
                // no more functions to parse
                break;
            }

        }

        // No limits or size arguments are read, so the frame always takes the plug-in's frameSize.
        if (index == 0) {
            // new graphics...
            GraphicsStore.showAt((int)res.re,width,height);
        } else {
            // reuse old graphics...
            p.repaintPanelAfterPlugInChange();
            GraphicsStore.setSizeAt((int)res.re,width,height);
        }

        return res;
    }
}
