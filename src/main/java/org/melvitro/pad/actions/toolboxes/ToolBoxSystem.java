/*
 * Toolbar action for system cells with twelve unnamed ports, three on each side. It keeps the
 * given bounds as they are instead of squaring them.
 */
package org.melvitro.pad.actions.toolboxes;

import java.awt.geom.Rectangle2D;

import javax.swing.JToggleButton;

public class ToolBoxSystem extends AbstractSmartToolBox {

      public static final String cellType = "system";
      public static final String modelType = "default_system_model";
      /**
       * Edge ports sit at 0.01 or 0.99 rather than 0 or 1, so the first top port becomes offset
       * (250, 10) and the last right port (990, 750).
       */
      private static double[] xPortsList = {0.25,0.5,0.75,0.25,0.5,0.75,0.01,0.01,0.01,0.99,0.99,0.99   };
      private static double[] yPortsList =  {0.01,0.01,0.01,0.99,0.99,0.99,0.25,0.5,0.75,0.25,0.5,0.75 };
      private static JToggleButton button =new JToggleButton();


    @Override
    public double[] getXPortsList() {
        return xPortsList;
    }

    @Override
    public double[] getYPortsList() {
        return yPortsList;
    }

    @Override
    public String getCellType() {
        return cellType;
    }

    @Override
    public String getModelType() {
        return modelType;
    }



    @Override
    public JToggleButton getButton() {
        return button;
    }


    /**
     * Overrides the squaring in the base class, so a 100 by 60 area stays 100 by 60.
     */
    protected Rectangle2D reSize(Rectangle2D rectangle2d){
        return rectangle2d;
    }


}
