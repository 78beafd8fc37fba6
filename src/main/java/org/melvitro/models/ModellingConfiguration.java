/*
 * Keeps application-wide display preferences (node colors per kind, edge color and edge width) in
 * one static Hashtable keyed by the string constants below. defaultInit fills the map with
 * starting values, and the typed setters and getters overwrite and read single entries with a cast
 * to Color. Because the map is static, every caller shares the same settings, and a getter returns
 * null until defaultInit or a setter has stored its key.
 */
package org.melvitro.models;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

/**
 * Holds the static modelling preferences (colors, edge width) in a shared map.
 */
public class ModellingConfiguration implements Serializable {
    
    /**
     * Hashtable rejects null keys and values, so passing null to any setter throws
     * NullPointerException.
     */
    private static Map ConfigMap = new Hashtable();
    
    
    /**
     * @return Returns a new empty map.
     */
    public static Map createMap() {
        // The returned map is independent of ConfigMap, so writes to it leave the shared settings
        // unchanged.
        return new Hashtable();
    }
    /**
     * @return Returns the ConfigMap.
     */
    public static Map getConfigMap() {
        // Returns the live shared map rather than a copy. Puts through it change what the typed
        // getters return, and it is the only way to reach keys without accessors, such as edge
        // color and width.
        return ConfigMap;
    }
    
    
    
    
    public static final String GENERIC_CONSUMER_COLOR = "GENERIC_CONSUMER_COLOR";
    public static final void setGENERIC_CONSUMER_COLOR(Color col){
        ConfigMap.put(GENERIC_CONSUMER_COLOR,col);
    }
    public static final Color getGENERIC_CONSUMER_COLOR(){
        return ((Color) ConfigMap.get(GENERIC_CONSUMER_COLOR));
    }
    
    public static final String GENERIC_SOURCE_COLOR = "GENERIC_SOURCE_COLOR";
    
    public static final void setGENERIC_SOURCE_COLOR(Color col){
        ConfigMap.put(GENERIC_SOURCE_COLOR,col);
    }
    public static final Color getGENERIC_SOURCE_COLOR(){
        return ((Color) ConfigMap.get(GENERIC_SOURCE_COLOR));
    }
    
    
    public static final String GENERIC_STORAGE_COLOR = "GENERIC_STORAGE_COLOR";
    public static final void setGENERIC_STORAGE_COLOR(Color col){
        ConfigMap.put(GENERIC_STORAGE_COLOR,col);
    }
    public static final Color getGENERIC_STORAGE_COLOR(){
        return ((Color) ConfigMap.get(GENERIC_STORAGE_COLOR));
    }
    
    public static final String GENERIC_PRODUCER_COLOR = "GENERIC_PRODUCER_COLOR";
    public static final void setGENERIC_PRODUCER_COLOR(Color col){
        ConfigMap.put(GENERIC_PRODUCER_COLOR,col);
    }
    public static final Color getGENERIC_PRODUCER_COLOR(){
        return ((Color) ConfigMap.get(GENERIC_PRODUCER_COLOR));
    }
    
    public static final String GENERIC_INTERACTION_COLOR = "GENERIC_INTERACTION_COLOR";
    public static final void setGENERIC_INTERACTION_COLOR(Color col){
        ConfigMap.put(GENERIC_INTERACTION_COLOR,col);
    }
    public static final Color getGENERIC_INTERACTION_COLOR(){
        return ((Color) ConfigMap.get(GENERIC_INTERACTION_COLOR));
    }
    
    /**
     * Neither an accessor nor defaultInit uses this key, so reading it gives null unless a caller
     * puts a value first.
     */
    public static final String GENERIC_REGULATION_COLOR = "GENERIC_REGULATION_COLOR";
    
    public static final String GENERIC_SYSTEM_COLOR = "GENERIC_SYSTEM_COLOR";
    public static final Color getGENERIC_SYSTEM_COLOR(){
        return ((Color) ConfigMap.get(GENERIC_SYSTEM_COLOR));
    }
    
    public static final String GENERIC_TRANSACTION_COLOR = "GENERIC_TRANSACTION_COLOR";
    
    
    
    public static final Color getGENERIC_TRANSACTION_COLOR(){
        return ((Color) ConfigMap.get(GENERIC_TRANSACTION_COLOR));
    }
    
    public static final String GENERIC_AMPLIFIER_COLOR = "GENERIC_AMPLIFIER_COLOR";
    public static final Color getGENERIC_AMPLIFIER_COLOR(){
        return ((Color) ConfigMap.get(GENERIC_AMPLIFIER_COLOR));
    }
    
    public static final String GENERIC_EDGE_COLOR = "GENERIC_EDGE_COLOR";
    
    
    public static final String GENERIC_EDGE_WIDTH = "GENERIC_EDGE_WIDTH";
    
    // Serialisation and Deserialisation
    private void writeObject(ObjectOutputStream out) throws IOException {
        // defaultWriteObject writes only non-static fields, and this class declares none, so the
        // settings are not saved with an instance.
        out.defaultWriteObject();
    }
    
    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        in.defaultReadObject();
    }
    
    public static final void defaultInit(){
        // This overwrites any stored value, so calling it after a setter resets that entry. The
        // system, transaction and amplifier colors have no setter and can only be set here or
        // through getConfigMap.
        ConfigMap.put(GENERIC_CONSUMER_COLOR,new Color(255,102,102));
        ConfigMap.put(GENERIC_SOURCE_COLOR,new Color(255,255,102));
        ConfigMap.put(GENERIC_STORAGE_COLOR, new Color(153,204,255));
        ConfigMap.put(GENERIC_PRODUCER_COLOR, new Color(153,255,153));
        ConfigMap.put(GENERIC_INTERACTION_COLOR, Color.white);
        ConfigMap.put(GENERIC_SYSTEM_COLOR, Color.white);
        ConfigMap.put(GENERIC_TRANSACTION_COLOR, Color.white);
        ConfigMap.put(GENERIC_AMPLIFIER_COLOR, Color.white);
        ConfigMap.put(GENERIC_EDGE_COLOR, Color.BLACK);
        // Edge width is stored as a Float, so a reader must cast it to Float, not Color.
        ConfigMap.put(GENERIC_EDGE_WIDTH, new Float(2f));
        
        
        
    }
    
}
