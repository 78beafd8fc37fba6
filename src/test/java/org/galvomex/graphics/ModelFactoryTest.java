/*
 * Checks ModelFactory.getModel against files written into a temporary folder. A Model3D saved by
 * its own saveToStream and a DoublePoint array written with XMLEncoder come back as the same types
 * with equal contents. Files of other content raise IOException, and a missing path raises
 * FileNotFoundException.
 */
package org.galvomex.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The model files: what "Save as 3D..." and "Save as 2D..." write is read back by name, and
 * files that are no model are refused.
 */
public class ModelFactoryTest {
  /**
   * TemporaryFolder gives each test a fresh folder and deletes it afterwards.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File write( String name, String text ) throws Exception {
    File file = folder.newFile( name );
    FileWriter writer = new FileWriter( file );
    writer.write( text );
    writer.close();
    return file;
  }

  @Test
  public void aModelSavedIn3DIsReadBackByName() throws Exception {
    Model3D model = new Model3D();
    // The two vertex groups have different lengths and include a negative and a small fractional
    // coordinate, so the round trip must keep both the grouping and the values.
    model.m_vertices.add( new DoublePoint3D[] { new DoublePoint3D( 0, 0, 0 ), new DoublePoint3D( 1, -2.5, 1.0E-3 ) } );
    model.m_vertices.add( new DoublePoint3D[] { new DoublePoint3D( 3, 2, 1 ) } );
    File file = folder.newFile( "model3" );
    model.saveToStream( new FileOutputStream( file ) );
    Model3D read = ( Model3D ) ModelFactory.getModel( file.getPath() );
    assertEquals( 2, read.m_vertices.size() );
    for ( int i = 0; i < 2; i++ ) {
      assertEquals( Arrays.toString( ( Object[] ) model.m_vertices.get( i ) ), Arrays.toString( ( Object[] ) read.m_vertices.get( i ) ) );
      // Reading also fills m_transformedVertices with one array per group, of the same length as
      // that group.
      assertEquals( ( ( Object[] ) model.m_vertices.get( i ) ).length, ( ( Object[] ) read.m_transformedVertices.get( i ) ).length );
    }
  }

  @Test
  public void pointsSavedIn2DAreReadBackByName() throws Exception {
    DoublePoint[] points = { new DoublePoint( 0, 0 ), new DoublePoint( 0.5, -1 ) };
    File file = folder.newFile( "model2" );
    XMLEncoder encoder = new XMLEncoder( new FileOutputStream( file ) );
    encoder.writeObject( points );
    encoder.close();
    assertEquals( Arrays.toString( points ), Arrays.toString( ( DoublePoint[] ) ModelFactory.getModel( file.getPath() ) ) );
  }

  @Test
  public void filesThatAreNoModelAreRefused() throws Exception {
    // The first file asks XMLDecoder to call System.setProperty. The second is a line "Model3D"
    // followed by five numbers, and the third is three numbers with no header.
    String[][] files = {
        { "code", "<?xml version=\"1.0\"?><java class=\"java.beans.XMLDecoder\"><object class=\"java.lang.System\""
            + " method=\"setProperty\"><string>modelFactoryTest</string><string>ran</string></object></java>" },
        { "short", "Model3D\n0 0 0 1 1\n" },
        { "other", "0 0 0\n" } };
    for ( String[] text : files ) {
      try {
        ModelFactory.getModel( write( text[ 0 ], text[ 1 ] ).getPath() );
        fail( text[ 0 ] );
      } catch ( IOException e ) {
      }
    }
    // The property is still unset, so reading the first file made no call.
    assertNull( System.getProperty( "modelFactoryTest" ) );
    try {
      // FileNotFoundException is a subtype of IOException, and here it is caught by its own type.
      ModelFactory.getModel( new File( folder.getRoot(), "missing" ).getPath() );
      fail();
    } catch ( FileNotFoundException e ) {
    }
  }
}
