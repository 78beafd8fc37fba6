package org.galvomex.utils;

import org.galvomex.complex.ComplexFunctionException;

/**
 * Error of a utility function, such as wrong arguments.
 */
public class UtilsException extends ComplexFunctionException {
  /**
   * The message goes unchanged to ComplexFunctionException.
   */
  public UtilsException( String message ) {
    super( message );
  }
}
