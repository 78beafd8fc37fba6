package org.galvomex.graphics;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.galvomex.plugin.IterFractPlugIn;
import org.galvomex.utils.GeneralSettings;

/**
 * Reads the model files that the plug-ins write: "Save as 2D..." writes a DoublePoint[] with
 * XMLEncoder, "Save as 3D..." a Model3D.
 */
public class ModelFactory {

  /**
   * Returns the model in the file of that name, a relative name being taken from the Galvomex
   * path: a DoublePoint[] for a 2-D model, a Model3D for a 3-D one. A missing file gives a
   * FileNotFoundException.
   */
  public static Object getModel( String name ) throws Exception {
    File file = new File( name );
    if ( !file.isAbsolute() )
      file = new File( GeneralSettings.getGalvomexPath(), name );
    InputStream in = new BufferedInputStream( new FileInputStream( file ) );
    // One byte is peeked and the stream is rewound, so Model3D.readFromStream gets the file from
    // its start. Only a file starting with '<' is taken as XML; anything else, even an empty file,
    // goes to the 3-D reader.
    in.mark( 1 );
    boolean isXml = in.read() == '<';
    in.reset();
    if ( !isXml )
      return Model3D.readFromStream( in );
    // The peeking stream is closed here. isPointArrayXml is given the file rather than this
    // stream, and the decoder opens a fresh stream on it.
    in.close();
    // As for the plug-ins' "Load file...", the file is checked before XMLDecoder runs it.
    if ( !IterFractPlugIn.isPointArrayXml( file ) )
      throw new IOException( "Not a point list: " + name );
    XMLDecoder decoder = new XMLDecoder( new FileInputStream( file ) );
    try {
      return decoder.readObject();
    } finally {
      decoder.close();
    }
  }
}
