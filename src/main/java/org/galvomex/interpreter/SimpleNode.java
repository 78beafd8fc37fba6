/*
 * Parse-tree nodes that also act as complex values, plus static routines that turn a parsed tree
 * into an evaluable one and run it. process links the top expression with linkNode, splices out
 * leftover quoting wrappers with clearEvalLater, then eval walks the tree and invokes functions
 * taken from the shared SymbTable. linkNode rewrites nodes in place: literal text becomes re/im,
 * operators and names become JJTFUNCTIONCALL nodes bound to table entries, argument names become
 * indexed variables, and optimize replaces any child that evaluates without argument values by a
 * constant node. Definitions go through createSymbTableEntry, which stores the linked body as the
 * root of a DefinedFunction. The dependency and listener walks follow calls into those stored
 * bodies.
 */
package org.galvomex.interpreter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.ChangeListener;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.complex.DefinedFunction;
import org.galvomex.io.GalvomexIO;
import org.galvomex.symbtable.SymbTable;
import org.galvomex.symbtable.SymbTableKey;
import org.galvomex.utils.Utils;
import org.netlib.math.complex.Complex;

/**
 Node of the parse tree. Every node is also a Complex, so number and string
 leaves can be used directly as values. Inner nodes are linked to functions
 from the symbol table, then evaluated.
 */
public class SimpleNode extends Complex implements Node, GalvomexTreeConstants {

  // text of string and identifier nodes
  protected String m_text = null;
  // function bound to a function-call node
  protected ComplexFunction m_function = null;
  // argument index of a variable node
  protected int m_varIndex = 1000;
  // stores the modified node state -- true if evaluation is delayed
  protected boolean m_isEvalLater = false;

  protected Node parent;
  /**
   * Indexed by child position; jjtAddChild grows it on demand, so slots below the highest index
   * added can stay null.
   */
  protected Node[] children;
  // node type, see GalvomexTreeConstants; a linked number, real or imaginary, is a
  // JJTIMAGINARYNUMBER node
  protected int id;
  protected Galvomex parser;

  public void setText( String text ) {
    m_text = text;
  }

  public String getText() {
    return m_text;
  }

  public ComplexFunction getFunction() {
    return m_function;
  }

  public SimpleNode( int i ) {
    id = i;
  }

  public SimpleNode( Galvomex p, int i ) {
    this( i );
    parser = p;
  }

  /**
   * Copies the value and, when n is itself a SimpleNode, its text; only a string keeps its
   * JJTSTRING type, everything else becomes a number node without function or children. A plain
   * Complex fails the cast, so only re and im are copied.
   */
  public SimpleNode( Complex n ) {
    this( JJTIMAGINARYNUMBER );
    re = n.re;
    im = n.im;
    try {
      SimpleNode node = ( SimpleNode ) n;
      m_text = node.m_text;
      if ( node.id == JJTSTRING )
        id = JJTSTRING;
    } catch ( Exception e ) {
    }
  }

  public SimpleNode( String str ) {
    this( JJTSTRING );
    m_text = str;
  }

  /**
   * Children and the bound function get fresh copies, so folding or relinking the copy leaves this
   * tree alone. Failures are printed rather than thrown, so a caller can get null or a partly
   * copied node.
   */
  public Object clone() {
    SimpleNode node = null;
    try {
      node = ( SimpleNode ) super.clone();
      if ( m_function != null )
        node.m_function = ( ComplexFunction )m_function.clone();
      if ( children != null ) {
        node.children = new Node[ children.length ];
        for ( int i = 0; i < children.length; i++ )
          node.children[ i ] = ( SimpleNode ) ( ( SimpleNode ) children[ i ] ).clone();
      }
    } catch ( Exception exception ) {
      GalvomexIO.err.println( exception );
    }
    return node;
  }

  public void jjtOpen() {
  }

  public void jjtClose() {
  }

  public void jjtSetParent( Node n ) {
    parent = n;
  }

  public Node jjtGetParent() {
    return parent;
  }

  /**
   * Example: with one slot and i = 2, the array grows to length 3 and slot 1 stays null until it
   * is filled.
   */
  public void jjtAddChild( Node n, int i ) {
    if ( children == null )
      children = new Node[ i + 1 ];
    else if ( i >= children.length ) {
      // grow the array to fit index i
      Node nn[] = new Node[ i + 1 ];
      System.arraycopy( children, 0, nn, 0, children.length );
      children = nn;
    }
    children[ i ] = n;
  }

