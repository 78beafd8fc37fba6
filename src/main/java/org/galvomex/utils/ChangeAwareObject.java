package org.galvomex.utils;

import java.io.Serializable;

/**
 * A ChangeAwareObject will be implemented from all object, which can
 * notify their cardinalObject
 * if a change within the object happens (e.g. a symboltableentry has changed
 * its value or its name).
 */
public interface ChangeAwareObject extends Serializable {
    /**
     * Notifies myself that the object has
     * changed (whatever the change is)
     */
    public void objectChanged();
}
