package org.galvomex.utils;

import java.awt.Dimension;
import java.awt.Point;
import java.io.FileReader;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.galvomex.graphics.DoublePoint;
import org.galvomex.interpreter.Galvomex;

/**
 * Helpers shared by the interpreter and the plot windows.
 */
public class Utils {

  /** The text that info() prints. */
  public static final String license =
      "Galvomex: an interpreter for expressions over complex numbers, with plot windows.\n"
      + "It comes with no warranty of any kind.";

  /** Returns a key that map maps to value, or null. */
  public static Object getMapKeyOf( Map map, Object value ) {
    // Scans every entry, so the cost grows with the size of the map. When several keys hold the
    // value, the first in iteration order wins. value must not be null, since equals is called on
    // it.
    for ( Iterator i = map.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry e = ( Map.Entry ) i.next();
      if ( value.equals( e.getValue() ) )
        return e.getKey();
    }
    return null;
  }

  /** Runs the statements of a file. */
  public static void loadFile( String fileName ) throws Exception {
    FileReader reader = new FileReader( fileName );
    try {
      new Galvomex( reader ).Start();
    } finally {
      // The reader is closed whether Start returns or throws.
      reader.close();
    }
  }

  /**
   * Writes into plane the point of the plane shown at screen, for a picture of the given size
   * that shows upperLeft to bottomRight.
   */
  public static void screenToPlane( Dimension size, DoublePoint upperLeft, DoublePoint bottomRight,
                                    Point screen, DoublePoint plane ) {
    // Example: width 200, upperLeft.x -1, bottomRight.x 1 and screen.x 50 give -1 + 50 * 2 / 200 =
    // -0.5.
    double x = upperLeft.x + screen.x * ( bottomRight.x - upperLeft.x ) / size.width;
    double y = upperLeft.y + screen.y * ( bottomRight.y - upperLeft.y ) / size.height;
    plane.x = x;
    plane.y = y;
  }

  /** The inverse of screenToPlane: writes into screen the pixel that shows plane. */
  public static void planeToScreen( Dimension size, DoublePoint upperLeft, DoublePoint bottomRight,
                                    DoublePoint plane, Point screen ) {
    // Rounds to the nearest pixel. The example of screenToPlane maps -0.5 back to 50.
    screen.x = ( int ) Math.round( ( plane.x - upperLeft.x ) * size.width / ( bottomRight.x - upperLeft.x ) );
    screen.y = ( int ) Math.round( ( plane.y - upperLeft.y ) * size.height / ( bottomRight.y - upperLeft.y ) );
  }

  /** Cuts a number's text to at most digits digits after the point, keeping any exponent. */
  public static String trimDouble( String number, int digits ) {
    int point = number.indexOf( '.' );
    if ( point < 0 )
      return number;
    int exponent = number.toUpperCase().indexOf( 'E' );
    String mantissa = exponent < 0 ? number : number.substring( 0, exponent );
    // Example: "3.14159E2" with digits 2 has the point at 1 and mantissa length 7 > 4, giving
    // "3.14E2". With digits 0 the point goes too: "3E2".
    if ( mantissa.length() > point + 1 + digits )
      mantissa = mantissa.substring( 0, digits > 0 ? point + 1 + digits : point );
    return exponent < 0 ? mantissa : mantissa + number.substring( exponent );
  }

  /** Maps date on the x axis where beginDate is at beginX and endDate at endX. */
  public static double dateToPlane( Date beginDate, Date endDate, double beginX, double endX, Date date ) {
    // Equal dates make the divisor zero, which gives an infinite or NaN double rather than an
    // exception.
    return beginX + ( date.getTime() - beginDate.getTime() ) * ( endX - beginX )
        / ( endDate.getTime() - beginDate.getTime() );
  }

  /** The inverse of dateToPlane. */
  public static Date planeToDate( Date beginDate, Date endDate, double beginX, double endX, double x ) {
    // Rounded to whole milliseconds, so a round trip through dateToPlane can be off by up to half
    // a millisecond.
    return new Date( beginDate.getTime()
        + Math.round( ( x - beginX ) * ( endDate.getTime() - beginDate.getTime() ) / ( endX - beginX ) ) );
  }
}