  public Node jjtGetChild( int i ) {
    return children[ i ];
  }

  /**
   * Counts slots, including any null ones left by out-of-order adds.
   */
  public int jjtGetNumChildren() {
    return ( children == null ) ? 0 : children.length;
  }

  /*
   Use the int id according to the convention defined at GalvomexTreeConstants.
   */

  public String toString() {
    // Numbers drop a zero part: re 3, im 0 prints "3.0"; re 0, im 2 prints "2.0i"; both zero gives
    // "0.0". A call node prints its text first, which holds a string result stored by a delayed
    // evaluation.
    switch ( id ) {
      case JJTSTRING:
        return m_text;
      case JJTIMAGINARYNUMBER:
        if ( im == 0 ) return String.valueOf( re );
        else if ( re == 0 ) return im + "i";
        else return super.toString();
      case JJTFUNCTIONCALL:
        if ( m_text != null )
          return m_text;
        else if ( im == 0 ) return String.valueOf( re );
        else if ( re == 0 ) return im + "i";
        else return super.toString();
      default:
        return jjtNodeName[ id ];
    }
  }

  /**
   * Called by eval before a call is re-evaluated, so a string result left from an earlier run is
   * not shown with a new numeric value.
   */
  protected void clean() {
    m_text = null;
  }

  /**
   Throws unless the node is a value: a number, a string or a function call.
   */
  public void ensureUsable() throws SemanticException {
    if ( id == JJTIMAGINARYNUMBER ||
            id == JJTSTRING ||
            id == JJTFUNCTIONCALL )
      ;
    else
      throw new SemanticException( "Illegal Type:" + jjtNodeName[ id ] );
  }

  /**
   Returns an indented dump of this subtree, one node per line.
   */
  public String dumpTree( String prefix ) {
    // Passing no table makes variables print as "_" plus their index.
    String dump = prefix + jjtNodeName[ id ] + " = " + dumpString( null ) + "\n";
    if ( children != null ) {
      for ( int i = 0; i < children.length; i++ ) {
        SimpleNode n = ( SimpleNode ) children[ i ];
        if ( n != null ) {
          dump += n.dumpTree( prefix + " " );
        }
      }
    }
    return dump;
  }

  /**
   * Renders a linked tree as source-like text; node types with no case here, such as unlinked
   * operators, add nothing.
   */
  public String dumpString( HashMap argTable ) {
    String dump = "";
    switch ( id ) {
      case JJTSTRING:
        // The replacement puts a backslash before each quote, so the text he"llo is written as
        // "he\"llo".
        dump += ( "\"" + m_text.replaceAll( "[\"]", "\\\\\"" ) + "\"" );
        break;
      case JJTIMAGINARYNUMBER:
        dump += toString();
        break;
      case JJTFUNCTIONCALL:
        // A leading quote mark shows a call that optimize marked for delayed evaluation.
        if ( m_isEvalLater )
          dump += "'";
        dump += m_function.getKey().getFunctionName();
        dump += "( ";
        int n = 0;
        if ( children != null ) n = children.length;
        for ( int i = 0; i < n; i++ ) {
          dump += ( ( SimpleNode ) children[ i ] ).dumpString( argTable );
          if ( i == n - 1 )
            dump += " )";
          else
            dump += ", ";
        }
        // A call with no arguments prints as "name( )".
        if ( n == 0 )
          dump += " )";
        break;
      case JJTVARIABLE:
        // argTable maps names to indexes, so the name is recovered from this node's index.
        if ( argTable != null )
          dump += Utils.getMapKeyOf( argTable, Integer.valueOf( m_varIndex ) );
        else
          dump += "_" + m_varIndex;
        break;
      case JJTIFTHENEXPRESSION:
        dump += " if ";
        dump += ( ( SimpleNode ) children[ 0 ] ).dumpString( argTable );
        dump += " then ";
        dump += ( ( SimpleNode ) children[ 1 ] ).dumpString( argTable );
        dump += " else ";
        dump += ( ( SimpleNode ) children[ 2 ] ).dumpString( argTable );
        break;
    }
    return dump;
  }

