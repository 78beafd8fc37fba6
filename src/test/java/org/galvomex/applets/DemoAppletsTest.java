/*
 * Runs the two demo applets outside a page and reads their output panels back as text. A stub
 * serves each applet the parameters a test puts in m_parameters. The tests drive the applets on
 * the event thread and poll until the expected output arrives. Each program's result appears in
 * the output panel followed by a "> " prompt. The second applet also runs what is typed into its
 * editable input box. The method run after each test clears the applet setting and the chosen plot
 * store, and points the output streams back at the console.
 */
package org.galvomex.applets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.galvomex.graphics.GraphicsStore;
import org.galvomex.io.GalvomexIO;
import org.galvomex.utils.GeneralSettings;
import org.junit.After;
import org.junit.Test;

/** The two applets run their parameters' programs into their output panels; needs a display. */
public class DemoAppletsTest {
  /**
   * JUnit makes a new instance for each test, so every test starts with no parameters. Names it
   * does not set reach the applet as null.
   */
  private HashMap m_parameters = new HashMap();

  @After
  public void leaveTheApplet() throws Exception {
    GeneralSettings.setInApplet( null );
    // the plot store is chosen for an applet or an application on first use
    Field store = GraphicsStore.class.getDeclaredField( "s_correctVersion" );
    // The field is private and static, so it is opened by reflection and set to null on the class
    // itself.
    store.setAccessible( true );
    store.set( null, null );
    // The out stream goes back to standard output; err and info go to standard error.
    GalvomexIO.setOutputStream( GalvomexIO.out, System.out );
    GalvomexIO.setOutputStream( GalvomexIO.err, System.err );
    GalvomexIO.setOutputStream( GalvomexIO.info, System.err );
  }

  /** Serves m_parameters to the applet as its page would. */
  private void host( Applet applet ) {
    // Only getParameter carries data. There is no document base, code base or applet context.
    applet.setStub( new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public String getParameter( String name ) { return ( String ) m_parameters.get( name ); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize( int width, int height ) {}
    } );
  }

  /** Runs a task on the event thread and waits for it and for what it queued there. */
  private static void onEventThread( Runnable task ) throws Exception {
    SwingUtilities.invokeAndWait( task );
    // This empty task is queued behind anything the first task queued with invokeLater. When it
    // returns, those tasks have run too.
    SwingUtilities.invokeAndWait( new Runnable() { public void run() {} } );
  }

  /** Finds the first component of the given class whose text is editable or not as given. */
  private static Component find( Container c, Class type, boolean editable ) {
    for ( int i = 0; i < c.getComponentCount(); i++ ) {
      Component k = c.getComponent( i );
      // A JTextArea matches only when its editability equals the flag, which tells the read-only
      // output from the editable input. Other types ignore the flag. The search goes depth first
      // in component order.
      if ( type.isInstance( k ) && ( !( k instanceof JTextArea ) || ( ( JTextArea ) k ).isEditable() == editable ) )
        return k;
      if ( k instanceof Container && ( k = find( ( Container ) k, type, editable ) ) != null )
        return k;
    }
    return null;
  }

  @Test
  public void demoApplet1RunsTheDemoOfTheButtonPressedOnce() throws Exception {
    m_parameters.put( "DemoCode1", "da = 6; da * 7;" );
    m_parameters.put( "DemoCode2", "da * 2;" );
    final DemoApplet1 applet = new DemoApplet1();
    host( applet );
    onEventThread( new Runnable() { public void run() { applet.init(); } } );
    JTextArea output = ( JTextArea ) find( applet.getContentPane(), JTextArea.class, false );
    // The first demo runs at init. Its code is echoed, then 6.0 is shown for the assignment, then
    // 42.0 + 0.0i after a prompt.
    assertEquals( "da = 6; da * 7;\n6.0\n> 42.0 + 0.0i\n> ", output.getText() );

    // The second child of the first radio button's parent is taken as the button for DemoCode2.
    final AbstractButton demo2 = ( AbstractButton ) find( applet.getContentPane(), JRadioButton.class, false ).getParent().getComponent( 1 );
    onEventThread( new Runnable() { public void run() { demo2.doClick(); } } );
    // The second demo runs in the same session, so da is still 6 and the output grows by the echo
    // and 12.0 + 0.0i.
    assertEquals( "da = 6; da * 7;\n6.0\n> 42.0 + 0.0i\n> da * 2;\n12.0 + 0.0i\n> ", output.getText() );
  }

