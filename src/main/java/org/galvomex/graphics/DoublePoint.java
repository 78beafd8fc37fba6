package org.galvomex.graphics;

import java.io.Serializable;

/**
 * A point of the plane with double coordinates. It has bean properties, so XMLEncoder writes it
 * with the plug-in settings.
 */
public class DoublePoint implements Serializable, Cloneable {
  public double x;
  public double y;

  public DoublePoint() {
  }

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
      return super.clone();
    } catch ( CloneNotSupportedException e ) {
      throw new InternalError( e.toString() );
    }
  }

  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