  /**
   * Collects every function reachable from this node into v, with s as the membership set.
   * Children come before their own call, and a function met again is moved to the end of v.
   */
  public void getDependancies( Vector v, HashSet s ) {
    getDependancies( v, s, new HashSet() );
  }

  // path holds the functions whose bodies are being walked, so a recursive call ends the walk
  private void getDependancies( Vector v, HashSet s, HashSet path ) {
    // Only calls and if-then nodes are walked; numbers, strings and variables add nothing.
    if ( id != JJTFUNCTIONCALL && id != JJTIFTHENEXPRESSION )
      return;
    if ( children != null )
      for ( int i = 0; i < children.length; i++ )
        ( ( SimpleNode ) children[ i ] ).getDependancies( v, s, path );
    if ( id == JJTFUNCTIONCALL ) {
      if ( s.add( m_function ) )
        v.add( m_function );
      else {
        v.remove( m_function );
        v.add( m_function );
      }
      // Built-in functions fail the cast and have no body to walk.
      try {
        DefinedFunction d = ( DefinedFunction )m_function;
        // A function already on the current path is not re-entered, so a function that calls
        // itself ends the walk.
        if ( path.add( d ) ) {
          d.getRoot().getDependancies( v, s, path );
          // Leaving the path afterwards lets the same function be walked again from another
          // branch.
          path.remove( d );
        }
      } catch ( Exception e ) {
      }
    }
  }


  /**
   * Registers l on each DefinedFunction the tree calls and, recursively, on its body. The walk
   * only goes below nodes that have a bound function.
   */
  public void addChangeListener( ChangeListener l ) {
    if ( m_function != null ) {
      try {
        DefinedFunction f = ( DefinedFunction )m_function;
        f.addChangeListener( l );
        f.getRoot().addChangeListener( l );
      } catch ( ClassCastException e ) {
      }
      if ( children != null )
        for ( int i = 0; i < children.length; i++ ) {
          SimpleNode n = ( SimpleNode ) children[ i ];
          if ( n != null )
            n.addChangeListener( l );
        }
    }
  }

  /**
   * Mirrors addChangeListener and returns how many registrations were removed, counting both
   * functions and their bodies.
   */
  public int removeChangeListener( ChangeListener l ) {
    int removed = 0;
    if ( m_function != null ) {
      try {
        DefinedFunction f = ( DefinedFunction )m_function;
        if ( f.removeChangeListener( l ) ) removed++;
        removed += f.getRoot().removeChangeListener( l );
      } catch ( ClassCastException e ) {
      }
      if ( children != null )
        for ( int i = 0; i < children.length; i++ ) {
          SimpleNode n = ( SimpleNode ) children[ i ];
          if ( n != null )
            removed += n.removeChangeListener( l );
        }
    }
    return removed;
  }

  //--------------- evaluation and main functions related functions -------------------
  /**
   * Links, evaluates and prints the expression under this top-level node.
   * Throws for any other node type.
   *
   */
  public Complex process() throws Exception {
    SymbTable.Factory.getTheTable();
    // Linking must come first, because eval accepts only linked node types; clearEvalLater then
    // removes any JJTEVALLATER wrappers left over, which eval would reject.
    if ( id == JJTEXPRESSIONTOCALCULATE ) {
      SimpleNode node = ( SimpleNode ) children[ 0 ];
      linkNode( node, null, false );
      clearEvalLater( node );
      Complex result = eval( node, null );
      GalvomexIO.out.println( result );
      GalvomexIO.printPrompt();
      return result;
    } else {
      throw new SemanticException( "Can't process node of type " + jjtNodeName[ id ] );
    }
  }

  /**
   * Thrown by eval when an argument value is needed but none is given; optimize catches it to
   * leave that child unfolded.
   */
  static class CantEvaluateArgumentException extends Exception {
  }


  /**
   * Runs passes until one changes nothing. Example: a call with EVALLATER(EVALLATER(x)) as a child
   * gets the inner wrapper in pass one and x in pass two, and pass three returns false.
   */
  public static void clearEvalLater( SimpleNode root ) {
    while ( partialClearEvalLater( root ) )
      ;
  }

