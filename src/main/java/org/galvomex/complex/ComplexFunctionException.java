/*
 * Wrong-argument error for functions, thrown as a ParseException so parser error handling catches
 * it.
 */
package org.galvomex.complex;

import org.galvomex.interpreter.ParseException;

public class ComplexFunctionException extends ParseException
{
  public ComplexFunctionException(String message)
  {
    super(message);
  }
}
