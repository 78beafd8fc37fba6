package org.galvomex.algorithm;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.PhasePlugIn;
import org.galvomex.utils.MathHelper;
import org.galvomex.utils.Utils;
import org.galvomex.utils.functions.rk;
import org.netlib.math.complex.Complex;

/**
* This is the algorithm thread which draws the phase diagram.
* 
* Two functions give the x and y derivatives. A direction field is drawn
* and, for every start point of the plugin, a Runge-Kutta solution curve.
*/

public class PhaseThread extends BufImPntAlgThrd implements FunctionPlot {

///////////////////////////////////////////////////////////////////////////////
//	member data
///////////////////////////////////////////////////////////////////////////////

	//our functions
	Vector m_functions=new Vector();

	//our own plugin
	PhasePlugIn m_plugIn;

///////////////////////////////////////////////////////////////////////////////
//	constructor
///////////////////////////////////////////////////////////////////////////////

	/**
	* The usual constructor. Belong to a certain owner.
	*/
	public PhaseThread(GraphicsUser owner, PhasePlugIn pi) {
		super(owner,pi);
		m_plugIn=pi;	
	}
	

///////////////////////////////////////////////////////////////////////////////
//	implemented from Buffered/.../AlgThrd
///////////////////////////////////////////////////////////////////////////////
   
	/**
	* Draws the direction field and the solution curves for the
	* start points.
	*/
	public void applyAlgorithm() {
		Graphics2D g2d=(Graphics2D) pixels.getGraphics();
		Dimension dim=new Dimension(screenWidth,screenHeight);
		Point point=new Point(),cur_p=new Point();
		Complex cnum=new Complex(m_plugIn.startValue,0);
		Complex[] cnums={cnum};
		int tPwr=1;
		double min_y=Double.MAX_VALUE;
		double max_y=Double.MIN_VALUE;
		double min_x=Double.MAX_VALUE;
		double max_x=Double.MIN_VALUE;
		DoublePoint help=new DoublePoint();

		// clear the background
		g2d.setColor(m_plugIn.backgroundColor);
		g2d.fillRect(0,0,screenWidth,screenHeight);

		// the step size is the smaller plane size of a pixel divided by the delta denominator
		double tStepSize=Math.min(
			(m_plugIn.upperLeft.y-m_plugIn.bottomRight.y)/screenHeight,
			(m_plugIn.bottomRight.x-m_plugIn.upperLeft.x)/screenWidth);
		// Example: a plane 4 wide over 400 pixels and 3 high over 300 pixels gives 0.01 for both;
		// with a denominator of 10 the step becomes 0.001.
		tStepSize/=m_plugIn.deltaDenominator;

		//finally do it
		try
		{
			//1. show direction field
			g2d.setColor(m_plugIn.directionFieldColor);
			int vs=m_plugIn.distanceBetweenVectors;
			//larger windows get a larger distance between the vectors
			if(Math.max(screenWidth,screenHeight)>100)
			{
				// Integer arithmetic: an 800x600 window adds 2*800/100 = 16 pixels to the spacing.
				vs+=
					2*Math.max(screenWidth,screenHeight)/100;
			}
			// vs must be positive, or x would never advance.
			for(int x=0;x<screenWidth;x+=vs)
			{
				for(int y=0;y<screenHeight;y+=vs)
				{
					point.x=x;
					point.y=y;
					Utils.screenToPlane(dim,m_plugIn.upperLeft,
						m_plugIn.bottomRight,point,help);
					Complex cnum2=new Complex(help.x,0);
					Complex cnum3=new Complex(help.y,0);
					Complex[] cnums2={cnum2,cnum3};
					// The functions get (x,y). Index 0 of the result is the x derivative and index
					// 1 the y derivative. The arrow length is the derivative divided by
					// vectorDenominator, in plane units.
					Complex[] cnums3=
						MathHelper.calc(m_functions, cnums2, 0);
					DoublePoint dp3=new DoublePoint(
						help.x+cnums3[0].re/m_plugIn.vectorDenominator,
						help.y+cnums3[1].re/m_plugIn.vectorDenominator);
					Utils.planeToScreen(dim,m_plugIn.upperLeft,
						m_plugIn.bottomRight,dp3,cur_p);
					g2d.drawLine(x, y, cur_p.x, cur_p.y);
					// The 6 pixel dot marks the foot of each vector.
					g2d.fillOval(x-3,y-3,6,6);
				}
			}
			//2. draw the solution curves of the start points
			g2d.setColor(m_plugIn.plotColor);
			for(int i=0;i<m_plugIn.m_startPoints.size();i++)
			{
				// calculate a Runge-Kutta solution
				Complex cnum2=new Complex(
					((DoublePoint)m_plugIn.m_startPoints.elementAt(i))
					.x,0);
				Complex cnum3=new Complex(
					((DoublePoint)m_plugIn.m_startPoints.elementAt(i))
					.y,0);
				Complex[] cnums2={cnum2,cnum3};
				Vector dpvs=null;
				// The step count is timeLength/tStepSize truncated, so a time length of 2 with
				// step 0.001 gives 2000 steps.
				dpvs=rk.calculateRungeKutta(m_functions,cnums2,0,m_plugIn.timeLength,
					(int) (m_plugIn.timeLength/tStepSize));

				// draw lines between consecutive solution points
				DoublePoint[] x_vals=((DoublePoint[])dpvs.elementAt(0));
				// In each returned point the y field holds the component's value, which is why .y
				// is read for both axes.
				DoublePoint[] y_vals=((DoublePoint[])dpvs.elementAt(1));
				help.x=x_vals[0].y;
				help.y=y_vals[0].y;
				Utils.planeToScreen(dim,m_plugIn.upperLeft,
						m_plugIn.bottomRight,help,point);
				for(int k=1;k<x_vals.length;k++)
				{
					//draw current value
					m_progressVar++;
					help.x=x_vals[k].y;
					help.y=y_vals[k].y;
					Utils.planeToScreen(dim,m_plugIn.upperLeft,
						m_plugIn.bottomRight,help,cur_p);
					//stop at the origin point of the screen
					if(cur_p.x==0&&cur_p.y==0) break;
					g2d.drawLine(point.x, point.y, cur_p.x, cur_p.y);
					point.x=cur_p.x;
					point.y=cur_p.y;
				}
			}
		}
		catch(Exception e)
		{
			// An exception ends the direction field and all curves. Whatever was drawn stays, and
			// the grid lines are still added.
			GalvomexIO.err.println(e);
		}

		g2d.dispose();

		// The grid cross points are drawn over the direction field and the curves.
		for(DoublePoint dp4:(Vector<DoublePoint>)m_plugIn.m_gridCrossPoints)
		{
			drawGridLines(dp4);
		}

	}

	/**
	* @param func Function to be drawn.
	*/
	public void setFunction(ComplexFunction func)
	{
		m_functions.add(func);
	}

	/*
	* Returns the function list.
	*/
	public Vector getFunctions()
	{
		return m_functions;
	}
}
