package org.melvitro.simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the integrate button to makeSript() on the dialog.
 */
class DynamicSimulationPanel_jButton3_actionAdapter implements ActionListener {
    DynamicSimulationDialog adaptee;

    DynamicSimulationPanel_jButton3_actionAdapter(DynamicSimulationDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.makeSript(e);
    }
}
