/*
 * Draws a planar figure and then repeatedly replaces every current shape with its images under a
 * set of coordinate transforms, drawing each new generation into the pixel buffer. applyAlgorithm
 * clears the buffer, draws the plug-in's initial polyline and makes it the only current shape. It
 * then calls step in a loop with a delay between calls. step maps every shape through each
 * transform, stores the results as the new m_currentPoints and draws them. Functions added by
 * setFunction are read as consecutive x/y pairs, so the order in which they are added defines the
 * transforms. After the loop, grid lines are drawn over the result.
 */
package org.galvomex.algorithm;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Iterator;
import java.util.Vector;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.plugin.TransformPlugIn;
import org.galvomex.utils.MathHelper;
import org.galvomex.utils.Utils;
import org.netlib.math.complex.Complex;

public class TransformThread extends BufImPntAlgThrd implements FunctionPlot {

  /**
   * Flat list of functions: entries 2k and 2k+1 are the x and y functions of transform k.
   */
  Vector m_functions = new Vector ();

  TransformPlugIn m_plugIn = null;

  /**
   * The current generation, one DoublePoint array per shape, each as long as the plug-in's initial
   * object.
   */
  Vector m_currentPoints = new Vector ();


  public TransformThread (GraphicsUser user, BehaviourPlugInAdapter plugIn) {

    super (user, plugIn);
    // The plug-in must be a TransformPlugIn, or this cast throws ClassCastException.
    m_plugIn = (TransformPlugIn) plugIn;
  }


  /////////////////////////////////////////////////////////////////////////////
  ////  overriden methods                                                    // 


  public void applyAlgorithm () {

    Graphics2D g = (Graphics2D) pixels.getGraphics(); 
    Complex xi = new Complex ();
    Dimension scDim = new Dimension (screenWidth, screenHeight);
    Point scPoint = new Point ();
    Point p1 = new Point (), p2 = new Point ();
    DoublePoint dPt = new DoublePoint ();
    Complex[] x = {xi};
    double meX = Double.MAX_VALUE, maX = Double.MIN_VALUE;

    // erase floor
    g.setColor (m_plugIn.backgroundColor);
    g.fillRect (0, 0, screenWidth, screenHeight);

    // With no initial object nothing is iterated; the graphics context is released before
    // returning.
    if (m_plugIn.initialObject == null || m_plugIn.initialObject.length == 0) { g.dispose (); return; }

     // init current points (first stage) - plot first object as initial stage
    g.setColor (m_plugIn.plotColor);
    // The initial object is drawn as an open polyline, joining each point to the next.
    Utils.planeToScreen (scDim, m_plugIn.upperLeft, m_plugIn.bottomRight, m_plugIn.initialObject[0], p1);

    for (int i = 1; i < m_plugIn.initialObject.length; ++i) {

      Utils.planeToScreen (scDim, m_plugIn.upperLeft, m_plugIn.bottomRight, m_plugIn.initialObject[i], p2);
      g.drawLine (p1.x, p1.y, p2.x, p2.y);
      p1.x = p2.x;
      p1.y = p2.y;
    }

    g.dispose ();

    m_currentPoints.removeAllElements ();
    // The initial object becomes the single shape of generation zero.
    m_currentPoints.add (m_plugIn.initialObject); 

    int steps = m_plugIn.steps;

    // In iterate mode the loop in practice runs until the thread is interrupted.
    if (m_plugIn.iterate) steps = Integer.MAX_VALUE;


    m_progressVar = 0;

    while (m_progressVar < steps && !isInterrupted ()) {

        try {

          step ();  

          // delay
          sleep (m_plugIn.delay_ms);

        } catch (InterruptedException e) {

          // Catching the exception clears the interrupted flag; setting it again makes the while
          // condition end the loop.
          interrupt ();

        } catch (Exception e) {

          GalvomexIO.err.println (e);
        }

      // Counted even when step throws, so in bounded mode a failing step cannot loop forever.
      m_progressVar++;
    }

    // display grid
    for (Iterator it = m_plugIn.m_gridCrossPoints.iterator (); it.hasNext (); ) 

      drawGridLines ((DoublePoint)(it.next ()));
  }


