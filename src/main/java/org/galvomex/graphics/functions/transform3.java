/*
 * Creates or reuses a graphics panel running a Transform3PlugIn, loads a 3D model into it and
 * hands its Transform3Thread transforms built from the arguments. The arguments are read left to
 * right through the index idx: an optional panel number, then an optional model name, then groups
 * of six (function, value, function, value, function, value). Each complete group is passed in
 * turn to setTransform, and the panel is registered as change listener on that group's argument
 * nodes. The panel number, or the index of a newly created panel, is returned in the real part of
 * the result.
 */
package org.galvomex.graphics.functions;

import java.io.FileNotFoundException;
import java.util.Vector;

import org.galvomex.algorithm.Transform3Thread;
import org.galvomex.complex.ComplexFunction;
import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.GraphicsFunction;
import org.galvomex.complex.Transform;
import org.galvomex.graphics.GraphicsPanel;
import org.galvomex.graphics.GraphicsStore;
import org.galvomex.graphics.Model3D;
import org.galvomex.graphics.ModelFactory;
import org.galvomex.interpreter.SimpleNode;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.Transform3PlugIn;
import org.netlib.math.complex.Complex;

public class transform3 extends GraphicsFunction {

  public transform3() {
    numberOfArguments = -1;
  }

  public Complex invoke(Complex args[]) throws Exception {
    String modelName = null;
    ComplexFunction f1;
    Complex result = new Complex();
    int panel = 0;                              // panel to use

    int idx = 0;
    int width = 300, height = 300;
    boolean modelLoaded = false;
    GraphicsPanel gp;

    // With no arguments, the freshly constructed Complex is returned without creating or touching
    // any panel.
    if (args == null || args.length == 0) {
      return result;
    }

    // A name already held in the inherited m_plugInName is kept; the default applies only while it
    // is null.
    if (m_plugInName == null) {
      m_plugInName = "Transform3PlugIn";
    }

    // The first argument may be a function; if conversion fails, f1 stays null and the argument is
    // tried below as a plain number.
    try {
      f1 = ComplexHelper.ensureComplexFunction(args[idx]);
    }
    catch (Exception x) {
      f1 = null;
    }

    // A number, or a zero-argument function, in first place is taken as the panel number and
    // consumed; any failure leaves panel 0 and idx 0, so that argument is reread as the model
    // name.
    try {
      if (f1 == null) {
        panel = (int) ComplexHelper.ensureComplex(args[idx]).re;
        ++idx;
      }
      else if (f1.numberOfArguments() == 0) {
        panel = (int) f1.invoke(null).re;
        ++idx;
      }
    }
    catch (Exception x) {
    }

    // Panel 0 means a new panel is created, and its index becomes the returned value.
    if (panel == 0) {
      result.re = GraphicsStore.create();
      gp = GraphicsStore.getAt((int) result.re);
    }
    else {
      gp = GraphicsStore.getAt(panel);
      result.re = panel;
    }

    // The cast requires m_plugInName to name a Transform3PlugIn; any other plug-in makes this line
    // throw ClassCastException out of invoke.
    Transform3PlugIn tpi = (Transform3PlugIn) gp.setPlugIn(m_plugInName);
    width = tpi.frameSize.width;
    height = tpi.frameSize.height;

    // The model name is consumed on success, on a missing file or on a wrong model class; any
    // other failure, such as a non-string argument, leaves idx unchanged, so that argument is
    // reread as the first transform function.
    try {
      modelName = ComplexHelper.ensureString(args[idx]);
      tpi.m_model = (Model3D) ModelFactory.getModel(modelName);
      tpi.m_model.init();
      modelLoaded = true;
      ++idx;
    }
    catch (FileNotFoundException x) {
      GalvomexIO.err.println("No model named " + modelName + " was found.");
      ++idx;
    }
    catch (ClassCastException x) {
      GalvomexIO.err.println("Couldn't instantiate proper model from: "
                          + modelName);
      ++idx;
    }
    catch (Exception x) {
      // ignore
    }

    // Each transform takes six arguments: three functions, each followed by a value
    while (true) {
      // Any failure, including reading past the end of args, ends the loop, so a trailing group of
      // fewer than six is ignored. Example: panel, model and 12 more arguments give idx 2, 8, then
      // 14, where args[14] throws.
      try {
        Vector fv = new Vector();
        fv.add(ComplexHelper.ensureComplexFunction(args[idx]));
        fv.add(ComplexHelper.ensureComplexFunction(args[idx + 2]));
        fv.add(ComplexHelper.ensureComplexFunction(args[idx + 4]));
        Transform t = new Transform(fv,
                                    ComplexHelper.ensureComplex(args[idx + 1]),
                                    ComplexHelper.ensureComplex(args[idx + 3]),
                                    ComplexHelper.ensureComplex(args[idx + 5]
            )
        );
        ((Transform3Thread) tpi.getAlgorithm()).setTransform(t);

        // Only those of the six arguments that are SimpleNodes get the panel as listener; the
        // empty catch skips the rest.
        for (int i = 0; i < 6; ++i) {
          try {
            ( (SimpleNode) args[idx + i]).addChangeListener(gp);
          }
          catch (Exception x) {
          }
        }
        idx += 6;
      }
      catch (Exception x) {
        break;
      }
    }

    // Only after a model was loaded is the algorithm told of the change and asked to fill the
    // model.
    if (modelLoaded) {                          // Catch model changes
      ((Transform3Thread) tpi.getAlgorithm()).modelChanged();
      ((Transform3Thread) tpi.getAlgorithm()).fillModel();
    }

    // A new panel is shown at the plug-in's frame size; an existing one is repainted and resized
    // to it.
    if (panel == 0) {
      GraphicsStore.showAt((int) result.re, width, height);
    }
    else {
      gp.repaintPanelAfterPlugInChange();
      GraphicsStore.setSizeAt((int) result.re, width, height);
    }

    return result;
  }

}
