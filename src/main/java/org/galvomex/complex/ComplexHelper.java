/*
 * Checks that an argument passed to a function is of the expected kind and returns it in that
 * form, turning each failure into a ComplexFunctionException whose message names the expected
 * kind.
 */
package org.galvomex.complex;

import org.galvomex.interpreter.SimpleNode;
import org.netlib.math.complex.Complex;

public class ComplexHelper
{
  private static final String m_messagePrefix = "Argument not a ";

  /**
   * A value that is not a SimpleNode fails the cast and lands in the catch, as does a node whose
   * text is null or whose ensureUsable throws.
   */
  public static String ensureString(Complex value) throws ComplexFunctionException
  {
    try
    {
      ((SimpleNode)value).ensureUsable();
      String result = ((SimpleNode)value).getText();
      if ( result != null )
      {
        return result;
      }
      else
      {
        throw new Exception();
      }
    }
    catch( Exception e )
    {
      throw new ComplexFunctionException(m_messagePrefix + "String");
    }
  }

  /**
   * Plain Complex values pass through unchanged; a SimpleNode passes only when it carries no text,
   * so a string argument is rejected.
   */
  public static Complex ensureComplex(Complex value) throws ComplexFunctionException
  {
    if ( value instanceof SimpleNode )
    {
      try
      {
        ((SimpleNode)value).ensureUsable();
        if (((SimpleNode)value).getText() == null)
        {
          return( value );
        }

        throw new Exception();
      }
      catch( Exception e )
      {
        throw new ComplexFunctionException(m_messagePrefix + "Complex");
      }
    }

    return value;
  }

  public static ComplexFunction ensureComplexFunction(Complex value) throws ComplexFunctionException
  {
    try
    {
      ((SimpleNode) value).ensureUsable();

      ComplexFunction result = ((SimpleNode) value).getFunction();
      if (result != null)
      {
        return result;
      }
      else
      {
        throw new Exception();
      }
    }
    catch (Exception e)
    {
      throw new ComplexFunctionException(m_messagePrefix + "ComplexFunction");
    }
  }

  /**
   * A node holding some other ComplexFunction fails the DefinedFunction cast and is reported as
   * not a DefinedFunction.
   */
  public static DefinedFunction ensureDefinedFunction(Complex value) throws ComplexFunctionException
  {
    try
    {
      ((SimpleNode) value).ensureUsable();

      DefinedFunction result = (DefinedFunction)((SimpleNode) value).getFunction();
      if (result != null)
      {
        return result;
      }
      else
      {
        throw new Exception();
      }
    }
    catch (Exception e)
    {
      throw new ComplexFunctionException(m_messagePrefix + "DefinedFunction");
    }
  }
}
