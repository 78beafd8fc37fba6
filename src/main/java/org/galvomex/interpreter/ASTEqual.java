/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTEqual extends SimpleNode {
  public ASTEqual(int id) {
    super(id);
  }

  public ASTEqual(Galvomex p, int id) {
    super(p, id);
  }
}
