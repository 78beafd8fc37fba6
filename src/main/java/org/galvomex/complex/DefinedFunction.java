/*
 * User-defined function made of a symbol table key, an expression tree evaluated by
 * SimpleNode.eval, and a map describing its arguments, which toString uses to print the definition
 * back as source text. Change listeners are kept here and handed to each new root in setRoot,
 * while notifyListeners sends them one event with this function as source.
 */
package org.galvomex.complex;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.galvomex.interpreter.SimpleNode;
import org.galvomex.io.GalvomexIO;
import org.galvomex.symbtable.SymbTable;
import org.galvomex.symbtable.SymbTableException;
import org.galvomex.symbtable.SymbTableKey;
import org.galvomex.utils.Utils;
import org.netlib.math.complex.Complex;

public class DefinedFunction implements ComplexFunction
{
  /**
   * Argument description passed to Utils.getMapKeyOf with an Integer position and to dumpString;
   * null until setArgumentsDescription is called.
   */
  private HashMap m_functionArgs = null;
  protected SimpleNode m_root = null;
  protected HashSet m_listeners = new HashSet();

  protected SymbTableKey m_key = null;

  public DefinedFunction(SymbTableKey key)
  {
    m_key = key;
  }

  /**
   * Registers itself in the shared table under the name with one argument, and starts with a root
   * node holding a zero Complex.
   */
  public DefinedFunction(String name) throws SymbTableException
  {
    SymbTable symbTable = SymbTable.Factory.getTheTable();

    m_key = new SymbTableKey(name, 1);
    symbTable.put(m_key, this);

    m_root = new SimpleNode(new Complex());
  }

  public Object clone()
  {
    DefinedFunction f = null;

    try
    {
      // super.clone copies fields shallowly, so the root, key and argument map are cloned
      // separately while the listener set stays shared with the original; on an exception it is
      // printed and f is returned as it stands, null if super.clone itself failed.
      f = (DefinedFunction)super.clone();

      f.m_root = (SimpleNode)m_root.clone();
      f.m_key = (SymbTableKey)m_key.clone();

      if (m_functionArgs != null)
      {
        f.m_functionArgs = (HashMap)m_functionArgs.clone();
      }

    }
    catch( Exception e )
    {
      GalvomexIO.err.println(e);
    }

    return f;
  }

  public String toString()
  {
    String result = m_key.getFunctionName() + "( ";

    int numberOfArguments = m_key.getNumberOfArguments();

    // Example: a two-argument f with names x and y prints as "f( x, y ) = " before the body; with
    // no arguments the check below gives "f( ) = ".
    for(int i = 0; i<numberOfArguments; i++)
    {
      result += Utils.getMapKeyOf(m_functionArgs,Integer.valueOf(i));

      if (i == numberOfArguments - 1)
      {
        result += " ) = ";
      }
      else
      {
        result += ", ";
      }
    }

    if (numberOfArguments == 0)
    {
      result += ") = ";
    }

    result += m_root.dumpString(m_functionArgs) + ";";

    return result;
  }

  public String getDependancies()
  {
    String result = "";
    Vector vect = new Vector();

    vect.add(this);

    // vect starts with this function, and the loop prints it in reverse, so the definitions it
    // uses come before it; a recursive call moves it, as it is seen already.
    HashSet seen = new HashSet();
    seen.add(this);
    m_root.getDependancies(vect, seen);

    for(int i=0; i<vect.size(); i++)
    {
      result += "\n" + vect.get(vect.size()-i-1).toString();
    }

    return result;
  }

  public HashMap getArgumentsDescription()
  {
    return m_functionArgs;
  }

  public void setArgumentsDescription(HashMap functionArgs)
  {
    m_functionArgs = functionArgs;
  }

  public void addChangeListener(ChangeListener l)
  {
    m_listeners.add(l);
  }

  public boolean removeChangeListener(ChangeListener l)
  {
    return m_listeners.remove(l);
  }

  public void notifyListeners()
  {
    ChangeEvent e = new ChangeEvent(this);

    Iterator iter = m_listeners.iterator();

    while ( iter.hasNext() )
    {
      ((ChangeListener)iter.next()).stateChanged(e);
    }
  }

  public void setRoot(SimpleNode root)
  {
    m_root = root;

    // Only listeners already registered are added to the new root; ones added later through
    // addChangeListener are not passed on to it.
    Iterator iter = m_listeners.iterator();

    while ( iter.hasNext() )
    {
      m_root.addChangeListener((ChangeListener)iter.next());
    }
  }

  public SimpleNode getRoot()
  {
    return m_root;
  }


  public Complex invoke(Complex[] args) throws Exception
  {
    return SimpleNode.eval(m_root,args);
  }

  public int numberOfArguments()
  {
    return m_key.getNumberOfArguments();
  }

  public SymbTableKey getKey()
  {
    return m_key;
  }
}
