/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTAdd extends SimpleNode {
  public ASTAdd(int id) {
    super(id);
  }

  public ASTAdd(Galvomex p, int id) {
    super(p, id);
  }
}
