package org.melvitro.simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The <code>ScriptEditor_jButton1_actionAdapter</code> adapts the invoke input of jButton1
 * into a treatment of <code>jButton1_actionPerformed</code> method of the <code>ScriptEditor</code>class.
 */
class ScriptEditor_jButton1_actionAdapter
    implements ActionListener {
  ScriptEditor adaptee;

  ScriptEditor_jButton1_actionAdapter(ScriptEditor adaptee) {
    this.adaptee = adaptee;
  }


  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