  @Test
  public void demoApplet2RunsItsProgramThenWhatIsTyped() throws Exception {
    m_parameters.put( "GalvoMexProgram", "db = 5;\n" );
    final DemoApplet2 applet = new DemoApplet2();
    host( applet );
    onEventThread( new Runnable() { public void run() { applet.init(); applet.start(); } } );
    final JTextArea input = ( JTextArea ) find( applet.getContentPane(), JTextArea.class, true );
    JTextArea output = ( JTextArea ) find( applet.getContentPane(), JTextArea.class, false );
    // The program runs off the event thread, so the test polls up to 50 times at 100 ms each,
    // about 5 s in all. It sleeps on the event thread so that output updates queued there run
    // between checks.
    for ( int i = 0; i < 50 && !output.getText().equals( "5.0\n> " ); i++ )
      onEventThread( new Runnable() { public void run() { try { Thread.sleep( 100 ); } catch ( InterruptedException e ) {} } } );
    assertEquals( "5.0\n> ", output.getText() );

    // typed over the program, which stays selected
    onEventThread( new Runnable() { public void run() { input.replaceSelection( "db * 3;\n" ); } } );
    // The 15.0 comes from db * 3, with db = 5 kept from the program.
    for ( int i = 0; i < 50 && !output.getText().endsWith( "15.0 + 0.0i\n> " ); i++ )
      onEventThread( new Runnable() { public void run() { try { Thread.sleep( 100 ); } catch ( InterruptedException e ) {} } } );
    assertTrue( output.getText(), output.getText().endsWith( "> 15.0 + 0.0i\n> " ) );
  }

  @Test
  public void demoApplet2WaitsForTheLineBreakOfItsProgram() throws Exception {
    m_parameters.put( "GalvoMexProgram", "dc = 5;" );
    final DemoApplet2 applet = new DemoApplet2();
    host( applet );
    onEventThread( new Runnable() { public void run() { applet.init(); applet.start(); } } );
    final JTextArea input = ( JTextArea ) find( applet.getContentPane(), JTextArea.class, true );
    JTextArea output = ( JTextArea ) find( applet.getContentPane(), JTextArea.class, false );
    // This program has no line break, so it is expected to sit in the input box without running.
    for ( int i = 0; i < 50 && !input.getText().equals( "dc = 5;" ); i++ )
      Thread.sleep( 100 );
    Thread.sleep( 300 );
    onEventThread( new Runnable() { public void run() { input.append( "\n" ); } } );
    // Six characters is the length of "5.0\n> ", the output expected once the line break is typed.
    for ( int i = 0; i < 50 && output.getText().length() < 6; i++ )
      onEventThread( new Runnable() { public void run() { try { Thread.sleep( 100 ); } catch ( InterruptedException e ) {} } } );
    assertEquals( "5.0\n> ", output.getText() );
  }

  @Test
  public void demoApplet2TakesKeysAfterTheShownBracketIsErased() throws Exception {
    final DemoApplet2 applet = new DemoApplet2();
    host( applet );
    // keys reach only a box that is showing
    final JFrame frame = new JFrame();
    onEventThread( new Runnable() { public void run() { applet.init(); frame.add( applet ); frame.pack(); frame.setVisible( true ); } } );
    final JTextArea input = ( JTextArea ) find( applet.getContentPane(), JTextArea.class, true );
    onEventThread( new Runnable() { public void run() {
      input.setText( "(a" );
      // Typing ')' after "(a" is the key that shows the matching bracket.
      input.dispatchEvent( new KeyEvent( input, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ')' ) );
      // backspace while the matching '(' is shown selected
      SwingUtilities.invokeLater( new Runnable() { public void run() {
        // Because it is queued with invokeLater, the backspace is handled after whatever the typed
        // ')' queued.
        input.dispatchEvent( new KeyEvent( input, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b' ) );
      } } );
    } } );
    Thread.sleep( 300 );
    onEventThread( new Runnable() { public void run() {
      input.dispatchEvent( new KeyEvent( input, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'b' ) );
    } } );
    frame.dispose();
    // The backspace erased the '(' rather than the ')' just typed, and the later 'b' went in after
    // ')', giving "a)b".
    assertEquals( "a)b", input.getText() );
  }
}
