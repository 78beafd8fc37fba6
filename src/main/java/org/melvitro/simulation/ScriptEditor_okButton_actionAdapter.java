package org.melvitro.simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The <code>ScriptEditor_okButton_actionAdapter</code> adapts the invoke input of okButton
 * into a treatment of <code>okButton_actionPerformed</code> method of the <code>ScriptEditor</code>class.
 */
class ScriptEditor_okButton_actionAdapter
    implements ActionListener {
  ScriptEditor adaptee;

  ScriptEditor_okButton_actionAdapter(ScriptEditor adaptee) {
    this.adaptee = adaptee;
  }


  /**
   * Only forwards the event; the editor's okButton_actionPerformed decides what OK does.
   */
  public void actionPerformed(ActionEvent e) {
    adaptee.okButton_actionPerformed(e);
  }
}
