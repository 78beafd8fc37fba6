/*
 * One component of a Runge-Kutta solution, stored as sample points and read back at the real part
 * of the argument through MathHelper.approximateY. init evaluates the initial values, start and
 * end times and step count as functions called with null arguments, runs rk.calculateRungeKutta,
 * keeps the first sample set and gives each further set to a peer. The setters have to be called
 * before init. stateChanged reruns init and then tells this function's own listeners.
 */
package org.galvomex.complex;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.galvomex.graphics.DoublePoint;
import org.galvomex.io.GalvomexIO;
import org.galvomex.symbtable.SymbTableException;
import org.galvomex.symbtable.SymbTableKey;
import org.galvomex.utils.MathHelper;
import org.galvomex.utils.functions.rk;
import org.netlib.math.complex.Complex;

/** RungeKuttaFunction contains result of runge-kutta approximated function
 *  it has to be passed into runge-kutta plot function...
 *  Besides, it registers as a listener with all the DefinedFunction's and constants passed
 *  if one of them change, RungeKuttaFunction recalculates itself and whole tree under the corresponding plot
 *  needs refresh / redraw...
 */
public class RungeKuttaFunction extends DefinedFunction implements ComplexFunction, ChangeListener
{
  /**
   * Filled by init, either on this object or, for a peer, by the function whose init produced it;
   * stays null until then.
   */
  public DoublePoint[] m_samples = null;

  Vector m_functions = null;
  DefinedFunction[] m_initialValues = null;
  DefinedFunction m_timeBegin = null;
  DefinedFunction m_timeEnd = null;
  DefinedFunction m_length = null;

  /** peers that receive the samples of the remaining components
  */
  RungeKuttaFunction[] m_peers = null;

  public RungeKuttaFunction(String name) throws SymbTableException
  {
    super(name);
  }

  public Complex invoke(Complex[] args) throws Exception
  {
    return new Complex(MathHelper.approximateY(ComplexHelper.ensureComplex(args[0]).re, m_samples));
  }

  public int numberOfArguments()
  {
    return 1;
  }

  public SymbTableKey getKey()
  {
    return m_key;
  }

  public Object clone()
  {
    return super.clone();
  }

  public String toString()
  {
    return "//" + m_key.getFunctionName() + "( x );";
  }

  public String getDependancies()
  {
    return "";
  }

  /**
   * If init throws, the error is printed and no listener is notified.
   */
  public void stateChanged(ChangeEvent e)
  {
    try
    {
      init();

      notifyListeners();

      System.out.println("notifyed");
    }
    catch( Exception e1)
    {
      GalvomexIO.err.println(e1);
    }
  }

  public void setFunctions(Vector functions)
  {
    m_functions = functions;
  }

  public void setInitialValues(DefinedFunction[] initialValues)
  {
    m_initialValues = initialValues;
  }

  public void setTimeBegin(DefinedFunction timeBegin)
  {
    m_timeBegin = timeBegin;
  }

  public void setTimeEnd(DefinedFunction timeEnd)
  {
    m_timeEnd = timeEnd;
  }

  public void setLength(DefinedFunction length)
  {
    m_length = length;
  }

  public void setPeers(RungeKuttaFunction[] peers)
  {
    m_peers = peers;
  }

  /**
   * Requires m_peers to have at least one entry fewer than m_initialValues; with three initial
   * values, set 0 is kept here and sets 1 and 2 go to m_peers[0] and m_peers[1].
   */
  public void init() throws Exception
  {
    Complex[] iValues = new Complex[m_initialValues.length];

    for( int j = 0; j < iValues.length; j++ )
    {
      iValues[j] = m_initialValues[j].invoke(null);
    }

    // The step count is the real part cast to int, so 100.9 becomes 100.
    Vector vect = rk.calculateRungeKutta(
          m_functions,
          iValues,
          m_timeBegin.invoke(null).re,
          m_timeEnd.invoke(null).re,
          (int)m_length.invoke(null).re);

    m_samples = (DoublePoint[])vect.elementAt(0);

    for( int j = 1; j < m_initialValues.length; j++)
    {
      m_peers[j-1].m_samples =(DoublePoint[])vect.elementAt(j);
    }
  }
}
