/*
 * Holds a vector of functions with x, y and optional z offset expressions. refresh turns each
 * offset into a double by invoking it as a function with null arguments and keeping the real part,
 * and both constructors call it once. clone copies the functions and offset expressions, while the
 * double offsets are copied as they are, not evaluated again.
 */
package org.galvomex.complex;

import java.util.Vector;

import org.netlib.math.complex.Complex;

public class Transform implements Cloneable
{
  public Vector m_functions;
  protected Complex m_xOffCompl, m_yOffCompl, m_zOffCompl;

  public double m_xOff, m_yOff, m_zOff;

  public Transform(Vector functions, Complex xOffCompl, Complex yOffCompl)
  {
    m_functions = functions;
    m_xOffCompl = xOffCompl;
    m_yOffCompl = yOffCompl;

    this.refresh();
  }

  public Transform(Vector functions, Complex xOffCompl, Complex yOffCompl, Complex zOffCompl)
  {
    m_functions = functions;
    m_xOffCompl = xOffCompl;
    m_yOffCompl = yOffCompl;
    m_zOffCompl = zOffCompl;

    this.refresh();
  }

  public Object clone() throws CloneNotSupportedException
  {
    Transform trans = (Transform)super.clone();

    Vector funcs = new Vector();

    for( int i=0; i!=m_functions.size(); i++ )
    {
      funcs.add( ((ComplexFunction)m_functions.elementAt(i)).clone() );
    }

    trans.m_functions = funcs;

    trans.m_xOffCompl = (Complex)m_xOffCompl.clone();
    trans.m_yOffCompl = (Complex)m_yOffCompl.clone();

    if ( m_zOffCompl != null )
    {
      trans.m_zOffCompl = (Complex)m_zOffCompl.clone();
    }

    return trans;
  }

  /**
   * Each offset is tried on its own, and one that fails keeps its previous value; with the
   * three-argument constructor m_zOffCompl is null, ensureComplexFunction throws, and m_zOff stays
   * 0.
   */
  public Transform refresh()
  {
    try{m_xOff = ComplexHelper.ensureComplexFunction(m_xOffCompl).invoke(null).re;}catch(Exception e){}
    try{m_yOff = ComplexHelper.ensureComplexFunction(m_yOffCompl).invoke(null).re;}catch(Exception e){}
    try{m_zOff = ComplexHelper.ensureComplexFunction(m_zOffCompl).invoke(null).re;}catch(Exception e){}
    return this;
  }
}
