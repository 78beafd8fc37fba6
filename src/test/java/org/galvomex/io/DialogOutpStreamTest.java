package org.galvomex.io;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.swing.SwingUtilities;

import org.galvomex.interpreter.Galvomex;
import org.junit.After;
import org.junit.Test;

/** The interpreter's output sent to a DialogOutpStream reaches its panel; needs a display. */
public class DialogOutpStreamTest {

  @After
  public void release() {
    // Standard output is put back so later tests do not write into this test's dialog.
    GalvomexIO.setOutputStream( GalvomexIO.out, System.out );
  }

  @Test
  public void resultsReachThePanel() throws Exception {
    DialogOutpStream stream = new DialogOutpStream( "Output", true, false );
    GalvomexIO.setOutputStream( GalvomexIO.out, stream );
    new Galvomex( new StringReader( "1 + 2; \"é\";" ) ).Start();
    // Waiting on the event thread for an empty task lets text queued there before it reach the box
    // before the box is read.
    SwingUtilities.invokeAndWait( new Runnable() { public void run(){} } );
    assertEquals( "3.0 + 0.0i\n> é\n> ", stream.m_box.getText() );
    // the newest text is in sight
    assertEquals( stream.m_box.getText().length(), stream.m_box.getCaretPosition() );
  }
}
