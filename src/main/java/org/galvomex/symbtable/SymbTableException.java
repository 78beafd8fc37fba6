package org.galvomex.symbtable;

/**
 * Error while building or loading the symbol table.
 */
public class SymbTableException extends Exception {
  /**
   * Checked, so callers of getTheTable must handle a missing or unreadable symbols list.
   */
  public SymbTableException( String message ) {
    super( message );
  }
}
