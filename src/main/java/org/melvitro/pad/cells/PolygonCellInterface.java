/*
 * Contract for cells that supply polygon vertices as matching X and Y arrays.
 */
package org.melvitro.pad.cells;

public interface PolygonCellInterface {
	
	
	public double [] getXPolygonList();
	public double [] getYPolygonList();
	
}
