/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTXor extends SimpleNode {
  public ASTXor(int id) {
    super(id);
  }

  public ASTXor(Galvomex p, int id) {
    super(p, id);
  }
}
