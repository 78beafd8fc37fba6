/*
 * Concrete numeric parameter whose constructors fill the inherited fields directly; cloneParameter
 * rebuilds a copy from name, type, value and plotting style, then copies scale, color, comment and
 * editable.
 */
package org.melvitro.models;

public class DefaultNumericParameter extends AbstractNumericParameter
{
  public DefaultNumericParameter()
  {}

  public DefaultNumericParameter(String newName,String newType,double newValue)
  {
    this(newName,newType,newValue,0);
  }

  public DefaultNumericParameter(String name,String type,double value, int plottingStyle)
  {
    this.name=name;
    this.type=type;
    this.value=value;
    this.plottingStyle=plottingStyle;
  }

  public ModelParameterInterface cloneParameter()
  {
    DefaultNumericParameter clone = new DefaultNumericParameter(this.name,this.type,this.value,this.plottingStyle);
    // getScale reports 1.0 for a zero scale, so cloning an unscaled parameter gives a clone with
    // scale 1.0.
    clone.setScale(this.getScale());
    clone.setColor(this.getColor());
    clone.setComment(this.getComment());
    clone.setEditable(this.getEditable());
    return clone;
  }

}
