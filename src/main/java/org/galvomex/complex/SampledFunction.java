/*
 * Function defined by a fixed table of points. It registers itself in the shared symbol table
 * under the given name with one argument, and invoke passes the real part of its argument with the
 * table to MathHelper.approximateY. toString writes the table back out as a sampledF call.
 */
package org.galvomex.complex;

import org.galvomex.graphics.DoublePoint;
import org.galvomex.symbtable.SymbTable;
import org.galvomex.symbtable.SymbTableException;
import org.galvomex.symbtable.SymbTableKey;
import org.galvomex.utils.MathHelper;
import org.netlib.math.complex.Complex;

public class SampledFunction implements ComplexFunction
{
  String m_functionName;
  DoublePoint[] m_samples;
  SymbTableKey m_key;

  public SampledFunction(String functionName, DoublePoint[] samples) throws SymbTableException
  {
    SymbTable symbTable = SymbTable.Factory.getTheTable();

    m_functionName = functionName;
    m_samples = samples;

    m_key = new SymbTableKey(m_functionName,1);
    symbTable.put(m_key, this);

  }

  public Complex invoke(Complex args[]) throws Exception
  {
    return new Complex(MathHelper.approximateY(
        ComplexHelper.ensureComplex(args[0]).re, m_samples));
  }

  public int numberOfArguments()
  {
    return 1;
  }

  public SymbTableKey getKey()
  {
    return m_key;
  }

  /**
   * Shallow copy: the clone shares the same samples array and key.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  public String toString()
  {
    // Example: name s with points (0,1) and (2,3) prints as sampledF( "s", 0, 1, 2, 3 ); with each
    // coordinate in its own string form.
    String result = "sampledF( \"" + m_functionName + "\", ";

    for( int i = 0; i<m_samples.length; i++ )
    {
      result += m_samples[i].x + ", " + m_samples[i].y;

      if ( i == m_samples.length - 1)
      {
        result += " );";
      }
      else
      {
        result += ", ";
      }
    }

    return result;
  }

  public String getDependancies()
  {
    return "";
  }
}
