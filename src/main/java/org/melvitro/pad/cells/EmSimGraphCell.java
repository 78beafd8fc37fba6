/*
 * Base graph cell that gives a copy its own parameters when a GPUserObject is copied; any other
 * user object is shared.
 */
package org.melvitro.pad.cells;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.pad.GPUserObject;
import org.melvitro.models.AbstractNumericParameter;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.ModelParameterInterface;

public class EmSimGraphCell extends DefaultGraphCell{
	
	 public EmSimGraphCell(){
	    super();
	 }
	 public EmSimGraphCell(Object o){
	 	super(o);
	 }
	 
	 
	 
	// cloneParameter from ModelParemeterInterface must be called
	/**
	 * Overrides the super class cloneUserObject method.
	 */
	protected Object cloneUserObject() {
		Object clone;
		if (getUserObject() instanceof GPUserObject) {
			Map emsimMap = ModelConstants.getModelParametersMap(this);
			// The Hashtable copy starts with the original entries, so values that are not model
			// parameters stay shared with the original.
			Map cloneMap = new Hashtable(emsimMap);
			for (Iterator it = emsimMap.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Object parameter = entry.getValue();
				Object key = entry.getKey();
				if (parameter instanceof ModelParameterInterface) {
					ModelParameterInterface parameterClone =
								   ((ModelParameterInterface)parameter).cloneParameter();
						// A cleared name makes BookKeeping treat the clone as unnamed and give it
						// a fresh symbolic name.
						if (parameterClone instanceof AbstractNumericParameter){
							((AbstractNumericParameter)parameterClone).setSymbolicName(null);
						}
							
					cloneMap.put(key,parameterClone);		
				}
			}
			clone = new GPUserObject(cloneMap);
		} else {
           // Any other user object, null included, is returned uncopied.
           clone = userObject;
           return clone;
        }
        return clone;
	}
}
