/*
 * Toolbar action for split junction cells with three named ports: one input at the middle of the
 * left edge and two outputs at the right-hand corners.
 */
package org.melvitro.pad.actions.toolboxes;

import javax.swing.JToggleButton;

public class ToolBoxSplitJunction  extends AbstractSmartToolBox {


      public static  final String cellType = "split_junction";
      public static final String modelType = "split_demanding_out_model";
      private static double[] xPortsList = {0,1,1};
      private static double[] yPortsList =  {0.5,0,1};
      /**
       * The index suffixes give ids "inputn0", "out1n1" and "out2n2", with offsets (0, 500),
       * (1000, 0) and (1000, 1000).
       */
      private static String[] PortNames = {"input","out1","out2"};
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
