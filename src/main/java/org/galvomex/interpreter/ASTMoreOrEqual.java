/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTMoreOrEqual extends SimpleNode {
  public ASTMoreOrEqual(int id) {
    super(id);
  }

  public ASTMoreOrEqual(Galvomex p, int id) {
    super(p, id);
  }
}
