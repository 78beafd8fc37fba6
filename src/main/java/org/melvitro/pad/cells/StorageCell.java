/*
 * EmSimGraphCell subtype with no polygon, whose two constructors only pass through to the
 * superclass.
 */
package org.melvitro.pad.cells;

public class StorageCell extends EmSimGraphCell {
	
	
	
  
    //Constructors
    
    public StorageCell()
    {
    super();
    }    
    public StorageCell(Object userObject)
    {
        super(userObject);
       
    }
    
}
