package org.galvomex.io;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The interpreter's output streams: out for results, err for errors, info for messages. Each
 * can be sent elsewhere, for example into an applet's output panel.
 */
public class GalvomexIO {

  /** A print stream whose target can be changed. */
  static class RedirectableStream extends PrintStream {
    RedirectableStream( OutputStream target ) {
      // autoflush: every println and byte array write reaches the target at once.
      super( target, true );
    }

    synchronized void redirect( OutputStream target ) {
      // Flushing first sends text still buffered for the old target to that target, not to the new
      // one.
      flush();
      out = target;
    }
  }

  public static final PrintStream out = new RedirectableStream( System.out );
  public static final PrintStream err = new RedirectableStream( System.err );
  /**
   * info shares System.err with err until one of them is redirected.
   */
  public static final PrintStream info = new RedirectableStream( System.err );

  public static final String PROMPT = "> ";

  public static void printPrompt() {
    out.print( PROMPT );
    out.flush();
  }

  /** Sends one of the streams above to target. */
  public static void setOutputStream( PrintStream stream, OutputStream target ) {
    ( ( RedirectableStream ) stream ).redirect( target );
  }
}
