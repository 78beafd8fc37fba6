package org.galvomex.symbtable;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.event.ChangeListener;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.complex.DefinedFunction;
import org.galvomex.io.GalvomexIO;

/**
 * The symbol table: maps a SymbTableKey to its ComplexFunction, built-in or defined.
 */
public class SymbTable extends Hashtable {

  /** The list of built-in functions, one class name a line, registered on first use. */
  public static final String SYMBOLS = "/org/galvomex/symbtable/symbols";

  /**
   * Gives the one table of the program.
   */
  public static class Factory {
    private static SymbTable s_theTable = null;

    /**
     * synchronized, so two first callers can't both build a table. The table is published only
     * after it has loaded, so a failed load leaves s_theTable null and the next call tries again.
     */
    public static synchronized SymbTable getTheTable() throws SymbTableException {
      if ( s_theTable == null ) {
        SymbTable table = new SymbTable();
        InputStream symbols = SymbTable.class.getResourceAsStream( SYMBOLS );
        if ( symbols == null )
          throw new SymbTableException( "Missing symbols list " + SYMBOLS );
        table.loadStaticSymbols( symbols, true );
        s_theTable = table;
      }
      return s_theTable;
    }
  }

  /**
   * Registers the functions whose classes the stream lists, one class name a line; empty lines
   * and lines starting with # are skipped. Unless keepPrevious, the table is emptied first.
   * Returns how many functions were registered.
   */
  public int loadStaticSymbols( InputStream in, boolean keepPrevious ) throws SymbTableException {
    if ( !keepPrevious )
      clear();
    int count = 0;
    try {
      // The list is read in the platform's default encoding.
      BufferedReader reader = new BufferedReader( new InputStreamReader( in ) );
      String line;
      while ( ( line = reader.readLine() ) != null ) {
        line = line.trim();
        if ( line.length() == 0 || line.startsWith( "#" ) )
          continue;
        try {
          // A class that is missing, has no usable no-argument constructor or is not a
          // ComplexFunction throws here. Its line is reported, and loading goes on with the next
          // line.
          ComplexFunction f = ( ComplexFunction ) Class.forName( line ).getDeclaredConstructor().newInstance();
          // A later class with an equal key replaces the earlier entry, yet both are counted, so
          // the count can exceed the number of entries added.
          put( f.getKey(), f );
          count++;
        } catch ( Exception e ) {
          GalvomexIO.err.println( "Can't load symbol " + line + ": " + e );
        }
      }
      reader.close();
    } catch ( Exception e ) {
      // A read error ends the loading. Functions registered before it stay in the table.
      throw new SymbTableException( e.toString() );
    }
    return count;
  }

  /**
   * Removes the listener from every defined function and its tree; returns how many
   * registrations were removed.
   */
  public synchronized int removeChangeListener( ChangeListener l ) {
    int removed = 0;
    for ( Iterator i = values().iterator(); i.hasNext(); ) {
      Object f = i.next();
      if ( f instanceof DefinedFunction ) {
        DefinedFunction d = ( DefinedFunction ) f;
        if ( d.removeChangeListener( l ) )
          removed++;
        if ( d.getRoot() != null )
          removed += d.getRoot().removeChangeListener( l );
      }
    }
    return removed;
  }
}
