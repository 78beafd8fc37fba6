/*
 * Fallback model that ModelConstants.getModel returns when a cell, its parameters map or its model
 * entry is missing; it reports fixed values.
 */
package org.melvitro.models;

public class DefaultUndefModel extends EmSimAbstractModel
{

  private static String name = "default_undef_model";
  private static String[] subModels = {""};
  private String popupMenuKey = "GraphPopup";

  public DefaultUndefModel(){}

  public String getName()
  {
    return this.name;
  }

  public String[] getSubModels(){
    return this.subModels;
  }

  public String getPopupMenuKey(){
    return this.popupMenuKey;
  }

}