  static boolean partialClearEvalLater( SimpleNode root ) {
    boolean cleanUpNeeded = false;
    switch ( root.id ) {
      case JJTIFTHENEXPRESSION:
        // If-then nodes are expected to have exactly three children: condition, then and else.
        for ( int i = 0; i < 3; i++ ) {
          SimpleNode n = ( SimpleNode ) root.children[ i ];
          if ( n.id == JJTEVALLATER ) {
            root.children[ i ] = n.children[ 0 ];
            cleanUpNeeded = true;
          }
          clearEvalLater( ( SimpleNode ) root.children[ i ] );
        }
        break;
      case JJTFUNCTIONDEF:
      // Only the body at index 1 is cleaned; index 0 is the name and argument pattern.
      case JJTASSIGNMENT:
        SimpleNode n = ( SimpleNode ) root.children[ 1 ];
        if ( n.id == JJTEVALLATER ) {
          root.children[ 1 ] = n.children[ 0 ];
          cleanUpNeeded = true;
        }
        clearEvalLater( ( SimpleNode ) root.children[ 1 ] );
        break;
      case JJTFUNCTIONCALL:
        int n_children = 0;
        if ( root.children != null ) n_children = root.children.length;
        for ( int i = 0; i < n_children; i++ ) {
          SimpleNode node = ( SimpleNode ) root.children[ i ];
          if ( node.id == JJTEVALLATER ) {
            root.children[ i ] = node.children[ 0 ];
            cleanUpNeeded = true;
          }
          clearEvalLater( ( SimpleNode ) root.children[ i ] );
        }
        break;
    }
    return cleanUpNeeded;
  }

  /**
   * Evaluates the subtree at root. vars holds the values of the function
   * arguments; it is null at link time, when argument nodes can't be
   * evaluated and CantEvaluateArgumentException is thrown.
   *
   */
  public static Complex eval( SimpleNode root, Complex[] vars ) throws Exception {
    SymbTable.Factory.getTheTable();
    switch ( root.id ) {
      case JJTIFTHENEXPRESSION:
        SimpleNode condition = ( SimpleNode ) root.children[ 0 ];
        Complex r = eval( condition, vars );
        // Only zero in both parts selects the else branch, so 0+1i counts as true. Only the chosen
        // branch is evaluated.
        if ( r.re == 0 && r.im == 0 ) {
          return eval( ( SimpleNode ) root.children[ 2 ], vars );
        } else {
          return eval( ( SimpleNode ) root.children[ 1 ], vars );
        }
      case JJTVARIABLE:
        if ( vars == null )
          throw new CantEvaluateArgumentException();
        // The index was set by linkNode from the argument's position in the definition.
        return vars[ root.m_varIndex ];
      case JJTIMAGINARYNUMBER:
      case JJTSTRING:
        // A value leaf is its own Complex, so the node itself is returned.
        return root;
      case JJTFUNCTIONDEF:
      case JJTASSIGNMENT:
        // Any failure, including a missing argument value, gives a new Complex instead of an
        // exception.
        try {
          return eval( ( SimpleNode ) root.children[ 1 ], vars );
        } catch ( Exception e ) {
          return new Complex();
        }
      case JJTFUNCTIONCALL:
        root.clean();
        int n_children = 0;
        if ( root.children != null ) n_children = root.children.length;
        // Arguments are evaluated eagerly, left to right, before the function is invoked.
        Complex[] args = new Complex[ n_children ];
        for ( int i = 0; i < args.length; i++ ) {
          args[ i ] = eval( ( SimpleNode ) root.children[ i ], vars );
        }
        Complex c = root.m_function.invoke( args );
        // A delayed call stores the result in itself and returns itself, so a string result keeps
        // its text for toString.
        if ( root.m_isEvalLater ) {
          root.re = c.re;
          root.im = c.im;
          try {
            root.m_text = ( ( SimpleNode )c ).m_text;
          } catch ( Exception e ) {
          }
          return root;
        } else return c;
      default:
        throw new SemanticException( "Can't process node of type " + jjtNodeName[ root.id ] );
    } // end of switch
  }

