/*
 * Identifies a table entry by function name together with argument count, so one name can stand
 * for several functions of different arity. Equality and hashing both use the two fields, and
 * toString gives, for example, sin/1.
 */
package org.galvomex.symbtable;

import java.io.Serializable;

/**
 * Key of a symbol table entry: the function name and its number of arguments, -1 for any number.
 */
public class SymbTableKey implements Serializable, Cloneable {
  private String m_functionName;
  private int m_numberOfArguments;

  public SymbTableKey( String functionName, int numberOfArguments ) {
    m_functionName = functionName;
    m_numberOfArguments = numberOfArguments;
  }

  public String getFunctionName() {
    return m_functionName;
  }

  public int getNumberOfArguments() {
    return m_numberOfArguments;
  }

  public boolean equals( Object o ) {
    if ( !( o instanceof SymbTableKey ) )
      return false;
    SymbTableKey key = ( SymbTableKey ) o;
    // Both fields must match, so sqrt/1 and sqrt/2 are different keys. A key of -1 matches only
    // another -1, never a concrete count.
    return m_numberOfArguments == key.m_numberOfArguments && m_functionName.equals( key.m_functionName );
  }

  public int hashCode() {
    return m_functionName.hashCode() * 31 + m_numberOfArguments;
  }

  public Object clone() {
    try {
      return super.clone();
    } catch ( CloneNotSupportedException e ) {
      throw new InternalError( e.toString() );
    }
  }

  public String toString() {
    return m_functionName + "/" + m_numberOfArguments;
  }
}
