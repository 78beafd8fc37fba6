package org.melvitro.simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The <code>ScriptEditor_quitButton_actionAdapter</code> adapts the invoke input of quitButton
 * into a treatment of <code>quitButton_actionPerformed</code> method of the <code>ScriptEditor</code>class.
 */
class ScriptEditor_quitButton_actionAdapter
    implements ActionListener {
  ScriptEditor adaptee;

  ScriptEditor_quitButton_actionAdapter(ScriptEditor adaptee) {
    this.adaptee = adaptee;
  }


  public void actionPerformed(ActionEvent e) {
    // Only forwards the event; what quitting does is up to the editor's own handler.
    adaptee.quitButton_actionPerformed(e);
  }
}
