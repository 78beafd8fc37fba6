/*
 * Toolbar action for storage cells with eight unnamed ports. Its own sizing makes the cell
 * narrower than it is tall, unlike the square cells of the base class.
 */
package org.melvitro.pad.actions.toolboxes;

import java.awt.geom.Rectangle2D;

import javax.swing.JToggleButton;

public class ToolBoxStorage extends AbstractSmartToolBox {



      public static  final String cellType = "storage";
      public static final String modelType = "capacitive_storage_model";
      /**
       * Ports rise to the top middle at (0.5, 0.25) and wrap round to the bottom middle at (0.5,
       * 1); their ids are "common_port_n0" to "common_port_n7".
       */
      private static double[]xPortsList  = {0.25,0.5,0.75,1,0.85,0.5,0.15,0};
      private static double[] yPortsList = {0.375,0.25,0.375,0.5,0.85,1,0.85,0.5};
      private static JToggleButton button =new JToggleButton();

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
     * Height is the mean of width and height, and width is 0.8 of that; e.g. 100 by 60 becomes 64
     * wide and 80 high. The rectangle is changed in place.
     */
    protected Rectangle2D reSize(Rectangle2D rectangle2d){
        double size = (rectangle2d.getWidth()+rectangle2d.getHeight())/2;
        rectangle2d.setRect(rectangle2d.getX(),rectangle2d.getY(),size*0.8,size);
        return rectangle2d;
    }

}
