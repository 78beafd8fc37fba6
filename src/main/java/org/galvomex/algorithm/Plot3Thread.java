package org.galvomex.algorithm;

import org.galvomex.graphics.DoublePoint3D;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.graphics.Model3D;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.plugin.Plot3PlugIn;
import org.galvomex.utils.MathHelper;
import org.netlib.math.complex.Complex;

/**
 * Draws the space curve (x(t), y(t), z(t)) of its three functions, t going from the plug-in's
 * startValue to its endValue in steps as the 2-D parametric plot takes them.
 */
public class Plot3Thread extends Plot3DThread {

  /**
   * Field initializers run after super() returns, so m_plugIn is already set here.
   */
  Plot3PlugIn m_castedPlugIn = (Plot3PlugIn) m_plugIn;


  public Plot3Thread (GraphicsUser user, BehaviourPlugInAdapter plugIn) {

    super (user, plugIn);
  }


  /** Makes the model of the curve: one body. */
  public void fillModel () {

    double from = m_castedPlugIn.startValue, to = m_castedPlugIn.endValue;
    // The step count is the same as the 2-D plot's. Example: 0 to 6.28 with deltaDenominator 10
    // gives 64 points.
    int segments = Plot2Thread.segments (from, to, m_castedPlugIn.deltaDenominator);
    DoublePoint3D[] curve = new DoublePoint3D[segments + 1];
    Complex t = new Complex ();
    Complex[] tRef = {t};
    Complex[] xyz = new Complex[3];

    try {

      for (int i = 0; i <= segments; ++i) {

        // t is shared with tRef, so transform sees the new t.re.
        t.re = from + (to - from) * i / segments;
        MathHelper.transform (m_functions, tRef, xyz);
        // x, y and z follow the order in which the functions were set; only the real parts are
        // used.
        curve[i] = new DoublePoint3D (xyz[0].re, xyz[1].re, xyz[2].re);
      }

    } catch (Exception e) {

      GalvomexIO.err.println ("Exception in the graphics thread...");
      // On failure the previous model stays.
      return;
    }

    Model3D model = new Model3D ();
    model.m_vertices.add (curve);
    // The model is replaced whole; modelChanged then makes its projections and asks for new ones.
    m_plugIn.m_model = model;
    modelChanged ();
  }
}
