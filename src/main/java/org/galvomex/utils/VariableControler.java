package org.galvomex.utils;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.DefinedFunction;
import org.galvomex.interpreter.SimpleNode;
import org.galvomex.io.GalvomexIO;
import org.galvomex.symbtable.SymbTable;
import org.galvomex.symbtable.SymbTableException;
import org.netlib.math.complex.Complex;

/**
 * A window in which the user changes the values of variables: a value entered in a variable's
 * field replaces its definition the way assign() does, so the plots that use it redraw.
 */
public class VariableControler extends JFrame {

  /** The open windows. */
  private static Vector s_controlers = new Vector();

  /**
   * Adds one label and one field per variable, in order, to a two-column grid.
   */
  public VariableControler( DefinedFunction[] variables ) throws Exception {
    super( "Variables" );
    getContentPane().setLayout( new GridLayout( 0, 2 ) );
    for ( int i = 0; i < variables.length; i++ ) {
      final DefinedFunction variable = variables[ i ];
      // The field shows only the real part of the variable's current value.
      final JTextField field = new JTextField( String.valueOf( variable.invoke( null ).re ), 10 );
      field.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          try {
            // Pressing Enter applies the value. Text that is not a number is printed on
            // GalvomexIO.err, and the variable keeps its value.
            setValue( variable, Double.parseDouble( field.getText().trim() ) );
          } catch ( NumberFormatException ex ) {
            GalvomexIO.err.println( ex );
          }
        }
      } );
      getContentPane().add( new JLabel( variable.getKey().getFunctionName() ) );
      getContentPane().add( field );
    }
    setDefaultCloseOperation( DISPOSE_ON_CLOSE );
    addWindowListener( new WindowAdapter() {
      public void windowClosed( WindowEvent e ) {
        // This keeps s_controlers to the windows still open, so closeAll does not count a disposed
        // one again.
        s_controlers.remove( VariableControler.this );
      }
    } );
    pack();
  }

  /** Gives the variable a new value and tells the functions and plots that use it. */
  public static void setValue( DefinedFunction variable, double value ) {
    variable.setRoot( new SimpleNode( new Complex( value ) ) );
    // Listeners are told after the root is replaced, so they see the new value.
    variable.notifyListeners();
  }

  /**
   * Opens a window for the given variables, each a quoted name such as 'a; returns how many
   * variables it controls.
   */
  public static Complex showAll( Complex[] variables ) throws SymbTableException {
    if ( variables == null || variables.length == 0 )
      throw new SymbTableException( "controlVar needs the variables to control..." );
    DefinedFunction[] defs = new DefinedFunction[ variables.length ];
    try {
      for ( int i = 0; i < variables.length; i++ ) {
        DefinedFunction def = ComplexHelper.ensureDefinedFunction( variables[ i ] );
        // A name that takes arguments is a function and is refused.
        if ( def.getKey().getNumberOfArguments() != 0 )
          throw new SymbTableException( "Can control only variables." );
        // Uses the entry that the symbol table holds for the key, so setValue changes the
        // definition that other functions and plots read.
        defs[ i ] = ( DefinedFunction ) SymbTable.Factory.getTheTable().get( def.getKey() );
      }
      VariableControler controler = new VariableControler( defs );
      s_controlers.add( controler );
      controler.setVisible( true );
    } catch ( SymbTableException e ) {
      // SymbTableException passes unchanged. Any other exception, such as one from the
      // constructor's invoke, keeps only its message.
      throw e;
    } catch ( Exception e ) {
      throw new SymbTableException( e.getMessage() );
    }
    return new Complex( variables.length );
  }

  /** Closes every open window; returns how many it closed. */
  public static int closeAll() {
    // Iterates over a copy, because windowClosed removes windows from s_controlers. removeAll then
    // drops those whose windowClosed has not run yet.
    Vector open = new Vector( s_controlers );
    for ( int i = 0; i < open.size(); i++ )
      ( ( VariableControler ) open.get( i ) ).dispose();
    s_controlers.removeAll( open );
    return open.size();
  }
}
