/*
 * Toolbar action for transaction cells with four named ports stacked on the vertical centre line:
 * "control" at the top and bottom, with "slave" and "master" between them.
 */
package org.melvitro.pad.actions.toolboxes;

import javax.swing.JToggleButton;

public class ToolBoxTransaction  extends AbstractSmartToolBox {


      public static  final String cellType = "transaction";
      public static final String modelType = "default_transaction_model";
      private static double[] xPortsList = {0.5,  0.5,  0.5,  0.5};
      private static double[] yPortsList =  {0.25, 0.4,  0.6,0.75};
      /**
       * The two "control" entries get distinct ids through the index suffix, "controln0" and
       * "controln3"; "slave" at (0.5, 0.4) becomes offset (500, 400).
       */
      private static String[] PortNames = {"control", "slave", "master","control"};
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
