package org.galvomex.algorithm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.DoublePoint3D;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.graphics.Model3D;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.plugin.Plot3DPlugIn;
import org.galvomex.utils.Utils;
import org.netlib.math.complex.Complex;

/**
 * Draws the plug-in's Model3D as seen under its view angles: the model is turned by xyAngleInRad
 * about the z axis, then looked at from xzAngleInRad away from the z axis (0 looks down on the
 * x-y plane). The projections are plane points, shown within the plug-in's limits; each segment
 * takes the colour of its height. The model that fillModel makes is the surface of each function
 * f(x, y) over the limits that the plug-in had when this thread was made (its defaults or saved
 * settings); limits set later only frame the view.
 */
public class Plot3DThread extends BufImPntAlgThrd implements FunctionPlot {

  // steps each way of the grid of a surface
  static final int GRID_STEPS = 20;

  /**
   * The surface functions, or in subclasses the curve's coordinate functions in the order they
   * were set.
   */
  Vector m_functions = new Vector();

  /** Same object as the superclass's plug-in, cast once */
  Plot3DPlugIn m_plugIn = null;

  /** Set when the projections must be computed again, after a turn or a change of the model */
  volatile boolean m_anglesChanged = true;

  // the lowest and highest z of the model, and the largest distance of a vertex from the origin
  double m_minZ, m_maxZ, m_radius;

  // the corners of the rectangle a surface covers
  DoublePoint m_surfaceUpperLeft, m_surfaceBottomRight;


  public Plot3DThread (GraphicsUser user, BehaviourPlugInAdapter plugIn) {

    super (user, plugIn);
    m_plugIn = (Plot3DPlugIn) plugIn;
    // These are copies, because the plug-in's limits are changed in place by zoom and autoScale,
    // and the surface must keep its own rectangle.
    m_surfaceUpperLeft = (DoublePoint) m_plugIn.upperLeft.clone ();
    m_surfaceBottomRight = (DoublePoint) m_plugIn.bottomRight.clone ();
  }


  public void applyAlgorithm () {

    Graphics2D g = (Graphics2D) pixels.getGraphics ();
    Dimension dim = new Dimension (screenWidth, screenHeight);
    Point p1 = new Point (), p2 = new Point ();

    g.setColor (m_plugIn.backgroundColor);
    g.fillRect (0, 0, screenWidth, screenHeight);

    // The flag is volatile, so a turn set from another thread is seen here.
    if (m_anglesChanged) recalculate ();

    // AutoScale shows the whole sphere the model can turn in, 5 % wider.
    if (m_plugIn.autoScale && m_radius > 0) {
      // This writes the plug-in's limits in place. Example: radius 2 gives x from -2.1 to 2.1, and
      // y from 2.1 at the top to -2.1 at the bottom.
      m_plugIn.upperLeft.x = m_plugIn.bottomRight.y = -1.05 * m_radius;
      m_plugIn.upperLeft.y = m_plugIn.bottomRight.x = 1.05 * m_radius;
    }

    Model3D model = m_plugIn.m_model;

    if (model != null) {

      Vector vertices = model.m_vertices, projections = model.m_transformedVertices;

      // Body i and projection i belong together; init keeps both lists the same length.
      for (int i = 0; i < projections.size () && !isInterrupted (); ++i) {

        DoublePoint3D[] body = (DoublePoint3D[]) vertices.get (i);
        DoublePoint[] projection = (DoublePoint[]) projections.get (i);

        Utils.planeToScreen (dim, m_plugIn.upperLeft, m_plugIn.bottomRight, projection[0], p1);

        // a body is an open polyline
        for (int j = 1; j < projection.length; ++j) {

          Utils.planeToScreen (dim, m_plugIn.upperLeft, m_plugIn.bottomRight, projection[j], p2);
          // A segment takes the colour of the mean height of its two ends.
          g.setColor (heightColor ((body[j - 1].z + body[j].z) / 2));
          g.drawLine (p1.x, p1.y, p2.x, p2.y);
          p1.setLocation (p2);
        }
      }
    }

    if (m_plugIn.printFunctionNames) {

      g.setColor (m_plugIn.gridColor);
      // Names are drawn one a line, 15 pixels apart, starting 20 pixels down.
      for (int i = 0; i < m_functions.size (); ++i)
        g.drawString (m_functions.get (i).toString (), 10, 20 + 15 * i);
    }

    g.dispose ();

    // drawGridLines takes its own Graphics, so the axes go on top of the model.
    if (m_plugIn.plotCoordSystem) drawGridLines (null);
  }


