/*
 * Forwards the quit button's action event to the dialog's quitButton_actionPerformed, which
 * disposes of the dialog.
 */
package org.melvitro.simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DynamicSimulationDialog_quitButton_actionAdapter implements ActionListener {
    /**
     * The dialog that each forwarded event closes.
     */
    DynamicSimulationDialog adaptee;

    DynamicSimulationDialog_quitButton_actionAdapter(DynamicSimulationDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.quitButton_actionPerformed(e);
    }
}
