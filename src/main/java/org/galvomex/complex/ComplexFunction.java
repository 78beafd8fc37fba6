package org.galvomex.complex;

import java.io.Serializable;

import org.galvomex.symbtable.SymbTableKey;
import org.netlib.math.complex.Complex;

/** In order to add a new function, one has to
 * implement this interface and call symtable.put() to make function available.
 */

public interface ComplexFunction extends Serializable, Cloneable
{
  /**
   * Callers in this package pass null as args when they evaluate a constant.
   */
  public Complex invoke(Complex[] args) throws Exception;

  public int numberOfArguments();

  /**
   * Key under which the function is found in the symbol table.
   */
  public SymbTableKey getKey();

  public Object clone() throws CloneNotSupportedException;

  public String toString();

  /** This should returns a line-by-line list of all new DefinedConstants, DefinedTermFunction and ComplexFunction's that are used in this DefinedFunction. */
  public String getDependancies();

}
