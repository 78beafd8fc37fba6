/*
 * Routes graphics calls to the _plot function: doGraphics puts the method name in front of the
 * arguments, while doCustomGraphics takes a plug-in name off the front and hands the rest to a
 * given GraphicsFunction. Null or empty arguments give a zero Complex.
 */
package org.galvomex.complex;

import org.galvomex.graphics.functions._plot;
import org.galvomex.interpreter.SimpleNode;
import org.netlib.math.complex.Complex;

public class GraphicsFunction extends Zero
{
  protected String m_plugInName = null;

  public void setPlugInName( String pluginName )
  {
    m_plugInName = pluginName;
  }

  public static Complex doGraphics( String methodName, Complex[] args )
      throws ComplexFunctionException
  {
    if ( args == null )
    {
      return new Complex();
    }

    // Example: doGraphics("m", [a, b]) passes ["m", a, b] to _plot, with the name wrapped in a
    // SimpleNode.
    Complex[] newArgs = new Complex[args.length + 1];

    newArgs[0] = new SimpleNode(methodName);

    System.arraycopy(args,0,newArgs,1,args.length);

    return new _plot().invoke(newArgs);
  }

  public static Complex doCustomGraphics( GraphicsFunction function, Complex[] args )
      throws ComplexFunctionException
  {
    if ( args == null || args.length < 1)
    {
      return new Complex();
    }

    Complex[] newArgs = new Complex[args.length - 1];

    String pluginName = ComplexHelper.ensureString(args[0]);

    System.arraycopy(args,1,newArgs,0,newArgs.length);

    // The plug-in name is kept on the function object and stays set after this call returns.
    function.setPlugInName( pluginName );

    try
    {
      return function.invoke( newArgs );
    }
    catch( Exception e)
    {
      throw new ComplexFunctionException(e.toString());
    }
  }
}
