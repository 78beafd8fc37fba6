/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTRealNumber extends SimpleNode {
  public ASTRealNumber(int id) {
    super(id);
  }

  public ASTRealNumber(Galvomex p, int id) {
    super(p, id);
  }
}
