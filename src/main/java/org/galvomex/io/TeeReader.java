package org.galvomex.io;

import java.io.FilterReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;

/**
* A reader class that implements a T-branch piping. In general it can be used in situations
* where one wants to track reader's content (as by piping it to a "drain" object) without
* altering nor deleting the content of reader's buffer.
*/
public class TeeReader extends FilterReader {

  /** The second output of the tee */
  OutputStream m_tee = null;

  /**
   * A null tee is replaced by a NullOutpStream, so m_tee is never null and read and close need no
   * null checks.
   */
  public TeeReader( Reader in, OutputStream tee ){
    super( in );
    if( tee == null ){
      m_tee = new NullOutpStream();
    }
    else{
      m_tee = tee;
    }
  }
  /** Reset the stream vars afresh */
  public void reInit( Reader in, OutputStream tee ){
    // The constructor's null-tee rule applies here too. The previous reader and tee are not
    // closed.
    this.in = in;
    if( tee == null ){
      m_tee = new NullOutpStream();
    }
    else{
      m_tee = tee;
    }
  }

  /** Return the reader used to construct the object */
  public Reader getReader(){
    return in;
  }

  /** Return the tee part */
  public OutputStream getTee(){
    return m_tee;
  }

  /** Reads an array of char's and copies them to the tee.
  * @param cbuf The array into which data is read
  * @param off Where in the array to put. Starts from 0.
  * @param len How much space in the array can be taken
  * @return The number of characters successfully read
  */
  public int read( char[] cbuf, int off, int len ) throws IOException {
    int i;
    if( cbuf == null ) throw new IOException("Null array");
    // At end of stream charsRead is -1, so the copy loop runs zero times and -1 is passed back
    // unchanged.
    int charsRead = in.read( cbuf, off, len );
    for( i = off ; i < off + charsRead ; ++i ){
      // Each char is written as a single byte through OutputStream.write(int), which keeps only
      // the low 8 bits.
      m_tee.write( cbuf[ i ] );
    }
    m_tee.flush();
    return charsRead;
  }

  /** Closes both streams */
  public void close() throws java.io.IOException {
    // If in.close() throws, the tee is not closed.
    in.close();
    m_tee.close();
  }
}
