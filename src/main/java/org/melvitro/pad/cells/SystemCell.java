/*
 * Graph cell with a four-point rectangle from (0.01,0.01) to (0.99,0.99); it does not implement
 * PolygonCellInterface, so it is not reached through that type.
 */
package org.melvitro.pad.cells;

public class SystemCell extends EmSimGraphCell{
	
	

    private static double [] XPolygonList = {0.01,0.99,0.99,0.01};
    private static double [] YPolygonList = {0.01,0.01,0.99,0.99};
    
    //Constructors
    
    public SystemCell()
    {
    super();
    }    
    public SystemCell(Object userObject)
    {
        super(userObject);
    }
    
	public double [] getXPolygonList()
	{
		return XPolygonList;
	}
	public double [] getYPolygonList()
	{
		return YPolygonList ;
	}
}
