/*
 * Drives the interpreter with short programs that open plot windows, then checks the pictures and
 * limits those windows hold, along with the coordinate conversions and limit checks behind them.
 * Each graphics test runs a program and reads the new window's index from the printed result. It
 * then looks the panel up in GraphicsStore, waits for the algorithm thread to settle and inspects
 * the image, and a finally block closes the window by running closeWindow. Redefining a function
 * through the same helper is how a test asks an open window to redraw.
 */
package org.galvomex.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import org.galvomex.algorithm.JuliaThread;
import org.galvomex.algorithm.MandelbrotThread;
import org.galvomex.interpreter.Galvomex;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.utils.Utils;
import org.junit.Test;

/**
 * A plot made by the interpreter, and the rules of coordinates, limits and zoom that plots rest on.
 * The tests that open a window need a display (xvfb-run gives one).
 */
public class PlotTest {

  /** Runs statements and returns the index of the last window they made, read from the output. */
  private int run( String program ) throws Exception {
    // Output is captured only for this run; the finally block puts System.out back even when the
    // program throws, so later tests print normally.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    GalvomexIO.setOutputStream( GalvomexIO.out, out );
    try {
      new Galvomex( new StringReader( program ) ).Start();
    } finally {
      GalvomexIO.setOutputStream( GalvomexIO.out, System.out );
    }
    // Each result is followed by the prompt "> ", so the last piece is the last result: for "5.0 +
    // 0.0i\n> " the split gives "5.0 + 0.0i\n", its first word "5.0" and the index 5.
    String[] results = out.toString().split( "> " );
    return ( int ) Double.parseDouble( results[ results.length - 1 ].split( " " )[ 0 ] );
  }

  /**
   * Waits until the window has been painted at its size and its algorithm thread has been idle
   * for a while, and returns the thread's image.
   */
  private BufferedImage finishedImage( GraphicsPanel panel ) throws Exception {
    int idle = 0;
    // Polls every 50 ms for at most 400 rounds, about 20 seconds, and stops early after five
    // rounds in a row in which the panel has its image size and the thread reports state 1. Any
    // other round resets the count, so a short pause while drawing is not taken as finished. After
    // the last round the image is returned as it is.
    for ( int i = 0; i < 400 && idle < 5; i++ ) {
      Thread.sleep( 50 );
      boolean painted = panel.getSize().equals( panel.getImageSize() );
      idle = painted && panel.m_algorithmThread.getThreadState() == 1 ? idle + 1 : 0;
    }
    return panel.getPlugIn().getAlgorithm().createImage();
  }

  /** Tells whether the curve's colour is within a pixel of where the plane point is shown. */
  private boolean drawnAt( GraphicsPanel panel, BufferedImage image, double x, double y ) {
    // The plug-in's current limits are used, so the check follows any zoom or rescale that changed
    // them.
    BehaviourPlugInAdapter plugIn = panel.getPlugIn();
    Point p = new Point();
    Utils.planeToScreen( new Dimension( image.getWidth(), image.getHeight() ), plugIn.upperLeft, plugIn.bottomRight,
        new DoublePoint( x, y ), p );
    // Accepts blue anywhere in the 3 by 3 block around the mapped point, which absorbs rounding.
    // The point must map at least one pixel inside the image edges, or getRGB is asked for a pixel
    // outside it.
    for ( int dx = -1; dx <= 1; dx++ )
      for ( int dy = -1; dy <= 1; dy++ )
        if ( image.getRGB( p.x + dx, p.y + dy ) == Color.BLUE.getRGB() )
          return true;
    return false;
  }

