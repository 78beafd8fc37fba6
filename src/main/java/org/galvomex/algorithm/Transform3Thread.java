package org.galvomex.algorithm;

import java.awt.Dimension;
import java.util.Vector;

import org.galvomex.complex.Transform;
import org.galvomex.graphics.DoublePoint3D;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.graphics.Model3D;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.plugin.Transform3PlugIn;
import org.galvomex.utils.MathHelper;
import org.netlib.math.complex.Complex;

public class Transform3Thread extends Plot3DThread implements TransformPlot {

  // Attributes

  Vector m_transforms = new Vector();

  DoublePoint3D[][] m_currentStage = null;

  boolean m_maxResolutionReached = false;

  DoublePoint3D[] m_transformedOffsets = null;

  Transform3PlugIn m_castedPlugIn = (Transform3PlugIn) m_plugIn;


  // ctor
  public Transform3Thread (GraphicsUser user, BehaviourPlugInAdapter plugIn) {

    super (user, plugIn);
  }


  /////////////////////////////////////////////////////////////////////////////
  ////  overriden methods                                                    // 


  public void modelChanged () {

    super.modelChanged ();

    // buffer original model
    try {
      // The clone is what cleanUp restores from; if cloning fails the error is only printed, and
      // later cleanUp calls reuse the previous copy or fail.
      m_castedPlugIn.m_initialModel = (Model3D) m_castedPlugIn.m_model.clone (); 

    } catch (Exception e) {

      GalvomexIO.err.println (e);
    }
 
    // first body
    m_currentStage = new DoublePoint3D[1][];
    m_currentStage[0] = (DoublePoint3D[]) m_plugIn.m_model.m_vertices.get (0); // 0th level

    m_transformedOffsets = initTransfOffsets ();
  }


  // order: apply transforms
  public void fillModel () {

    // cleanUp resets steps to 0, so the requested count is saved here and restored after it.
    int stepsNo = m_castedPlugIn.steps;

    cleanUp (); 

    m_castedPlugIn.steps = stepsNo; 

    // refresh tranformations ( mainly for trigonometric functions )
    //
    refreshTransforms (); 

    // make the desired stepsNo
    for (int i = 0; i < m_castedPlugIn.steps; ++i) {

      try {

        step ();
      
      } catch (Exception e) {

        GalvomexIO.err.println (e);
      }
    }

  	// Set after all steps so that recalculate rebuilds the projection even when no step succeeded.
  	m_anglesChanged = true;

    recalculate (); 
  }


  // order: apply transforms
  public void cleanUp () {


    try {
      m_castedPlugIn.m_model = (Model3D) m_castedPlugIn.m_initialModel.clone (); 

    } catch (Exception e) {

      GalvomexIO.err.println (e);
     }

    // first body
    m_currentStage = new DoublePoint3D[1][];

    // 0th level, fill with original object
    m_currentStage[0] = (DoublePoint3D[]) m_plugIn.m_model.m_vertices.get (0);

    // delete offsets
    m_transformedOffsets = initTransfOffsets ();

    m_castedPlugIn.steps = 0;

    m_anglesChanged = true;
  }


  // order: apply transforms
  public DoublePoint3D[] initTransfOffsets () {

    int stepSize = m_transforms.size ();

    // Starts with one offset per transform, matching the stepSize bodies the first step creates
    // from the single initial body.
    m_transformedOffsets = new DoublePoint3D[stepSize]; 

    // init
    for (int i = 0; i < stepSize; ++i) {

      Transform transform = (Transform) m_transforms.elementAt (i);
      m_transformedOffsets[i] = new DoublePoint3D (transform.m_xOff, transform.m_yOff, transform.m_zOff); 
    }

    return m_transformedOffsets;
  }


  // order: apply transforms
  public void refreshTransforms () {

    int stepSize = m_transforms.size ();

    for (int i = 0; i < stepSize; ++i)
      ((Transform)m_transforms.elementAt (i)).refresh ();
  }



  // data structure: Function vector consists of all second level's vectors,
  // that makes operations on 3D a bit harder

