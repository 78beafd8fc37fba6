/*
 * Drives the interpreter's settings() statement and the SettingsEditor window it opens, then reads
 * the outcome back through debug() and GeneralSettings. Each test goes through edit, which finds
 * the showing editor among all windows and clicks its controls on the event thread. release
 * restores the output stream, the debug mode and the folder saved when the test instance was made.
 */
package org.galvomex.utils;

import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.galvomex.interpreter.Galvomex;
import org.galvomex.io.GalvomexIO;
import org.junit.After;
import org.junit.Test;

/** settings() opens the editor, whose OK applies the values and Cancel leaves them; needs a display. */
public class SettingsEditorTest {
  private ByteArrayOutputStream out = new ByteArrayOutputStream();
  /**
   * Read at construction so that release can put the folder back, whatever a test set it to.
   */
  private String m_path = GeneralSettings.getGalvomexPath();

  @After
  public void release() {
    GalvomexIO.setOutputStream( GalvomexIO.out, System.out );
    GeneralSettings.setDebugMode( false );
    GeneralSettings.setGalvomexPath( m_path );
  }

  private String run( String program ) throws Exception {
    out.reset();
    GalvomexIO.setOutputStream( GalvomexIO.out, out );
    new Galvomex( new StringReader( program ) ).Start();
    // The prompt is removed so that the text holds only the printed results.
    return out.toString().replace( GalvomexIO.PROMPT, "" );
  }

  /**
   * Opens the editor through settings(), ticks debug mode, enters a folder and presses the
   * button at the given place (0 OK, 1 Cancel); returns whether the editor is still shown.
   */
  private boolean edit( final int button ) throws Exception {
    // settings() prints a zero result; after it returns, the editor is the SettingsEditor window
    // that is showing.
    assertEquals( "0.0 + 0.0i\n", run( "settings();" ) );
    Window[] windows = Window.getWindows();
    SettingsEditor editor = null;
    for ( int i = 0; i < windows.length; i++ )
      if ( windows[ i ] instanceof SettingsEditor && windows[ i ].isShowing() )
        editor = ( SettingsEditor ) windows[ i ];
    final SettingsEditor e = editor;
    SwingUtilities.invokeAndWait( new Runnable() {
      public void run() {
        e.m_debugMode.doClick();
        // The folder is entered with spaces around it, and the OK test expects it back trimmed.
        e.m_galvomexPath.setText( " /tmp/gx " );
        ( ( JButton ) ( ( Container ) e.getContentPane().getComponent( 1 ) ).getComponent( button ) ).doClick();
      }
    } );
    return e.isShowing();
  }

  @Test
  public void okAppliesTheChangedSettings() throws Exception {
    assertEquals( false, edit( 0 ) );
    // debug() prints 1 once OK has turned debug mode on; after Cancel it still prints 0.
    assertEquals( "1.0 + 0.0i\n", run( "debug();" ) );
    assertEquals( "/tmp/gx" + File.separator + "settings", GeneralSettings.getSettingsPath() );
  }

  @Test
  public void cancelLeavesThem() throws Exception {
    assertEquals( false, edit( 1 ) );
    assertEquals( "0.0 + 0.0i\n", run( "debug();" ) );
    assertEquals( m_path, GeneralSettings.getGalvomexPath() );
  }
}
