/*
 * Turns a name into a plugin instance. A name containing an XML header is decoded directly. In
 * applet mode the factory tries a /settings/ resource and then the class of that name. Otherwise
 * it tries a file in the settings directory, then the jar resource, then the constructor. Any
 * exception is printed and null is returned, and each success logs where the plugin came from.
 */
package org.galvomex.plugin;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.galvomex.io.GalvomexIO;
import org.galvomex.utils.GeneralSettings;

public class PlugInFactory {

    public PlugInFactory() {
    }

    public static BehaviourPlugInAdapter getPlugIn(String name) {
        BehaviourPlugInAdapter result = null;
        String place = null;
        InputStream inputStream = null;
        try {
            // The header may appear anywhere in name, and the whole string is then treated as the
            // XML document.
            if(name.indexOf("<?xml") != -1) {
                // getBytes uses the platform default charset.
                ByteArrayInputStream bais = new ByteArrayInputStream(name.getBytes());
                result = (BehaviourPlugInAdapter)(new XMLDecoder(bais)).readObject();
                place = "xml string";
            } else
            if(GeneralSettings.inApplet()) {
                InputStream inp = PlugInFactory.class.getResourceAsStream("/settings/" + name);
                if(inp != null) {
                    // try-with-resources closes the decoder, and with it the resource stream, once
                    // the object is read.
                    try(XMLDecoder decoder = new XMLDecoder(inp)) {
                        result = (BehaviourPlugInAdapter)decoder.readObject();
                    }
                    GalvomexIO.err.println(result);
                    place = "within the jar";
                } else {
                    result = instantiatePlugIn(name);
                    place = "constructor";
                }
            } else {
                File f = new File(GeneralSettings.getSettingsPath() + System.getProperty("file.separator") + name);
                if(f.exists()) {
                    inputStream = new FileInputStream(f);
                    // A FileInputStream constructor never returns null, so place is set whenever
                    // the file exists.
                    if(inputStream != null)
                        place = "installation";
                }
                // The jar resource is tried only when no settings file was found.
                if(inputStream == null) {
                    inputStream = PlugInFactory.class.getResourceAsStream("/settings/" + name);
                    if(inputStream != null)
                        place = "within the jar";
                }
                if(inputStream != null) {
                    try(XMLDecoder decoder = new XMLDecoder(inputStream)) {
                        result = (BehaviourPlugInAdapter)decoder.readObject();
                    }
                } else {
                    result = instantiatePlugIn(name);
                    // newInstance either returns an object or throws, so a plain return sets
                    // place.
                    if(result != null)
                        place = "constructor";
                }
            }
        }
        catch(Exception ex) {
            GalvomexIO.err.println(ex);
            return null;
        }
        GalvomexIO.info.println("Loaded plugin-" + name + " from " + place);
        return result;
    }

    protected static BehaviourPlugInAdapter instantiatePlugIn(String name) throws Exception {
        // name must be a simple class name in this package, such as MandelbrotPlugIn for
        // org.galvomex.plugin.MandelbrotPlugIn. A class that is not a BehaviourPlugInAdapter
        // throws ClassCastException, which getPlugIn catches.
        return (BehaviourPlugInAdapter)Class.forName("org.galvomex.plugin." + name).newInstance();
    }
}
