/*
 * EmSimGraphCell subtype with no polygon, whose two constructors only pass through to the
 * superclass.
 */
package org.melvitro.pad.cells;

public class SplitJunctionCell extends EmSimGraphCell {
    
    //Constructors
    
    public SplitJunctionCell()
    {
    super();
    }    
    public SplitJunctionCell(Object userObject)
    {
        super(userObject);
    }
    
	
}
