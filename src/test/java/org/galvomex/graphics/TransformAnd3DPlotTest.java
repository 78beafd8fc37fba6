/*
 * Builds parametric, space-curve, surface and transform plots through interpreter programs. It
 * checks that each window's picture changes when a function it uses is redefined, when a command
 * is sent or when the mouse turns it. Every window that run returns is recorded and disposed after
 * the test, and each test is skipped without a display. picture waits for the algorithm thread to
 * settle before reading pixels, so comparing two calls compares finished drawings. Some tests also
 * read the 3-D model or fields of the plug-in directly.
 */
package org.galvomex.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.galvomex.interpreter.Galvomex;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.Plot3DPlugIn;
import org.galvomex.plugin.Plot3PlugIn;
import org.galvomex.plugin.TransformPlugIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The parametric, 3-D, surface and transform plots, each made by the interpreter: each picture
 * must change with the functions it is drawn from. They need a display (xvfb-run gives one).
 */
public class TransformAnd3DPlotTest {
  /**
   * Holds the model and polyline files that the load tests write; JUnit deletes it after each
   * test.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Windows opened in the current test, kept so that closeWindows can dispose them even when an
   * assertion fails.
   */
  private final List<GraphicsPanel> m_panels = new ArrayList<GraphicsPanel>();

  @Before
  public void needsDisplay() {
    assumeFalse( GraphicsEnvironment.isHeadless() );
  }

  @After
  public void closeWindows() {
    // getWindowAncestor finds the window holding the panel, and disposing it closes that window.
    for ( GraphicsPanel panel : m_panels )
      SwingUtilities.getWindowAncestor( panel ).dispose();
  }

