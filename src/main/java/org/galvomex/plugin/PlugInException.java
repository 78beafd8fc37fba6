/*
 * Checked exception carrying a message, thrown by the plugins here for a null panel or a missing
 * 3D model.
 */
package org.galvomex.plugin;

public class PlugInException extends Exception {

    public PlugInException(String reason) {
        super(reason);
    }
}
