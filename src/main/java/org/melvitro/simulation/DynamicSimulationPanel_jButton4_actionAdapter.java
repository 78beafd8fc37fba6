package org.melvitro.simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the quit button to the dialog, which disposes itself.
 */
class DynamicSimulationPanel_jButton4_actionAdapter implements ActionListener {
    DynamicSimulationDialog adaptee;

    DynamicSimulationPanel_jButton4_actionAdapter(DynamicSimulationDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton4_actionPerformed(e);
    }
}
