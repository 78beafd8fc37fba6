/*
 * EmSimGraphCell subtype with no polygon, whose constructors only call the superclass.
 */
package org.melvitro.pad.cells;

public class SourceCell extends EmSimGraphCell{
	
	

  
    //Constructors
    
    public SourceCell()
    {
    super();
    }    
    public SourceCell(Object userObject)
    {
        super(userObject);
    }
    
}