  /**
   * Defines or redefines a user function from a definition node and
   * puts it in the symbol table.
   *
   */
  public static void createSymbTableEntry( SimpleNode root, HashMap argTable, boolean forceMacroCreate ) throws Exception {
    SymbTable table = SymbTable.Factory.getTheTable();
    HashMap varTable = null;
    // Child 0 is the head: its text is the name and its children are the arguments. Name plus
    // arity form the key, so f(x) and f(x,y) are separate entries.
    String funcName = ( ( SimpleNode ) root.children[ 0 ] ).m_text;
    Node[] children = ( ( SimpleNode ) root.children[ 0 ] ).children;
    int arity = 0;
    if ( children != null ) arity = children.length;
    SymbTableKey key = new SymbTableKey( funcName, arity );
    ComplexFunction func = ( ComplexFunction ) table.get( key );
    if ( func != null ) {
      try {
        // The cast only checks that an existing entry is user-defined; a built-in fails it and may
        // not be replaced.
        DefinedFunction userDef = ( DefinedFunction )func;
      } catch ( Exception e ) {
        throw new SemanticException( "Trying to override Java defined function." );
      }
    } else {
      func = new DefinedFunction( key );
      // The entry is in the table before the body is linked, so the body can call the function it
      // defines.
      table.put( key, func );
    }
    try {
      // Maps argument names to positions, e.g. f(a,b) gives a to 0 and b to 1; f(a,a) is rejected.
      varTable = new HashMap( 15 );
      for ( int i = 0; i < arity; i++ ) {
        SimpleNode node = ( SimpleNode ) children[ i ];
        if ( node.id != JJTVARIABLE || varTable.containsKey( node.m_text ) )
          throw new SemanticException( "Repeating or nonvariable arguments." );
        varTable.put( node.m_text, Integer.valueOf( i ) );
      }
      // With no arguments, the body is linked against the argTable passed in rather than an empty
      // one.
      linkNode( ( SimpleNode ) root.children[ 1 ], ( arity == 0 ? argTable : varTable ), forceMacroCreate );
      // May fold the whole body into a constant when it needs no argument values.
      optimize( root, 1 );
      clearEvalLater( ( SimpleNode ) root.children[ 1 ] );
      ( ( DefinedFunction )func ).setRoot( ( SimpleNode ) root.children[ 1 ] );
      ( ( DefinedFunction )func ).setArgumentsDescription( ( arity == 0 ? argTable : varTable ) );
      ( ( DefinedFunction )func ).notifyListeners();
    } catch ( Exception e ) {
      // Any failure removes the key, so a failed redefinition also drops the old definition.
      table.remove( key );
      throw e;
    }
  }

