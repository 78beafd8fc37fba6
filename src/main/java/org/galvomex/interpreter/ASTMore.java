/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTMore extends SimpleNode {
  public ASTMore(int id) {
    super(id);
  }

  public ASTMore(Galvomex p, int id) {
    super(p, id);
  }
}
