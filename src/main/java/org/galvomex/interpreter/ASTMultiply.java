/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTMultiply extends SimpleNode {
  public ASTMultiply(int id) {
    super(id);
  }

  public ASTMultiply(Galvomex p, int id) {
    super(p, id);
  }
}
