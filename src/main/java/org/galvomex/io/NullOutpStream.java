/*
 * An output stream that discards every byte and ignores flush and close.
 */
package org.galvomex.io;

import java.io.OutputStream;

public class NullOutpStream extends OutputStream {
  
  public void write( int i ){}
  public void close(){}
  public void flush(){}
  
}