  /* Clean up from previous settings */
  public void cleanUp () { 

    m_currentPoints.removeAllElements ();
  }


  public void step () throws Exception  {

    Complex re = new Complex ();
    Complex im = new Complex ();
    Complex[] vals = {re, im};
    Complex[] x = new Complex[2];
    Vector transfFunction = new Vector ();

    // Integer division: with 5 functions there are 2 transforms and the fifth function is ignored.
    int stepSize = m_functions.size () / 2; // funcs per x & y co-ords 

    Vector newPoints = new Vector (); // all points on current level for all transforms 

    Dimension scDim = new Dimension (screenWidth, screenHeight);

    Point p1 = new Point (), p2 = new Point ();

    // current points
    for (int i = 0; i < m_currentPoints.size (); ++i) { // cols

      // (0,0) for shape for calculations
      DoublePoint initPt = ((DoublePoint[])(m_currentPoints.elementAt (i)))[0]; 


      // calc points for each transform
      for (int j = 0; j < stepSize; ++j) 

        newPoints.add (new DoublePoint[m_plugIn.initialObject.length]); 


      // all transforms for point n'th of row of current points
      for (int j = 0; j < m_plugIn.initialObject.length; ++j) { 

        // Each point is taken relative to the shape's first point, transformed, then shifted back,
        // so every transform acts around that anchor.
        DoublePoint tmpPoint = ((DoublePoint[])(m_currentPoints.elementAt (i)))[j]; 

        // shift to (0,0)
        tmpPoint = new DoublePoint (tmpPoint.x - initPt.x, tmpPoint.y - initPt.y); 

        re.re = tmpPoint.x; im.re = tmpPoint.y; 


        // Shape i yields its children at indices i*stepSize+k; with 2 transforms and 3 shapes,
        // shape 1's children land at 2 and 3, giving 6 shapes.
        for (int k = 0; k < stepSize; ++k) {  // transformations, each making separate new row

          // collect transform functions for current transformation
          transfFunction.add (m_functions.elementAt (k*2)); 
          transfFunction.add (m_functions.elementAt (k*2 + 1)); 

          MathHelper.transform (transfFunction, vals, x); 

          // shift back to (x,y) of initPt
          DoublePoint newPt = new DoublePoint (x[0].re + initPt.x, x[1].re + initPt.y); 

          ((DoublePoint[])(newPoints.elementAt (i*stepSize+k)))[j] = newPt;

          // Cleared so that the next transform again passes exactly its own x and y pair.
          transfFunction.removeAllElements ();
        }
      }
    }

    // assign new collection of points
    m_currentPoints = newPoints;

    Graphics2D g = (Graphics2D) pixels.getGraphics ();

    // Without replaceLast, earlier generations stay visible beneath the new one.
    if (m_plugIn.replaceLast) {

      // erase floor
      g.setColor (m_plugIn.backgroundColor);
      g.fillRect (0, 0, screenWidth, screenHeight);
    }

    g.setColor (m_plugIn.plotColor);

    for (int i = 0; i < m_currentPoints.size (); ++i) { // cols

      // (0,0) for shape for calculations
      DoublePoint initPt = ((DoublePoint[])(m_currentPoints.elementAt (i)))[0]; 

      // convert to scrPt
      Utils.planeToScreen (scDim, m_plugIn.upperLeft, m_plugIn.bottomRight, initPt, p1);

      // Drawing starts at index 1 because p1 already holds the shape's first point.
      for (int j = 1; j < m_plugIn.initialObject.length; ++j) { // rows ( new shapes for this level )

        DoublePoint tmpPoint = ((DoublePoint[])(m_currentPoints.elementAt (i)))[j];  
        
        Utils.planeToScreen (scDim, m_plugIn.upperLeft, m_plugIn.bottomRight, tmpPoint, p2);
        g.drawLine (p1.x, p1.y, p2.x, p2.y);
        p1.x = p2.x;
        p1.y = p2.y;
      }
    }

    g.dispose ();
  }


  /**
   * Call in pairs, x function then y function, for each transform.
   */
  public void setFunction (ComplexFunction function) {

    m_functions.add (function);
  }


  public Vector getFunctions () {

    return m_functions;
  }
}