  /** The map colour of a height: the lowest z of the model gets the first, the highest the last. */
  Color heightColor (double z) {

    Color[] colors = m_plugIn.plotColors.m_mapColors;

    // A flat model, or one not measured yet, would divide by zero; it gets the first colour.
    if (m_maxZ <= m_minZ) return colors[0];
    // Example: heights 0 to 10 and five colours, so z = 5 gives index round(0.5 * 4) = 2. A mean
    // of two vertices lies between m_minZ and m_maxZ, which keeps the index in range.
    return colors[(int) Math.round ((z - m_minZ) / (m_maxZ - m_minZ) * (colors.length - 1))];
  }


  /** Writes into plane the projection of point under the plug-in's view angles. */
  void project (DoublePoint3D point, DoublePoint plane) {

    double xy = m_plugIn.xyAngleInRad, xz = m_plugIn.xzAngleInRad;
    // depth is the coordinate along the view after the turn about z; plane.x is the horizontal
    // one.
    double depth = point.x * Math.sin (xy) + point.y * Math.cos (xy);

    plane.x = point.x * Math.cos (xy) - point.y * Math.sin (xy);
    // With xz = 0, plane.y is depth and the view looks down on the x-y plane. With xz = pi/2,
    // plane.y is z, a side view.
    plane.y = depth * Math.cos (xz) + point.z * Math.sin (xz);
  }


  /** Projects every vertex of the model again, and finds its heights and its radius. */
  public void recalculate () {

    // The flag is cleared first, so a turn arriving during this pass sets it again and is taken up
    // at the next draw.
    m_anglesChanged = false;

    Model3D model = m_plugIn.m_model;

    if (model == null) return;

    // Starting from the extremes lets the first vertex set both heights.
    m_minZ = Double.MAX_VALUE;
    m_maxZ = -Double.MAX_VALUE;
    m_radius = 0;

    Vector projections = model.m_transformedVertices;

    for (int i = 0; i < projections.size (); ++i) {

      DoublePoint3D[] body = (DoublePoint3D[]) model.m_vertices.get (i);
      DoublePoint[] projection = (DoublePoint[]) projections.get (i);

      for (int j = 0; j < body.length; ++j) {

        project (body[j], projection[j]);
        m_minZ = Math.min (m_minZ, body[j].z);
        m_maxZ = Math.max (m_maxZ, body[j].z);
        // The radius is measured from the origin, not from the model's centre, because the model
        // turns about the origin.
        m_radius = Math.max (m_radius, Math.sqrt (body[j].x * body[j].x + body[j].y * body[j].y + body[j].z * body[j].z));
      }
    }
  }


  /** To be called when the plug-in's m_model has been replaced. */
  public void modelChanged () {

    // init must run before the next draw, so that each projection array again matches its body's
    // length.
    m_plugIn.m_model.init ();
    m_anglesChanged = true;
  }


  /** Turns the view by the angles given, as a drag does, and draws again. */
  public void changeViewAngles (double xyAngle, double xzAngle) {

    m_plugIn.xyAngleInRad += xyAngle;
    m_plugIn.xzAngleInRad += xzAngle;
    m_anglesChanged = true;
    owner.setCoordinates ();
  }


  public void fillModel () {

    // x runs from the left edge to the right one, and y from the bottom (bottomRight.y) up to the
    // top (upperLeft.y).
    fillSurface (m_surfaceUpperLeft.x, m_surfaceBottomRight.x, m_surfaceBottomRight.y, m_surfaceUpperLeft.y);
  }


