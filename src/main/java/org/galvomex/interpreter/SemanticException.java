package org.galvomex.interpreter;

/**
 * Error found while linking or evaluating a parsed statement, such as an undefined name.
 */
public class SemanticException extends ParseException {
  /**
   * Because it extends ParseException, code that catches parse errors catches these as well.
   */
  public SemanticException( String message ) {
    super( message );
  }
}
