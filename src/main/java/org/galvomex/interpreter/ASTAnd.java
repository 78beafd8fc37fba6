/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTAnd extends SimpleNode {
  public ASTAnd(int id) {
    super(id);
  }

  public ASTAnd(Galvomex p, int id) {
    super(p, id);
  }
}
