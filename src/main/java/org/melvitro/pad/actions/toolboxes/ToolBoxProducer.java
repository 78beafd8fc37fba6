/*
 * Toolbar action for producer cells with twelve unnamed ports, so their ids run from
 * "common_port_n0" to "common_port_n11".
 */
package org.melvitro.pad.actions.toolboxes;

import javax.swing.JToggleButton;

/**
 * Cree une cellule a n+1 ports de type "producer"
 *
 */
public class ToolBoxProducer extends AbstractSmartToolBox {


      public static  final String cellType = "producer";
      public static final String modelType = "default_producer_model";
      /**
       * Ports run along the left edge, across the top and bottom at quarter steps, to a right
       * point at (0.99, 0.50), plus two extra ports near the right. The int cast truncates
       * 0.926775 to 926 and 0.323225 to 323.
       */
      private static double[] xPortsList = {0,0.25,0.50,0.75,0.99,0.75,0.50,0.25,0,0, 0.926775, 0.926775};
      private static double[] yPortsList =  {0.375,0.25,0.25,0.25,0.50,0.75,0.75,0.75,0.625,0.5,
                                                  0.323225, 0.676775};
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
