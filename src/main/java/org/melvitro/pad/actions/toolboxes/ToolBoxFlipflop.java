/*
 * Toolbar action for flipflop cells with eight named ports ringed around the centre. "in" is on
 * the left and "out" on the right, with "sensor", "thresh"/"thersh" and "init" in a row above and
 * a row below.
 */
package org.melvitro.pad.actions.toolboxes;

import javax.swing.JToggleButton;

public class ToolBoxFlipflop  extends AbstractSmartToolBox {



    private static String cellType = "flipflop";
    private static String modelType = "default_flipflop_model";
    private static double[] xPortsList = {0.32,0.40, 0.50, 0.60,0.68 ,0.60,0.50,0.40} ;
    private static double[] yPortsList = {0.50,0.32, 0.32, 0.32, 0.50,0.68,0.68 ,0.68};
    /**
     * Names repeat across indices, but the index suffix keeps the ids distinct; e.g. "init" at 3
     * and 5 gives "initn3" and "initn5". "out" at (0.68, 0.50) gets offset (680, 500).
     */
    private static String[] PortNames = {"in","sensor","thresh","init","out","init","thersh","sensor"} ;
    private static JToggleButton button =new JToggleButton();


    @Override
    public String getModelType() {
        return modelType;
    }

    @Override
    public JToggleButton getButton() {
        return button;
    }

    @Override
    public String getCellType() {
        return cellType;
    }

    @Override
    public String[] getPortNames() {
        return PortNames;
    }

    @Override
    public double[] getXPortsList() {
        return xPortsList;
    }

    @Override
    public double[] getYPortsList() {
        return yPortsList;
    }



}
