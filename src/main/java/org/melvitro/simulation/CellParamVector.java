/*
 * Vector of VectorElement entries, each pairing a numeric parameter with its cell, searched by
 * symbolic name through linear scans.
 */
package org.melvitro.simulation;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.AbstractNumericParameter;

public class CellParamVector extends Vector{
	
	public CellParamVector(){
		super();
	}
	
	
	public void addElement(AbstractNumericParameter parameter, DefaultGraphCell cell){
		super.add(new VectorElement(parameter,cell));
	}
	
	//VectorElement
	public VectorElement getElement(int index){
		return (VectorElement)super.get(index);
	}
	
	/**
	 * Returns the index of the first entry with an equal name, or -1 when there is none or the
	 * parameter has no name.
	 */
	public int isPresent(AbstractNumericParameter parameter)
	{
		if(parameter.getSymbolicName()==null){
			return -1;
		}
		for(int i=0; i<size(); i++){
			if(getElement(i).getSymbolicName().equals(parameter.getSymbolicName()))
				return i;
		}
		return -1;
	}
	
	/**
	 * Returns the first name match only if its cell is the same object; a match on another cell
	 * gives -1 without searching further.
	 */
	public int isPresent(AbstractNumericParameter parameter,DefaultGraphCell cell){
		for(int i=0; i<size(); i++){
			if(getElement(i).getSymbolicName().equals(parameter.getSymbolicName())){
				if(cell==getElement(i).getCell()){//We need to compare cells.
					return i;
				}else{
					return -1;
			  	}
			}	
		}
		return -1;
	}
	
	public String getSymbolicName(int index){
		return getElement(index).getSymbolicName();
	}
	
	public void setSymbolicName(String symbolicName, int index){
		getElement(index).setSymbolicName(symbolicName);
	}
	
	
	

}
