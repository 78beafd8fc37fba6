/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTAssignment extends SimpleNode {
  public ASTAssignment(int id) {
    super(id);
  }

  public ASTAssignment(Galvomex p, int id) {
    super(p, id);
  }
}
