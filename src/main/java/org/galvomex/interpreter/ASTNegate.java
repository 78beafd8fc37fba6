/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTNegate extends SimpleNode {
  public ASTNegate(int id) {
    super(id);
  }

  public ASTNegate(Galvomex p, int id) {
    super(p, id);
  }
}
