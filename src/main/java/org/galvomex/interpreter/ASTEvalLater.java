/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTEvalLater extends SimpleNode {
  public ASTEvalLater(int id) {
    super(id);
  }

  public ASTEvalLater(Galvomex p, int id) {
    super(p, id);
  }
}
