/*
 * Toolbar action for source cells backed by the constant force source model. It has eight unnamed
 * ports with ids "common_port_n0" to "common_port_n7".
 */
package org.melvitro.pad.actions.toolboxes;

import javax.swing.JToggleButton;

public class ToolBoxSource extends AbstractSmartToolBox  {


      public static  final String cellType = "source";
      public static final String modelType = "constant_force_source_model";
      /**
       * Ports go clockwise from near the top-left, with corners at 0.15 or 0.85 and edge midpoints
       * at 0, 0.5 or 1; e.g. index 3 at (1, 0.5) is offset (1000, 500).
       */
      private static double[] xPortsList = {0.15,0.5, 0.85, 1,0.85,0.5, 0.15,0 };
      private static double[] yPortsList =  {0.15,0,0.15,0.5,0.85,1,0.85,0.5};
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