  @Test
  public void plotDrawsTheFunctionAndDrawsAgainWhenItIsRedefined() throws Exception {
    assumeFalse( GraphicsEnvironment.isHeadless() );
    // Limits run from (-4, 2) to (4, -2) on a 300 by 200 image, and pt(1) = 0.5, so (1, 0.5) must
    // be blue while its mirror (1, -0.5) must not be.
    int index = run( "pt(x) = x / 2; plot('pt(x), -4, 2, 4, -2, 300, 200);" );
    GraphicsPanel panel = GraphicsStore.getAt( index );
    try {
      BufferedImage image = finishedImage( panel );
      assertTrue( drawnAt( panel, image, 1, 0.5 ) );
      assertFalse( drawnAt( panel, image, 1, -0.5 ) );
      // Only the function is redefined; the open window must pick up the new body and redraw,
      // moving the point to (1, -0.5).
      run( "pt(x) = -x / 2;" );
      image = finishedImage( panel );
      assertTrue( drawnAt( panel, image, 1, -0.5 ) );
      assertFalse( drawnAt( panel, image, 1, 0.5 ) );
    } finally {
      run( "closeWindow(" + index + ");" );
    }
  }

  @Test
  public void aPlotThatFailsLeavesNoWindowToWaitFor() throws Exception {
    assumeFalse( GraphicsEnvironment.isHeadless() );
    // Each plotting call takes the next index from s_counter even when it fails, so the counter
    // moves by three while no window stays under those keys.
    int last = GraphicsStore.s_counter;
    // The first plot gives an upper-left x of 4, right of a bottom-right x of -4, and plot2 and
    // plot3 get only one quoted function each. The final 0 gives run a number to parse.
    run( "pf(x) = sin(x); plot('pf(x), 4, 2, -4, -2); plot2('pf(x)); plot3('pf(x)); 0;" );
    assertEquals( last + 3, GraphicsStore.s_counter );
    for ( int key = last + 1; key <= GraphicsStore.s_counter; key++ )
      assertFalse( GraphicsStore.s_store.containsKey( key ) );
  }

  @Test
  public void plotMapFollowsTheExactOrbit() throws Exception {
    assumeFalse( GraphicsEnvironment.isHeadless() );
    // Limits run from x = 0 to 40 and from y = 1.1 down to -0.1, so each step index has its own
    // place on the x axis and every orbit value in [0, 1] fits in height.
    int index = run( "pm(x) = 3.9 * x * (1 - x); plotMap('pm(x), 0, 1.1, 40, -0.1, 400, 300);" );
    GraphicsPanel panel = GraphicsStore.getAt( index );
    try {
      BufferedImage image = finishedImage( panel );
      // The test expects the orbit to start at 0.5 and step i to be drawn at (i, x_i); step 1 is
      // 3.9 * 0.5 * 0.5 = 0.975. Recomputing the map in double here means all 39 steps must match
      // this exact sequence.
      double x = 0.5;
      for ( int i = 1; i < 40; i++ ) {
        x = 3.9 * x * ( 1 - x );
        assertTrue( "step " + i, drawnAt( panel, image, i, x ) );
      }
    } finally {
      run( "closeWindow(" + index + ");" );
    }
  }

  @Test
  public void cobwebAutoScaleOfAZeroFunctionKeepsTheLimits() throws Exception {
    assumeFalse( GraphicsEnvironment.isHeadless() );
    int index = run( "pc(x) = 0; cobweb('pc(x), -1, 1, 1, -1, 300, 200);" );
    GraphicsPanel panel = GraphicsStore.getAt( index );
    try {
      finishedImage( panel );
      // Auto-scaling is switched on directly, and then the redefinition makes the window redraw
      // and rescale.
      panel.getPlugIn().autoScale = true;
      run( "pc(x) = 0;" );
      finishedImage( panel );
      // A zero function has no height to scale to, so the y limits must stay at the given 1 and
      // -1.
      assertEquals( 1, panel.getPlugIn().upperLeft.y, 0 );
      assertEquals( -1, panel.getPlugIn().bottomRight.y, 0 );
    } finally {
      run( "closeWindow(" + index + ");" );
    }
  }

