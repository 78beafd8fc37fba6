/*
 * EmSimGraphCell subtype with no polygon, whose constructors only call the superclass.
 */
package org.melvitro.pad.cells;

public class SinkCell extends EmSimGraphCell{

    
    //Constructors
    
    public SinkCell()
    {
    super();
    }    
    public SinkCell(Object userObject)
    {
        super(userObject);
    }
    
}
