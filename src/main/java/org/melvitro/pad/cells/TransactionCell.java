package org.melvitro.pad.cells;

/**
 * Graph cell that supplies a four-point diamond centred at (0.5,0.5), with X from 0.375 to 0.625
 * and Y from 0.25 to 0.75; its getters return shared static arrays.
 */
public class TransactionCell extends EmSimGraphCell implements PolygonCellInterface{
	
	

    private static double [] XPolygonList = {0.5,0.625,0.5,0.375};
    private static double [] YPolygonList = {0.25,0.5,0.75,0.5};
    
    //Constructors
    
    public TransactionCell()
    {
    super();
    }    
    public TransactionCell(Object userObject)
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
