package org.galvomex.complex;

import org.galvomex.symbtable.SymbTableKey;
import org.netlib.math.complex.Complex;

/**
 * Base function that ignores its arguments and returns zero. Its key name is the simple class
 * name, so org.galvomex.complex.Zero gives "Zero".
 */
public class Zero implements ComplexFunction
{
  /**
   * Subclasses set this; it decides both the key's argument count and the placeholders toString
   * prints.
   */
  protected int numberOfArguments = 0;

  public Complex invoke(Complex[] args) throws Exception
  {
    return new Complex();
  }

  public int numberOfArguments()
  {
    return numberOfArguments;
  }

  public SymbTableKey getKey()
  {
    return new SymbTableKey(
      getClass().getName().substring(getClass().getName().lastIndexOf(".")+1),
      numberOfArguments
    );
  }

  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  public String toString()
  {
    String result = "/*" + getKey().getFunctionName() + "( ";

    for(int i = 0; i<numberOfArguments; i++)
    {
      result += "_" + i;

      if (i == numberOfArguments - 1)
      {
        result += " );*/";
      }
      else
      {
        result += ", ";
      }
    }

    if (numberOfArguments == 0)
    {
      result += ");*/";
    }

    if (numberOfArguments == -1)
    {
      result += "... );*/";
    }
    
    return result;
  }

  public String getDependancies()
  {
    return "";
  }
}
