package org.galvomex.interpreter;

/**
 * Node of the syntax tree that JJTree builds; SimpleNode implements it.
 */
public interface Node {

  /**
   * JJTree calls jjtOpen when the node's production starts, and jjtClose once its children are
   * added.
   */
  public void jjtOpen();

  public void jjtClose();

  public void jjtSetParent( Node n );

  public Node jjtGetParent();

  public void jjtAddChild( Node n, int i );

  public Node jjtGetChild( int i );

  public int jjtGetNumChildren();
}
