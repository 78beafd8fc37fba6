/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTIfThenExpression extends SimpleNode {
  public ASTIfThenExpression(int id) {
    super(id);
  }

  public ASTIfThenExpression(Galvomex p, int id) {
    super(p, id);
  }
}
