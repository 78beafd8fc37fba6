/*
 * EmSimGraphCell subtype with no polygon, whose two constructors only pass through to the
 * superclass.
 */
package org.melvitro.pad.cells;

public class ProducerCell extends EmSimGraphCell {
	
	

    //Constructors
    
    public ProducerCell()
    {
    super();
    }    
    public ProducerCell(Object userObject)
    {
        super(userObject);
    }
    
}
