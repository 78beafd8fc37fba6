/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTPower extends SimpleNode {
  public ASTPower(int id) {
    super(id);
  }

  public ASTPower(Galvomex p, int id) {
    super(p, id);
  }
}