  /**
   * Makes the model of the surfaces z = f(x, y) of the functions over the rectangle: for each
   * function, the grid lines at constant x and those at constant y.
   */
  protected void fillSurface (double startX, double endX, double startY, double endY) {

    Complex x = new Complex (), y = new Complex ();
    Complex[] xy = {x, y};
    Model3D model = new Model3D ();

    try {

      for (int k = 0; k < m_functions.size (); ++k) {

        // There are GRID_STEPS + 1 points each way, so 21 for 20 steps.
        DoublePoint3D[][] grid = new DoublePoint3D[GRID_STEPS + 1][GRID_STEPS + 1];

        for (int i = 0; i <= GRID_STEPS; ++i)
          for (int j = 0; j <= GRID_STEPS; ++j) {

            // x and y are changed in place; xy holds the same objects, so invoke sees the new
            // values.
            x.re = startX + (endX - startX) * i / GRID_STEPS;
            y.re = startY + (endY - startY) * j / GRID_STEPS;
            // The height is the real part of f only.
            grid[i][j] = new DoublePoint3D (x.re, y.re, ((ComplexFunction) m_functions.get (k)).invoke (xy).re);
          }

        for (int i = 0; i <= GRID_STEPS; ++i) {

          DoublePoint3D[] line = new DoublePoint3D[GRID_STEPS + 1];

          // grid[i] holds the points at constant x. Collecting grid[j][i] over j gives the line at
          // constant y, so each function adds 2 * 21 = 42 bodies.
          for (int j = 0; j <= GRID_STEPS; ++j) line[j] = grid[j][i];
          // The row array itself is stored, which is sound because bodies are never changed in
          // place.
          model.m_vertices.add (grid[i]);
          model.m_vertices.add (line);
        }
      }

    } catch (Exception e) {

      GalvomexIO.err.println ("Exception in the graphics thread...");
      // On failure the old model stays as it was, and the plug-in's model is not touched.
      return;
    }

    // The model is handed over only after every function has been evaluated.
    m_plugIn.m_model = model;
    modelChanged ();
  }


  /** A function or a setting the model was made of has changed. */
  public void subjectChanged () {

    fillModel ();
  }


  /** Draws the coordinate system: the axes through the origin, as far as 0.8 of half the view. */
  public void drawGridLines (DoublePoint ignored) {

    if (pixels == null) return;

    Dimension dim = new Dimension (screenWidth, screenHeight);
    // This is 0.8 of half the smaller side of the view. Example: a view 10 wide and 6 high gives
    // axes 2.4 long each way. It takes upperLeft.y to be above bottomRight.y.
    double length = 0.4 * Math.min (m_plugIn.bottomRight.x - m_plugIn.upperLeft.x, m_plugIn.upperLeft.y - m_plugIn.bottomRight.y);
    DoublePoint3D[] ends = {new DoublePoint3D (length, 0, 0), new DoublePoint3D (0, length, 0), new DoublePoint3D (0, 0, length)};
    String[] names = {"x", "y", "z"};
    DoublePoint plane = new DoublePoint ();
    Point p1 = new Point (), p2 = new Point ();
    Graphics2D g = (Graphics2D) pixels.getGraphics ();

    // The font grows with the height: 600 pixels give 16 points.
    g.setFont (new Font (g.getFont ().getName (), g.getFont ().getStyle (), 10 + (screenHeight / 100)));
    g.setColor (m_plugIn.gridColor);

    for (int i = 0; i < ends.length; ++i) {

      project (ends[i], plane);
      Utils.planeToScreen (dim, m_plugIn.upperLeft, m_plugIn.bottomRight, plane, p2);
      // Projection is linear, so negating the projected end gives the projected opposite end, and
      // each axis runs through the origin.
      plane.x = -plane.x;
      plane.y = -plane.y;
      Utils.planeToScreen (dim, m_plugIn.upperLeft, m_plugIn.bottomRight, plane, p1);
      g.drawLine (p1.x, p1.y, p2.x, p2.y);
      g.drawString (names[i], p2.x + 3, p2.y - 3);
    }

    g.dispose ();
  }


  public void setFunction (ComplexFunction function) {

    // The order of the calls is the order of the coordinates in Plot3Thread.
    m_functions.add (function);
  }


  public Vector getFunctions () {

    return m_functions;
  }
}