  @Test
  public void drawOvalMarksTheJuliaAndMandelbrotPictures() throws Exception {
    assumeFalse( GraphicsEnvironment.isHeadless() );
    int julia = run( "pj(z) = z^2 - 1; julia('pj(z), -2, 1.5, 2, -1.5, 200, 150);" );
    int mandelbrot = run( "pb(z, c) = z^2 + c; mandelbrot('pb(z, c), -2.2, 1.3, 0.8, -1.3, 200, 150);" );
    try {
      GraphicsPanel panel = GraphicsStore.getAt( julia );
      // The pixel is read from the finished picture before marking, so a change afterwards comes
      // from drawOval; each algorithm is cast to its own thread type to reach drawOval.
      int before = finishedImage( panel ).getRGB( 10, 20 );
      ( ( JuliaThread ) panel.getPlugIn().getAlgorithm() ).drawOval( 10, 10, 20, 20 );
      assertTrue( before != panel.getPlugIn().getAlgorithm().createImage().getRGB( 10, 20 ) );
      panel = GraphicsStore.getAt( mandelbrot );
      before = finishedImage( panel ).getRGB( 10, 20 );
      ( ( MandelbrotThread ) panel.getPlugIn().getAlgorithm() ).drawOval( 10, 10, 20, 20 );
      assertTrue( before != panel.getPlugIn().getAlgorithm().createImage().getRGB( 10, 20 ) );
    } finally {
      run( "closeWindow(" + julia + "); closeWindow(" + mandelbrot + ");" );
    }
  }

  /** Where the zoom marker ends for a drag to x: its height keeps the proportions of the image. */
  private Point markerEnd( Dimension size, Point start, int x ) {
    // The y span of the drag is the x span times height over width: for a 300 by 200 image, start
    // (75, 50) and x = 150 give (150 - 75) * 200 / 300 = 50, so the end is (150, 100).
    return new Point( x, ( int ) ( ( x - start.x ) * ( ( float ) size.height / ( float ) size.width ) ) + start.y );
  }

  @Test
  public void zoomEnlargesTheMarkedRegionOrShrinksTheViewIntoIt() throws Exception {
    assumeFalse( GraphicsEnvironment.isHeadless() );
    int index = run( "pz(x) = x; plot('pz(x), -4, 2, 4, -2, 300, 200);" );
    GraphicsPanel panel = GraphicsStore.getAt( index );
    try {
      finishedImage( panel );
      BehaviourPlugInAdapter plugIn = panel.getPlugIn();
      Dimension size = panel.getImageSize();
      Point start = new Point( size.width / 4, size.height / 4 );
      Point end = markerEnd( size, start, size.width / 2 );
      DoublePoint marked = new DoublePoint();
      // dragged right and down: the marked region becomes the view
      plugIn.setLimits( new DoublePoint( -4, 2 ), new DoublePoint( 4, -2 ) );
      panel.setInitialZoomMousePosition( start );
      // The mouse is 7 pixels below the proportional end, yet the zoom is expected to end at the
      // proportional point, so the marked region keeps the image's aspect.
      panel.drawZoomRegions( new Point( end.x, end.y + 7 ) );
      // The marked corners are converted with the limits before the zoom, since doZoom replaces
      // those limits.
      Utils.screenToPlane( size, plugIn.upperLeft, plugIn.bottomRight, start, marked );
      DoublePoint markedEnd = new DoublePoint();
      Utils.screenToPlane( size, plugIn.upperLeft, plugIn.bottomRight, end, markedEnd );
      panel.doZoom();
      assertEquals( marked.x, plugIn.upperLeft.x, 1e-9 );
      assertEquals( marked.y, plugIn.upperLeft.y, 1e-9 );
      assertEquals( markedEnd.x, plugIn.bottomRight.x, 1e-9 );
      assertEquals( markedEnd.y, plugIn.bottomRight.y, 1e-9 );
      finishedImage( panel );
      // dragged left and up: the old view fills the marked region of the new one
      plugIn.setLimits( new DoublePoint( -4, 2 ), new DoublePoint( 4, -2 ) );
      // This drag runs from the centre back to a quarter of the width, above and left of its
      // start.
      start = new Point( size.width / 2, size.height / 2 );
      end = markerEnd( size, start, size.width / 4 );
      panel.setInitialZoomMousePosition( start );
      panel.drawZoomRegions( new Point( end.x, end.y - 7 ) );
      panel.doZoom();
      // After this zoom, the point where the drag ended must map to the old upper-left (-4, 2),
      // and the start must map to the old bottom-right (4, -2).
      Utils.screenToPlane( size, plugIn.upperLeft, plugIn.bottomRight, end, marked );
      assertEquals( -4, marked.x, 1e-9 );
      assertEquals( 2, marked.y, 1e-9 );
      Utils.screenToPlane( size, plugIn.upperLeft, plugIn.bottomRight, start, marked );
      assertEquals( 4, marked.x, 1e-9 );
      assertEquals( -2, marked.y, 1e-9 );
    } finally {
      run( "closeWindow(" + index + ");" );
    }
  }