  /**
   * Resolves the names in the subtree at root against argTable and the
   * symbol table, and folds children that can be evaluated at link time
   * into constants. With forceMacroCreate an undefined name becomes zero
   * instead of an error.
   *
   */
  public static void linkNode( SimpleNode root, HashMap argTable, boolean forceMacroCreate ) throws Exception {
    SymbTable table = SymbTable.Factory.getTheTable();
    String funcName = null;
    switch ( root.id ) {
      case JJTFUNCTIONDEF:
      case JJTASSIGNMENT:
        createSymbTableEntry( root, argTable, forceMacroCreate );
        break;
      case JJTREALNUMBER:
        root.id = JJTIMAGINARYNUMBER;
        // Parses the literal text into the real part and turns the node into a number node.
        root.re = Double.parseDouble( root.m_text );
        root.im = 0;
        root.m_text = null;
        break;
      case JJTIMAGINARYNUMBER:
        root.re = 0;
        // An imaginary literal's text is the imaginary part.
        root.im = Double.parseDouble( root.m_text );
        root.m_text = null;
        break;
      case JJTSTRING:
        break;
      case JJTADD:
        // Each operator is resolved below as a named function, with its child count as the arity.
        funcName = "add";
        break;
      case JJTSUBTRACT:
        funcName = "subtract";
        break;
      case JJTMULTIPLY:
        funcName = "multiply";
        break;
      case JJTDIVIDE:
        funcName = "divide";
        break;
      case JJTPOWER:
        funcName = "power";
        break;
      case JJTNEGATE:
        funcName = "negate";
        break;
      case JJTNOT:
        funcName = "not";
        break;
      case JJTOR:
        funcName = "or";
        break;
      case JJTXOR:
        funcName = "xor";
        break;
      case JJTAND:
        funcName = "and";
        break;
      case JJTMORE:
        funcName = "more";
        break;
      case JJTLESS:
        funcName = "less";
        break;
      case JJTMOREOREQUAL:
        funcName = "moreorequal";
        break;
      case JJTLESSOREQUAL:
        funcName = "lessorequal";
        break;
      case JJTEQUAL:
        funcName = "equal";
        break;
      case JJTNOTEQUAL:
        funcName = "notequal";
        break;
      case JJTFUNCTIONCALL:
        funcName = root.m_text;
        break;
      case JJTVARIABLE:
        Integer index = null;
        if ( argTable != null )
          index = ( Integer )argTable.get( root.m_text );
        // A name that is not an argument becomes a call with no arguments, looked up with arity 0
        // and then with arity -1.
        if ( index == null ) {
          root.id = JJTFUNCTIONCALL;
          ComplexFunction func = ( ComplexFunction ) table.get( new SymbTableKey( root.m_text, 0 ) );
          if ( func == null )
            func = ( ComplexFunction ) table.get( new SymbTableKey( root.m_text, -1 ) );
          if ( func == null ) {
            if ( forceMacroCreate == false ) throw new SemanticException( "Reference to undefined variable " + root.m_text );
            else {
              // With forceMacroCreate an undefined name becomes the constant zero.
              root.id = JJTIMAGINARYNUMBER;
              root.re = 0;
              root.im = 0;
            }
          }
          root.m_function = func;
        } else {
          root.m_varIndex = index.intValue();
        }
        root.m_text = null;
        break;
      case JJTEVALLATER:
        // A quoted subtree is always linked with forceMacroCreate set, so undefined names in it
        // become zero instead of errors; the parent's optimize removes the wrapper.
        linkNode( ( SimpleNode ) root.children[ 0 ], argTable, true );
        break;
      case JJTIFTHENEXPRESSION:
        // Each part is linked and then folded where possible.
        for ( int i = 0; i < 3; i++ ) {
          linkNode( ( SimpleNode ) root.children[ i ], argTable, forceMacroCreate );
          optimize( root, i );
        }
        break;
      default:
        throw new SemanticException( "Can't link node of type: " + jjtNodeName[ root.id ] );
    }

    if ( funcName != null ) {
      root.id = JJTFUNCTIONCALL;
      int arity = 0;
      if ( root.children != null ) arity = root.children.length;
      // An exact-arity entry wins; arity -1 is the fallback.
      ComplexFunction func = ( ComplexFunction ) table.get( new SymbTableKey( funcName, arity ) );
      if ( func == null ) {
        func = ( ComplexFunction ) table.get( new SymbTableKey( funcName, -1 ) );
      }
      if ( func == null )
        throw new SemanticException( "Function doesn't exist: " + funcName );
      root.m_function = func;
      // For example, in 1+2 both children become number nodes and are folded in place before the
      // call is ever evaluated.
      for ( int i = 0; i < arity; i++ ) {
        linkNode( ( SimpleNode ) root.children[ i ], argTable, forceMacroCreate );
        optimize( root, i );
      }
    }
  }

  /**
   * Folds the i'th child of root into a constant if it can be evaluated
   * now. A quoted child is unwrapped and marked for delayed evaluation.
   *
   */
  public static void optimize( SimpleNode root, int i ) throws Exception {
    SimpleNode child = ( SimpleNode ) root.children[ i ];
    if ( child.id != JJTEVALLATER ) {
      try {
        // With no argument values, success means the child depends on no argument. Its functions
        // are invoked now, at link time.
        Complex c = eval( child, null );
        try {
          // Both branches use the same constructor; a result that is not a SimpleNode fails the
          // cast and is wrapped by the fallback.
          root.children[ i ] = new SimpleNode( ( SimpleNode ) c );
        } catch ( Exception e ) {
          root.children[ i ] = new SimpleNode( c );
        }
      } catch ( CantEvaluateArgumentException e ) {
      }
    } else {
      // A quoted child is unwrapped and never folded, so it is evaluated again on each run.
      root.children[ i ] = child.children[ 0 ];
      ( ( SimpleNode ) root.children[ i ] ).m_isEvalLater = true;
    }
  }

}
// end of SimpleNode class
