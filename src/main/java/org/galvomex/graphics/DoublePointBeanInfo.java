package org.galvomex.graphics;

import java.beans.BeanDescriptor;
import java.beans.DefaultPersistenceDelegate;
import java.beans.SimpleBeanInfo;

/**
 * Has XMLEncoder write a DoublePoint as the call of its constructor with x and y. Left to itself
 * it writes the public fields through reflective method calls, which the plug-ins' "Load file..."
 * (IterFractPlugIn.isPointArrayXml) rightly refuses, so the points that "Save as 2D..." wrote
 * could not be read back.
 */
public class DoublePointBeanInfo extends SimpleBeanInfo {

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor descriptor = new BeanDescriptor( DoublePoint.class );
    descriptor.setValue( "persistenceDelegate", new DefaultPersistenceDelegate( new String[] { "x", "y" } ) );
    return descriptor;
  }
}
