/*
 * Forwards the integrate button's action event to the dialog's makeSript, which builds or hands
 * over the simulation run.
 */
package org.melvitro.simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DynamicSimulationDialog_integrateButton_actionAdapter implements ActionListener {
    /**
     * The dialog whose makeSript receives each event.
     */
    DynamicSimulationDialog adaptee;

    DynamicSimulationDialog_integrateButton_actionAdapter(DynamicSimulationDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.makeSript(e);
    }
}
