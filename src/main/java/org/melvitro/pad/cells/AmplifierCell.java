/*
 * Graph cell that supplies a three-point polygon, (0.33,0.33), (0.66,0.5) and (0.33,0.66), with
 * coordinates between 0 and 1.
 */
package org.melvitro.pad.cells;

public class AmplifierCell extends EmSimGraphCell implements PolygonCellInterface{
	
	

    private static double [] XPolygonList = {0.33,0.66,0.33};
    private static double [] YPolygonList = {0.33,0.5,0.66};
    
    //Constructors
    
    public AmplifierCell()
    {
    super();
    }    
    public AmplifierCell(Object userObject)
    {
        super(userObject);
    }
	/**
	 * Returns the static array itself, so every instance shares it and changes to its contents
	 * affect them all.
	 */
	public double [] getXPolygonList()
	{
		return XPolygonList;
	}
	public double [] getYPolygonList()
	{
		return YPolygonList;
	}
}
