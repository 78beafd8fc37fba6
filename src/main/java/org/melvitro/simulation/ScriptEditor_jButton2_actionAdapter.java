package org.melvitro.simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The <code>ScriptEditor_jButton2_actionAdapter</code> adapts the invoke input of jButton2
 * into a treatment of <code>jButton2_actionPerformed</code> method of the <code>ScriptEditor</code>class.
 */
class ScriptEditor_jButton2_actionAdapter
    implements ActionListener {
  ScriptEditor adaptee;

  ScriptEditor_jButton2_actionAdapter(ScriptEditor adaptee) {
    this.adaptee = adaptee;
  }


  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