  @Test
  public void screenAndPlaneCoordinatesConvertBothWays() {
    // At 400 by 300 over a 4 by 3 plane, each pixel is 0.01 wide and high: (100, 250) gives x = -2
    // + 100 * 0.01 = -1 and y = 1.5 - 250 * 0.01 = -1.
    Dimension size = new Dimension( 400, 300 );
    DoublePoint upperLeft = new DoublePoint( -2, 1.5 );
    DoublePoint bottomRight = new DoublePoint( 2, -1.5 );
    DoublePoint plane = new DoublePoint();
    Utils.screenToPlane( size, upperLeft, bottomRight, new Point( 100, 250 ), plane );
    assertEquals( -1, plane.x, 1e-12 );
    assertEquals( -1, plane.y, 1e-12 );
    Point screen = new Point();
    Utils.planeToScreen( size, upperLeft, bottomRight, plane, screen );
    assertEquals( new Point( 100, 250 ), screen );
    // 0.004 is four tenths of a pixel from the centre, so it must still land on (200, 150).
    Utils.planeToScreen( size, upperLeft, bottomRight, new DoublePoint( 0.004, 0 ), screen );
    assertEquals( new Point( 200, 150 ), screen );
  }

  @Test
  public void limitsMustRunFromUpperLeftToBottomRight() throws Exception {
    BehaviourPlugInAdapter plugIn = new BehaviourPlugInAdapter();
    // setLimits must write into the existing point objects, not replace them, so a reference taken
    // earlier sees the new values.
    DoublePoint upperLeft = plugIn.upperLeft;
    plugIn.setLimits( new DoublePoint( -3, 2 ), new DoublePoint( 3, -2 ) );
    assertSame( upperLeft, plugIn.upperLeft );
    assertEquals( -3, upperLeft.x, 0 );
    // In order, these are x reversed, y reversed, equal x and equal y; each must be rejected.
    double[][] bad = { { 3, 2, -3, -2 }, { -3, -2, 3, 2 }, { 1, 2, 1, -2 }, { -3, 1, 3, 1 } };
    for ( double[] b : bad ) {
      try {
        plugIn.setLimits( new DoublePoint( b[ 0 ], b[ 1 ] ), new DoublePoint( b[ 2 ], b[ 3 ] ) );
        fail( "accepted " + java.util.Arrays.toString( b ) );
      } catch ( GraphicsException e ) {
        assertEquals( "Attempt to set bad coordinates...", e.getMessage() );
      }
      // A rejected call leaves the limits from the valid call above untouched.
      assertEquals( 3, plugIn.bottomRight.x, 0 );
      assertEquals( -2, plugIn.bottomRight.y, 0 );
    }
  }
}
