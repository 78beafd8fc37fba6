/*
 * Gives numeric parameters symbolic names that are unique within a CellParamVector and records
 * each parameter with its cell. A name comes from the last word of the cell's text, or from a
 * letter chosen by parameter kind, with a counter appended until no recorded entry shares it.
 */
package org.melvitro.simulation;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.AbstractNumericParameter;
import org.melvitro.models.ExpressionParameter;
import org.melvitro.models.ModelConstants;

public class BookKeeping
{
	
	/**
	 * A cell word equal to one of these gets an underscore prefix, so "e" becomes "_e".
	 */
	private static String [] reservedNames = {"e","E","i","I","j","J"};
	
	public static String getAndSetSymbolicName(String parameterName, DynamicSimulation dynamicSimulation, DefaultGraphCell cell)
	{
		AbstractNumericParameter nParam = ModelConstants.getNumericParameter(parameterName,cell);
		return getAndSetSymbolicName(nParam, dynamicSimulation.getParametersVector(), cell);
	}
	 public static String getAndSetSymbolicName(String parameterName, CellParamVector parVect, DefaultGraphCell cell)
	 {
	 	AbstractNumericParameter nParam = ModelConstants.getNumericParameter(parameterName,cell);
	 	return getAndSetSymbolicName(nParam, parVect, cell);
	 }	
		
	public static String getAndSetSymbolicName(AbstractNumericParameter parameter, CellParamVector parVect, DefaultGraphCell cell)
	{
		// Matching is by name only, so an already-recorded name is kept and nothing is added; a
		// null name never matches.
		if(parVect.isPresent(parameter)!= -1){
			return parameter.getSymbolicName();
		}

 		String name;
 		int n = 0;
		String cellName = cell.toString();
		
		
		int ind = cellName.lastIndexOf(" ");
		if (ind != -1) {
			cellName = cellName.substring(ind + 1);
		}
		
		// An empty word or one longer than eight characters falls back to a kind letter: a storage
		// tries "Q0", then the loop below tries "Q1", "Q2", and so on.
		if(cellName.equals("") || cellName.length()>8){
			if (parameter.getName().equals("real_time_storage")) {
				name = "Q";
			} else if (parameter.getName().equals("quantity_flow")) {
				name = "D";
			} else if (parameter.getName().equals("emergy_to")) {
				name = "E";
			} else if (parameter instanceof ExpressionParameter) {
				name ="f";
			} else {
				name = "K";
			}
			parameter.setSymbolicName( name+"0");
			n = 1;
		}
		else
		{
			for (int i=0; i<reservedNames.length; i++){
				if(cellName.equals(reservedNames[i])){
					cellName="_"+cellName;
				}
			}
			// Otherwise the bare word is tried first, and on a clash the counter starts at 0, so
			// "Tank" becomes "Tank0", then "Tank1".
			name=cellName;
			parameter.setSymbolicName(name);
		}
		
		while(parVect.isPresent(parameter)!= -1){
			parameter.setSymbolicName(name+n);
			n++;
		}
		parVect.addElement(parameter, cell);
		return parameter.getSymbolicName();
	}
	
	/**
	 * Deletes each recorded parameter's symbolic name through its cell's model; a null vector is
	 * ignored, and an exception from one entry does not stop the rest.
	 */
	public static void ClearOldSymbolicNames(CellParamVector vect){
		if(vect==null){
			return;
		}
		for(int i=0;i<vect.size();i++)
			try{
				String paramName = vect.getElement(i).getNumericParameter().getName();
				DefaultGraphCell cell = vect.getElement(i).getCell();
				ModelConstants.getModel(cell).deleteSymbolicName(paramName,cell);
			}catch(Exception e){}
	}
	
}
