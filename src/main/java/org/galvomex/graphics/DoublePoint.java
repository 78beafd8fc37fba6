package org.galvomex.graphics;

import java.beans.ConstructorProperties;
import java.io.Serializable;

/**
 * A point of the plane with double coordinates. XMLEncoder writes it as the call of its
 * constructor with x and y, with the plug-in settings and the saved models.
 */
public class DoublePoint implements Serializable, Cloneable {
  public double x;
  public double y;

  /**
   * This leaves the point at (0, 0) to be filled in later; DoublePoint3D relies on it.
   */
  public DoublePoint() {
  }

  /**
   * The names must match the x and y properties, so that XMLEncoder can write the two-argument
   * constructor call.
   */
  @ConstructorProperties( { "x", "y" } )
  public DoublePoint( double x, double y ) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public void setX( double x ) {
    this.x = x;
  }

  public double getY() {
    return y;
  }

  public void setY( double y ) {
    this.y = y;
  }

  public Object clone() {
    try {
      // Only primitive fields exist, so the field copy of Object.clone is complete; it keeps the
      // runtime class, so a DoublePoint3D comes back with its z.
      return super.clone();
    } catch ( CloneNotSupportedException e ) {
      throw new InternalError( e.toString() );
    }
  }

  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