  public void step () throws Exception  {

    // With no model there is nothing to transform, and the stage and offsets stay unchanged.
    if (m_plugIn.m_model == null) return;

    Complex re = new Complex ();
    Complex im = new Complex ();
    Complex rd = new Complex ();
    Complex[] vals = {re, im, rd};
    Complex[] x = new Complex[3];

    Dimension scDim = new Dimension (screenWidth, screenHeight);

    DoublePoint3D tmpPoint = null;

    int ptsNo = ((DoublePoint3D[])m_plugIn.m_model.m_vertices.get (0)).length;
    int stepSize = m_transforms.size ();

    int ptsStage = m_currentStage.length; // points at n'th level, affected by all second level transforms

    // Each body of the current stage spawns one body per transform, so the stage grows by a factor
    // of stepSize per step: 1, then 3, then 9 bodies with three transforms.
    DoublePoint3D[][] newPoints = new DoublePoint3D[m_currentStage.length * stepSize][];

    for (int i = 0; i < ptsStage && !isInterrupted (); ++i) { 

      // (0,0) for shape for calculations
      DoublePoint3D initPt = m_currentStage[i][0];

      // calc points for each transform on previous level
      // seperately
      for (int k = 0; k < stepSize; ++k) { 

        newPoints[i*stepSize + k] = new DoublePoint3D[ptsNo]; 
      }

      // calc point on particular transform on previous level
      // point_i_k(x,y) = f(point_{i/stepSize}(x,y))
      for (int j = 0; j < ptsNo; ++j) {

        tmpPoint = m_currentStage[i][j];

        // Points are shifted so the body's first vertex sits at the origin; the transform then
        // acts on the shape's own geometry, and initPt is added back below.
        tmpPoint = new DoublePoint3D (tmpPoint.x - initPt.x, tmpPoint.y - initPt.y, tmpPoint.z - initPt.z); 

        re.re = tmpPoint.x; 
        im.re = tmpPoint.y; 
        rd.re = tmpPoint.z; 

        for (int k = 0; k < stepSize && (!isInterrupted ()); ++k) { 

          MathHelper.transform (((Transform)m_transforms.elementAt (k)).m_functions, vals, x); 

          // Offset index i*stepSize + k works only while m_transformedOffsets has one entry per
          // new body, which the offset update at the end of step keeps true.
          DoublePoint3D newPt = new DoublePoint3D (  x[0].re + m_transformedOffsets[i*stepSize + k].x + initPt.x, 
                                     x[1].re + m_transformedOffsets[i*stepSize  + k].y + initPt.y, 
                                     x[2].re + m_transformedOffsets[i*stepSize  + k].z + initPt.z); 

          newPoints[i*stepSize + k][j] = newPt;
        }
      }
    }

    // An interrupted step leaves the new level half filled, so the model and the stage stay as they are.
    if (isInterrupted ()) return;

    // With replaceLast only the newest level stays in the model; otherwise every level is appended
    // and kept.
    if (m_castedPlugIn.replaceLast) m_plugIn.m_model.m_vertices = new Vector ();

    // current level's points, (0,0)'s of new ones
    for (int i = 0; i < newPoints.length; ++i)
      m_plugIn.m_model.m_vertices.add (newPoints[i]); 

    // The model is re-initialised after its vertex list changes, before the view is flagged for
    // recalculation.
    m_plugIn.m_model.init ();
    m_anglesChanged = true;

    m_currentStage = newPoints;


    // update offsets

    DoublePoint3D[] newOffsets = new DoublePoint3D[stepSize * m_transformedOffsets.length];

    for (int i = 0; i < stepSize; ++i) {

      Transform transform =(Transform) m_transforms.elementAt (i);

      for (int j = 0; j < m_transformedOffsets.length; ++j) { 

        re.re = m_transformedOffsets[j].x; 
        im.re = m_transformedOffsets[j].y; 
        rd.re = m_transformedOffsets[j].z; 

        MathHelper.transform (transform.m_functions, vals, x); 

        DoublePoint3D nextPoint = new DoublePoint3D (x[0].re, x[1].re, x[2].re); 


        // set point
        newOffsets[i*m_transformedOffsets.length + j] = nextPoint;
      }
    } 

    // assign new collection of offsets
    m_transformedOffsets = newOffsets;

    GalvomexIO.info.println ("Transform3D - bodies: " + m_plugIn.m_model.m_transformedVertices.size ());

  }

  public void setTransform (Transform transform) {

    m_transforms.add (transform);
  }


  public Vector getTransforms () {

    return m_transforms;
  }


  public static class MaxResolutionReachedException extends Exception { 

    private final Transform3Thread thread;

    public MaxResolutionReachedException (Transform3Thread thread) { super (); this.thread = thread; }
  }
}
