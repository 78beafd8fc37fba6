/*
 * SimpleNode subclass adding nothing; both constructors forward their arguments to SimpleNode.
 */
package org.galvomex.interpreter;

public class ASTImaginaryNumber extends SimpleNode {
  public ASTImaginaryNumber(int id) {
    super(id);
  }

  public ASTImaginaryNumber(Galvomex p, int id) {
    super(p, id);
  }
}
