/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTDivide extends SimpleNode {
  public ASTDivide(int id) {
    super(id);
  }

  public ASTDivide(Galvomex p, int id) {
    super(p, id);
  }
}
