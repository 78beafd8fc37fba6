package org.melvitro.pad.actions.toolboxes;

import javax.swing.JToggleButton;

/**
 * Describes what a toolbox exposes to place a cell: relative port positions, port names, cell and
 * model types, and its button.
 */
public interface CellCreatorBeanInterface {


     public double[] getXPortsList();


     public double[] getYPortsList();

    /** permet de recuperer le nom des ports pour retrouver une connection bien specifiee  */
     String[] getPortNames();



    /** porets rebondissant JAMAIS */
     boolean isFlottingPort();



     /**
      * Type key handed to the cell factory.
      */
     String getCellType();

     /**
      * Type key handed to the model factory.
      */
     String getModelType();


     JToggleButton getButton();


}
