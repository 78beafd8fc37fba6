/*
 * Graph cell that supplies an eight-point polygon with coordinates between 0 and 1, starting at
 * (0.066,0.25).
 */
package org.melvitro.pad.cells;

public class ConsumerCell extends EmSimGraphCell implements PolygonCellInterface{
	
	

    private  static double [] XPolygonList = {0.066,0.5,0.933,0.933,0.933,0.5,0.066,0.066};
    private static double [] YPolygonList = {0.25,0,0.25,0.5,0.75,0.99,0.75,0.5};
    
    //Constructors
    
    public ConsumerCell()
    {
    super();
    }    
    public ConsumerCell(Object userObject)
    {
        super(userObject);
    }
    
	/**
	 * Both getters return the one static array that all instances share.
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
