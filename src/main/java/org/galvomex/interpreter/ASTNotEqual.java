/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTNotEqual extends SimpleNode {
  public ASTNotEqual(int id) {
    super(id);
  }

  public ASTNotEqual(Galvomex p, int id) {
    super(p, id);
  }
}
