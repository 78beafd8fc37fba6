/*
 * Toolbar action for regulation cells with four named ports in a diamond: "in" on the left, "out"
 * on the right, and a "false" port above and below.
 */
package org.melvitro.pad.actions.toolboxes;

import javax.swing.JToggleButton;

public class ToolBoxRegulation extends AbstractSmartToolBox{


      public static  final String cellType = "regulation";
      public static final String modelType = "default_regulation_model";

      private static double[] xPortsList = {0.75,0.50,0.25,0.50} ;
      private static double[] yPortsList = {0.50,0.333,0.50,0.666};
      /**
       * With the index suffix the ids are "outn0", "falsen1", "inn2" and "falsen3"; "out" sits at
       * offset (750, 500).
       */
      private static String[] PortNames = {"out","false","in","false"} ;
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

      @Override
      public String[] getPortNames() {
          return PortNames;
      }


}