  /** Runs statements; returns the window that the last one made, or null if it made none. */
  private GraphicsPanel run( String program ) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    GalvomexIO.setOutputStream( GalvomexIO.out, out );
    try {
      new Galvomex( new StringReader( program ) ).Start();
    } finally {
      GalvomexIO.setOutputStream( GalvomexIO.out, System.out );
    }
    String[] results = out.toString().split( "> " );
    // The last printed result is the window index; 0 means the statement made no window.
    int index = ( int ) Double.parseDouble( results[ results.length - 1 ].split( " " )[ 0 ] );
    if ( index == 0 )
      return null;
    // Recorded before it is returned so that closeWindows disposes it.
    m_panels.add( GraphicsStore.getAt( index ) );
    return GraphicsStore.getAt( index );
  }

  /** The pixels of the window's picture once its thread has been idle a while; never blank. */
  private int[] picture( GraphicsPanel panel ) throws Exception {
    int idle = 0;
    // Uses the same settling rule as the plot tests: five 50 ms rounds in a row with the panel at
    // its image size and the thread in state 1, giving up after 400 rounds.
    for ( int i = 0; i < 400 && idle < 5; i++ ) {
      Thread.sleep( 50 );
      boolean painted = panel.getSize().equals( panel.getImageSize() );
      idle = painted && panel.m_algorithmThread.getThreadState() == 1 ? idle + 1 : 0;
    }
    BufferedImage image = panel.m_algorithmThread.createImage();
    int[] pixels = image.getRGB( 0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth() );
    // A picture of a single colour means nothing was drawn, which would make the inequality checks
    // below pass or fail for the wrong reason.
    assertFalse( "blank picture", Arrays.stream( pixels ).allMatch( p -> p == pixels[ 0 ] ) );
    return pixels;
  }

  /** Redefining the function changes the picture of the window the program made. */
  private void assertRedrawnOnRedefinition( GraphicsPanel panel, String redefinition ) throws Exception {
    int[] before = picture( panel );
    run( redefinition );
    assertFalse( Arrays.equals( before, picture( panel ) ) );
  }

  /** The first body of the 3-D model the window shows. */
  private DoublePoint3D[] firstBody( GraphicsPanel panel ) {
    // The model keeps its bodies as a list of vertex arrays, and index 0 is the first one.
    return ( DoublePoint3D[] ) ( ( Plot3DPlugIn ) panel.getPlugIn() ).m_model.m_vertices.get( 0 );
  }

  private void key( GraphicsPanel panel, String command ) {
    // Delivers the action command straight to the plug-in's actionPerformed.
    panel.getPlugIn().actionPerformed( new ActionEvent( panel, ActionEvent.ACTION_PERFORMED, command ) );
  }

  @Test
  public void plot2DrawsTheCurve() throws Exception {
    assertRedrawnOnRedefinition( run( "p2x(t) = cos(t); p2y(t) = sin(t); plot2('p2x(t), 'p2y(t), 0, 6.3, -2, 2, 2, -2, 300, 300);" ),
        "p2y(t) = sin(t) / 2;" );
  }

  @Test
  public void plot3DrawsTheSpaceCurve() throws Exception {
    GraphicsPanel panel = run( "p3x(t) = cos(t); p3y(t) = sin(t); p3z(t) = t / 10;"
        + " plot3('p3x(t), 'p3y(t), 'p3z(t), 0, 12, -2, 2, 2, -2, 300, 300);" );
    // t from 0 to 12 in steps of a tenth
    assertEquals( 121, firstBody( panel ).length );
    assertEquals( 1.2, firstBody( panel )[ 120 ].z, 1e-9 );
    assertRedrawnOnRedefinition( panel, "p3z(t) = -t / 10;" );
    // changed settings make the model again, as the Settings... sheet changes them
    ( ( Plot3PlugIn ) panel.getPlugIn() ).deltaDenominator = 20;
    panel.getPlugIn().objectChanged();
    assertEquals( 241, firstBody( panel ).length );
    // This command goes through GraphicsPanelActionListener, and the test expects it to turn off
    // the coordinate system.
    new GraphicsPanelActionListener( panel ).actionPerformed( new ActionEvent( panel, 0, "Remove last grid mark" ) );
    assertFalse( ( ( Plot3PlugIn ) panel.getPlugIn() ).isPlotCoordSystem() );
  }

  @Test
  public void plot3fDrawsTheSurfaceOverItsRanges() throws Exception {
    GraphicsPanel panel = run( "p3f(x, y) = x * y; plot3f('p3f(x, y), -2, 2, -1, 1, 300, 300);" );
    // Vertex 0 is expected at x = -2 and vertex 20 at y = 1, the ends of the ranges given.
    assertEquals( -2, firstBody( panel )[ 0 ].x, 0 );
    assertEquals( 1, firstBody( panel )[ 20 ].y, 0 );
    assertRedrawnOnRedefinition( panel, "p3f(x, y) = x * x;" );
  }

  @Test
  public void plot3dDrawsTheSurfaceAndADragTurnsIt() throws Exception {
    GraphicsPanel panel = run( "p3d(x, y) = x * y; plot3d('p3d(x, y));" );
    assertRedrawnOnRedefinition( panel, "p3d(x, y) = x * x;" );
    int[] before = picture( panel );
    // Press and drag go straight to the plug-in's mouse handlers, and a 40 by 20 pixel drag must
    // change the view.
    panel.getPlugIn().mousePressed( new MouseEvent( panel, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 100, 100, 1, false, MouseEvent.BUTTON1 ) );
    panel.getPlugIn().mouseDragged( new MouseEvent( panel, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 140, 120, 1, false, MouseEvent.BUTTON1 ) );
    assertFalse( Arrays.equals( before, picture( panel ) ) );
  }

  @Test
  public void transformMapsThePolylineAtEachStep() throws Exception {
    GraphicsPanel panel = run( "tra(x, y) = 0.5 * x; trb(x, y) = y; transform('tra(x, y), 'trb(x, y), -1, 1, 1, -1, 300, 300);" );
    ( ( TransformPlugIn ) panel.getPlugIn() ).initialObject = new DoublePoint[] { new DoublePoint( 0, 0 ), new DoublePoint( 0.8, 0.8 ) };
    // VK_C shows the start polyline and VK_S applies a step, so the two pictures must differ.
    key( panel, "VK_C" );
    int[] polyline = picture( panel );
    key( panel, "VK_S" );
    int[] stepped = picture( panel );
    assertFalse( Arrays.equals( polyline, stepped ) );
    // Redefining trb flips y, so the same window must redraw differently.
    run( "trb(x, y) = -y;" );
    assertFalse( Arrays.equals( stepped, picture( panel ) ) );
  }

  @Test
  public void transform3StepsTheModelItLoadsAndClearBringsItBack() throws Exception {
    Model3D model = new Model3D();
    // One body of three vertices is saved in the model's own format so that transform3 can load
    // it.
    model.m_vertices.add( new DoublePoint3D[] { new DoublePoint3D( 0, 0, 0 ), new DoublePoint3D( 0.5, 0, 0 ), new DoublePoint3D( 0.5, 0.5, 0.5 ) } );
    File file = folder.newFile( "path3" );
    model.saveToStream( new FileOutputStream( file ) );
    GraphicsPanel panel = run( "t3f(x, y, z) = 0.5 * z; t3g(x, y, z) = y; t3o() = 0.2;"
        + " transform3(0, \"" + file.getPath() + "\", 't3f(x, y, z), 't3o(), 't3g(x, y, z), 't3o(), 't3g(x, z, y), 't3o());" );
    int[] loaded = picture( panel );
    key( panel, "VK_S" );
    int[] stepped = picture( panel );
    assertFalse( Arrays.equals( loaded, stepped ) );
    // Redefining a map after a step must change the picture again.
    run( "t3f(x, y, z) = -x;" );
    assertFalse( Arrays.equals( stepped, picture( panel ) ) );
    // Clearing must return exactly the loaded picture, pixel for pixel.
    key( panel, "VK_C" );
    assertArrayEquals( loaded, picture( panel ) );
  }

  @Test
  public void iterFractStepsTheModelItLoadsAndClearBringsItBack() throws Exception {
    File file = folder.newFile( "path2" );
    // The triangle is written with XMLEncoder as a DoublePoint array.
    XMLEncoder encoder = new XMLEncoder( new FileOutputStream( file ) );
    encoder.writeObject( new DoublePoint[] { new DoublePoint( -0.5, -0.5 ), new DoublePoint( 0.5, -0.5 ), new DoublePoint( 0, 0.5 ) } );
    encoder.close();
    GraphicsPanel panel = run( "iff(x, y) = x / 2; ifg(x, y) = y / 2; ifo() = 0.5;"
        + " iterFract(0, \"" + file.getPath() + "\", 'iff(x, y), 'ifo(), 'ifg(x, y), 'ifo(), 'iff(x, y), 'ifo(), 'ifg(x, y), 'ifo());" );
    int[] loaded = picture( panel );
    key( panel, "VK_S" );
    assertFalse( Arrays.equals( loaded, picture( panel ) ) );
    key( panel, "VK_C" );
    assertArrayEquals( loaded, picture( panel ) );
  }

  /**
   * Bounds the test in case the file chooser is never answered.
   */
  @Test( timeout = 30000 )
  public void saveAs3DWithoutAModelLeavesTheChosenFile() throws Exception {
    // the surface cannot be made for x > 0.5, so the window has no model
    GraphicsPanel panel = run( "nmf(x, y) = if x > 0.5 then sampledF(x) else x * y; plot3d('nmf(x, y));" );
    File file = folder.newFile( "kept" );
    Files.write( file.toPath(), "kept".getBytes() );
    // a file chooser that is shown chooses the file
    Thread user = new Thread( () -> {
      for ( int i = 0; i < 100; i++ ) {
        for ( Window w : Window.getWindows() )
          if ( w.isShowing() && w instanceof JDialog && ( ( JDialog ) w ).getContentPane().getComponent( 0 ) instanceof JFileChooser ) {
            JFileChooser chooser = ( JFileChooser ) ( ( JDialog ) w ).getContentPane().getComponent( 0 );
            SwingUtilities.invokeLater( () -> { chooser.setSelectedFile( file ); chooser.approveSelection(); } );
            return;
          }
        try {
          Thread.sleep( 50 );
        } catch ( InterruptedException e ) {
          return;
        }
      }
    } );
    user.start();
    key( panel, "Save as 3D..." );
    // Ends the helper if it is still polling once the command has returned.
    user.interrupt();
    // With no model to save, the chosen file must keep its contents.
    assertEquals( "kept", new String( Files.readAllBytes( file.toPath() ) ) );
  }
}
