/*
 * SimpleNode subclass with no members of its own; both constructors forward their arguments to
 * SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTExpressionToCalculate extends SimpleNode {
  public ASTExpressionToCalculate(int id) {
    super(id);
  }

  public ASTExpressionToCalculate(Galvomex p, int id) {
    super(p, id);
  }
}
