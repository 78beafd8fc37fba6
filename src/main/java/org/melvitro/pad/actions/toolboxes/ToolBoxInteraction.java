/*
 * Toolbar action for interaction cells backed by the multiplicative interaction model. It has
 * eight named ports: six "in2" ports in two rows of three, one "in1" on the left and one "out" on
 * the right.
 */
package org.melvitro.pad.actions.toolboxes;

import javax.swing.JToggleButton;

public class ToolBoxInteraction extends AbstractSmartToolBox{


      public static String cellType = "interaction";
      public static String modelType = "multiplicative_interaction_model";

      private static double[] xPortsList = {0.375,0.475, 0.575, 0.750,0.375,0.475, 0.575,0.375};
      private static double[] yPortsList = {0.333,0.333,0.333, 0.500,0.666,0.666,0.666 ,0.500};
      /**
       * The order must match the coordinate arrays. Index 3 is "out" at (0.750, 0.500), giving id
       * "outn3" and offset (750, 500). Index 7 is "in1", at offset (375, 500).
       */
      private static String[] PortNames = {"in2","in2","in2","out","in2","in2","in2","in1"};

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
