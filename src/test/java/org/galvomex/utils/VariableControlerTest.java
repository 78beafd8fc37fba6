/*
 * Runs controlVar and closeControlers as Galvomex statements, with the interpreter's out and err
 * streams sent to buffers. showing then finds the VariableControler window among all windows, so a
 * test can type into it. One test edits a controlled variable and sees a function use the new
 * value. The other passes a function, no argument and a number, and checks for each error while no
 * window appears.
 */
package org.galvomex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.galvomex.interpreter.Galvomex;
import org.galvomex.io.GalvomexIO;
import org.junit.After;
import org.junit.Test;

/** controlVar and closeControlers, run as statements; needs a display. */
public class VariableControlerTest {
  private ByteArrayOutputStream out = new ByteArrayOutputStream();
  private ByteArrayOutputStream err = new ByteArrayOutputStream();

  @After
  public void release() {
    GalvomexIO.setOutputStream( GalvomexIO.out, System.out );
    // Both streams go back to the console so that later output is not lost in these buffers.
    GalvomexIO.setOutputStream( GalvomexIO.err, System.err );
  }

  /** Runs a program and returns its results, one a line. */
  private String run( String program ) throws Exception {
    out.reset();
    err.reset();
    GalvomexIO.setOutputStream( GalvomexIO.out, out );
    GalvomexIO.setOutputStream( GalvomexIO.err, err );
    new Galvomex( new StringReader( program ) ).Start();
    return out.toString().replace( GalvomexIO.PROMPT, "" );
  }

  /**
   * Returns the first showing controller, or null once every one has been closed.
   */
  private VariableControler showing() {
    Window[] windows = Window.getWindows();
    for ( int i = 0; i < windows.length; i++ )
      if ( windows[ i ] instanceof VariableControler && windows[ i ].isShowing() )
        return ( VariableControler ) windows[ i ];
    return null;
  }

  @Test
  public void aValueEnteredInTheWindowIsSeenByAFunction() throws Exception {
    // The four results are the assignment's 2, the definition's zero, vcf(1) = 2 * 1 and
    // controlVar's 1.
    assertEquals( "2.0\n0.0 + 0.0i\n2.0 + 0.0i\n1.0 + 0.0i\n", run( "vca = 2; vcf(x) = 'vca * x; vcf(1); controlVar('vca);" ) );
    // The value field is the content pane's second component, and it shows the variable's current
    // value.
    final JTextField field = ( JTextField ) showing().getContentPane().getComponent( 1 );
    assertEquals( "2.0", field.getText() );
    SwingUtilities.invokeAndWait( new Runnable() {
      public void run() {
        field.setText( "5" );
        // postActionEvent fires the field's action, as Enter would, and commits 5 to vca.
        field.postActionEvent();
      }
    } );
    // vcf(1) now gives 5 * 1; the first closeControlers prints 1 and the second prints 0 because
    // no controller is left.
    assertEquals( "5.0 + 0.0i\n1.0 + 0.0i\n0.0 + 0.0i\n", run( "vcf(1); closeControlers(); closeControlers();" ) );
    assertNull( showing() );
  }

  @Test
  public void onlyDefinedVariablesAreControlled() throws Exception {
    run( "vcg(x) = x; controlVar('vcg(x)); controlVar(); controlVar(3);" );
    String errors = err.toString();
    assertTrue( errors, errors.contains( "Can control only variables." ) );
    assertTrue( errors.contains( "controlVar needs the variables to control..." ) );
    assertTrue( errors.contains( "Argument not a DefinedFunction" ) );
    assertNull( showing() );
  }
}
