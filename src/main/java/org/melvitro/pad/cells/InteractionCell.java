/*
 * Graph cell that supplies a six-point polygon with coordinates between 0 and 1; both getters
 * return static arrays shared by all instances.
 */
package org.melvitro.pad.cells;

public class InteractionCell extends EmSimGraphCell implements PolygonCellInterface{
	
	

    private static double [] XPolygonList = {0.25,0.625,0.75,0.625,0.25,0.375};
    private static double [] YPolygonList = {0.333,0.333,0.5,0.666,0.666,0.5};
    
    //Constructors
    
    public InteractionCell()
    {
    super();
    }    
    public InteractionCell(Object userObject)
    {
        super(userObject);
    }
	public double [] getXPolygonList()
	{
		return XPolygonList;
	}
	public double [] getYPolygonList()
	{
		return YPolygonList;
	}
}
