package org.galvomex.utils;

import java.util.Vector;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.graphics.DoublePoint;
import org.netlib.math.complex.Complex;

/**
 * Vector arithmetic for the solvers and the transform plots.
 */
public class MathHelper {

  /**
   * Evaluates each function at vector; a function that takes one argument more than the vector
   * has gets the time t as its last argument.
   */
  public static Complex[] calc( Vector functions, Complex[] vector, double t ) throws Exception {
    Complex[] result = new Complex[ functions.size() ];
    Complex[] withTime = new Complex[ vector.length + 1 ];
    System.arraycopy( vector, 0, withTime, 0, vector.length );
    // The time is appended as a real number: with a vector of 2, a function of 3 arguments gets
    // (v0, v1, t).
    withTime[ vector.length ] = new Complex( t );
    for ( int i = 0; i < result.length; i++ ) {
      ComplexFunction f = ( ComplexFunction ) functions.elementAt( i );
      // A function of as many arguments as the vector has, or fewer, gets the vector itself.
      result[ i ] = f.invoke( f.numberOfArguments() > vector.length ? withTime : vector );
    }
    return result;
  }

  /** Returns a * v + b * w. */
  public static Complex[] sumScalVect( double a, Complex[] v, double b, Complex[] w ) {
    Complex[] result = new Complex[ v.length ];
    // The length comes from v, so w must be at least as long. For example, 1 * [1+2i] + 2 * [3] =
    // [7+2i].
    for ( int i = 0; i < v.length; i++ )
      result[ i ] = new Complex( a * v[ i ].re + b * w[ i ].re, a * v[ i ].im + b * w[ i ].im );
    return result;
  }

  /** Puts into result the value of each function at args. */
  public static void transform( Vector functions, Complex[] args, Complex[] result ) throws Exception {
    // Stops at the shorter of result and functions; any remaining entries of result keep their
    // values.
    for ( int i = 0; i < result.length && i < functions.size(); i++ )
      result[ i ] = ( ( ComplexFunction ) functions.elementAt( i ) ).invoke( args );
  }

  /**
   * Interpolates linearly between the samples, which are sorted by x; outside them the nearest
   * sample's y is returned.
   */
  public static double approximateY( double x, DoublePoint[] samples ) {
    // samples must not be empty. Sorted samples never divide by zero: reaching i means x > a.x,
    // and x <= b.x then gives b.x > a.x. For example, (0,0) and (2,4) at x = 1 give 2.
    if ( x <= samples[ 0 ].x )
      return samples[ 0 ].y;
    for ( int i = 1; i < samples.length; i++ ) {
      if ( x <= samples[ i ].x ) {
        DoublePoint a = samples[ i - 1 ], b = samples[ i ];
        return a.y + ( x - a.x ) * ( b.y - a.y ) / ( b.x - a.x );
      }
    }
    return samples[ samples.length - 1 ].y;
  }
}
