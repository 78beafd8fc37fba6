/*
 * EmSimGraphCell subtype with no polygon, whose constructors only call the superclass.
 */
package org.melvitro.pad.cells;

public class FlipflopCell extends EmSimGraphCell {
	
	
    //Constructors
    
    public FlipflopCell()
    {
    super();
    }    
    public FlipflopCell(Object userObject)
    {
        super(userObject);
    }
}
