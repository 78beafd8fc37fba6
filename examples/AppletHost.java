import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Does an applet viewer's part for one applet: a frame, the parameters, a code base, init() and
 * start(). Usage:
 *   java -cp target/galvomex.jar AppletHost CLASS [name=value ...]
 * Each name=value is an applet parameter; codebase=URL gives the code base, else it is the
 * working folder.
 */
public class AppletHost implements AppletStub {
  private HashMap m_parameters = new HashMap();
  private URL m_codeBase;

  public static void main( String[] args ) throws Exception {
    AppletHost host = new AppletHost();
    // The first argument is the applet class, so parameters start at index 1. Each of them needs
    // an '='; without one, substring(0, -1) throws and the host stops.
    for ( int i = 1; i < args.length; i++ ) {
      int equals = args[ i ].indexOf( '=' );
      host.m_parameters.put( args[ i ].substring( 0, equals ), args[ i ].substring( equals + 1 ) );
    }
    String codeBase = host.getParameter( "codebase" );
    // The "codebase" entry stays among the parameters, so the applet can read it too. Without it,
    // the code base is the working folder as a file URL.
    host.m_codeBase = codeBase != null ? new URL( codeBase ) : new File( "" ).getAbsoluteFile().toURI().toURL();

    // At least one argument is required; with none, this throws.
    final String name = args[ 0 ];
    final Applet applet = ( Applet ) Class.forName( name ).getDeclaredConstructor().newInstance();
    applet.setStub( host );
    // the frame and the applet are Swing components, so they are handled on the event thread
    SwingUtilities.invokeAndWait( new Runnable() {
      public void run() {
        JFrame frame = new JFrame( name );
        frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        frame.getContentPane().add( applet );
        frame.setSize( 800, 600 );
        frame.setVisible( true );
        // init runs after the frame is shown, and validate afterwards lays out whatever init
        // added.
        applet.init();
        frame.validate();
        applet.start();
      }
    } );
  }

  public boolean isActive() {
    return true;
  }

  /**
   * There is no separate document, so the document base is the code base as well.
   */
  public URL getDocumentBase() {
    return m_codeBase;
  }

  public URL getCodeBase() {
    return m_codeBase;
  }

  public String getParameter( String name ) {
    return ( String ) m_parameters.get( name );
  }

  public AppletContext getAppletContext() {
    return null;
  }

  public void appletResize( int width, int height ) {
  }
}
