/*
 * Graph cell that supplies a five-point polygon with coordinates between 0 and 1, the
 * InteractionCell shape without its last (0.375,0.5) point; its getters return shared static
 * arrays.
 */
package org.melvitro.pad.cells;

public class RegulationCell extends EmSimGraphCell implements PolygonCellInterface{
	
	

    private static double [] XPolygonList = {0.25,0.625,0.75,0.625,0.25};
    private static double [] YPolygonList = {0.333,0.333,0.5,0.666,0.666};
    
    //Constructors
    
    public RegulationCell()
    {
    super();
    }    
    public RegulationCell(Object userObject)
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
