package org.galvomex.graphics;

/**
 * A point of space with double coordinates: a DoublePoint with a z.
 */
public class DoublePoint3D extends DoublePoint {
  public double z;

  public DoublePoint3D() {
  }

  /**
   * The inherited clone copies z as well, since Object.clone copies every field.
   */
  public DoublePoint3D( double x, double y, double z ) {
    super( x, y );
    this.z = z;
  }

  public double getZ() {
    return z;
  }

  public void setZ( double z ) {
    this.z = z;
  }

  public String toString() {
    return "(" + x + ", " + y + ", " + z + ")";
  }
}
