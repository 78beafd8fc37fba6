/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTLessOrEqual extends SimpleNode {
  public ASTLessOrEqual(int id) {
    super(id);
  }

  public ASTLessOrEqual(Galvomex p, int id) {
    super(p, id);
  }
}
