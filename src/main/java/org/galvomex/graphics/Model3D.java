package org.galvomex.graphics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A model of space: bodies, each an open polyline of DoublePoint3D vertices, and the projection
 * of each body on the view plane. It is saved as text: the line "Model3D", then a line a body
 * with x, y and z of each of its vertices.
 */
public class Model3D implements Cloneable {
  private static final String HEADER = "Model3D";

  /** The bodies, each a DoublePoint3D[]. A body is replaced, never changed in place. */
  public Vector m_vertices = new Vector();

  /** The projections of the bodies, each a DoublePoint[] as long as its body; see init(). */
  public Vector m_transformedVertices = new Vector();

  /** Makes room for the projections; to be called whenever the bodies have changed. */
  public void init() {
    // The list is built aside and put in place with one assignment, so code holding the old list
    // still has a complete one.
    Vector projections = new Vector();
    for ( int i = 0; i < m_vertices.size(); i++ ) {
      // Each projection is as long as its body, as the drawing loop relies on.
      DoublePoint[] projection = new DoublePoint[ ( ( DoublePoint3D[] ) m_vertices.get( i ) ).length ];
      for ( int j = 0; j < projection.length; j++ )
        projection[ j ] = new DoublePoint();
      projections.add( projection );
    }
    m_transformedVertices = projections;
  }

  /** A copy whose list of bodies can change without changing this one's. */
  public Object clone() throws CloneNotSupportedException {
    Model3D model = ( Model3D ) super.clone();
    // The new Vector shares the body arrays, which is sound because bodies are replaced, never
    // changed. The projections are made anew.
    model.m_vertices = new Vector( m_vertices );
    model.init();
    return model;
  }

  /** Reads a model that saveToStream wrote, and closes the stream. */
  public static Model3D readFromStream( InputStream in ) throws IOException {
    Model3D model = new Model3D();
    // Both reading and writing use UTF-8.
    BufferedReader reader = new BufferedReader( new InputStreamReader( in, "UTF-8" ) );
    try {
      // An empty stream reads null here and is refused as well.
      if ( !HEADER.equals( reader.readLine() ) )
        throw new IOException( "Not a 3-D model" );
      for ( String line = reader.readLine(); line != null; line = reader.readLine() ) {
        StringTokenizer numbers = new StringTokenizer( line );
        if ( numbers.countTokens() % 3 != 0 )
          throw new IOException( "A vertex lacks a coordinate: " + line );
        DoublePoint3D[] body = new DoublePoint3D[ numbers.countTokens() / 3 ];
        for ( int j = 0; j < body.length; j++ )
          body[ j ] = new DoublePoint3D( Double.parseDouble( numbers.nextToken() ),
                                         Double.parseDouble( numbers.nextToken() ),
                                         Double.parseDouble( numbers.nextToken() ) );
        // A blank line has zero tokens, passes the check, and is skipped rather than becoming an
        // empty body. Example: "0 0 0 1 1 1" gives one body of two vertices.
        if ( body.length > 0 )
          model.m_vertices.add( body );
      }
    } finally {
      reader.close();
    }
    // The projections must match the bodies that were read.
    model.init();
    return model;
  }

  /** Writes the bodies, and closes the stream. */
  public void saveToStream( OutputStream out ) throws IOException {
    PrintWriter writer = new PrintWriter( new OutputStreamWriter( out, "UTF-8" ) );
    writer.println( HEADER );
    for ( int i = 0; i < m_vertices.size(); i++ ) {
      DoublePoint3D[] body = ( DoublePoint3D[] ) m_vertices.get( i );
      for ( int j = 0; j < body.length; j++ )
        writer.print( ( j > 0 ? " " : "" ) + body[ j ].x + " " + body[ j ].y + " " + body[ j ].z );
      writer.println();
    }
    writer.close();
    // PrintWriter keeps I/O errors to itself; checkError is the only way they are reported.
    if ( writer.checkError() )
      throw new IOException( "The model could not be written" );
  }
}
