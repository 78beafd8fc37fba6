/*
 * Toolbar action for consumer cells with eight ports and the default square sizing. No port names
 * are supplied, so the ids run from "common_port_n0" to "common_port_n7".
 */
package org.melvitro.pad.actions.toolboxes;

import javax.swing.JToggleButton;

public class ToolBoxConsumer extends AbstractSmartToolBox {


      public static String cellType = "consumer";
      public static String modelType = "default_consumer_model";
      /**
       * Ports sit on the left edge near 0.066, the right edge near 0.933, and at the top and
       * bottom middle; e.g. (0.933, 0.75) becomes offset (933, 750).
       */
      private static double[] xPortsList = {0.066,0.5,0.933,0.933,0.933,0.5,0.066,0.066};
      private static double[] yPortsList =  {0.25,0,0.25,0.5,0.75,0.99,0.75,0.5};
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


}
