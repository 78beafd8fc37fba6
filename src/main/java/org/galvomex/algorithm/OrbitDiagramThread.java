package org.galvomex.algorithm;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.plugin.OrbitDiagramPlugIn;
import org.galvomex.utils.BoundedNumberSequence;
import org.galvomex.utils.MidiPanelFactory;
import org.galvomex.utils.NumberSequenceProducer;
import org.galvomex.utils.Utils;
import org.netlib.math.complex.Complex;

/**
* This is the algorithm thread which draws the orbit diagram.
*/
public class OrbitDiagramThread 
	extends BufImPntAlgThrd
	implements FunctionPlot, NumberSequenceProducer {

///////////////////////////////////////////////////////////////////////////////
//	member data
///////////////////////////////////////////////////////////////////////////////

	//our function
	Vector m_functions=new Vector();	// holds functions 
	//our own plugin
	OrbitDiagramPlugIn m_plugIn=null;

///////////////////////////////////////////////////////////////////////////////
//	constructor
///////////////////////////////////////////////////////////////////////////////

	/**
	* The usual constructor. Belong to a certain owner.
	*/
	public OrbitDiagramThread(GraphicsUser owner, BehaviourPlugInAdapter pi) {
		super(owner,pi);	
		// The plugin must be an OrbitDiagramPlugIn, otherwise this cast throws.
		m_plugIn=(OrbitDiagramPlugIn)pi;	
	}

///////////////////////////////////////////////////////////////////////////////
//	imlemented from BufImPntAlgThrd
///////////////////////////////////////////////////////////////////////////////
   
	/**
	* For every screen column the parameter is taken from the x coordinate
	* and the orbit is iterated from a random initial value.
	*
	* Only the first function is used. The x-value is the parameter,
	* the y-value is the calculated orbit value.
	* 
	* This is for complex functions, but we map to the reals...
	*/
	public void applyAlgorithm()
	{
	
		Graphics2D g2d=(Graphics2D) pixels.getGraphics();
		Complex cnum,cnum_2;
		cnum=new Complex();
		cnum_2=new Complex();
		Dimension dim=new Dimension(screenWidth,screenHeight);
		Point point=new Point();
		DoublePoint dp;
		dp=new DoublePoint();
		// The argument order is fixed: cnums[0] is the orbit value and cnums[1] is the parameter.
		// getSequence passes them in the same order.
		Complex[] cnums={cnum,cnum_2};
		int count;
		int settle;
		int ii=screenHeight;
		DoublePoint dp2;
		dp2=new DoublePoint();

		// clear the background
		g2d.setColor(m_plugIn.backgroundColor);
		g2d.fillRect(0,0,screenWidth,screenHeight);

		// get function
		// if no function was given exit
		if(m_functions.size()==0) 
		{
			g2d.dispose();
			return;
		}
		// Only the first function is drawn, even if more are in the list.
		ComplexFunction cf1=(ComplexFunction)m_functions.get(0);

		//count initial orbit points
		count=m_plugIn.numberOfIterations;
		settle=m_plugIn.settleNumber;
		// The smaller the visible height h, the more iterations are run. For h=1 settle is scaled
		// by 1+ln(1.5), about 1.41, and count by 1+ln(1.17), about 1.15. For h=0.01 the factors
		// are about 4.93 and 3.87.
		if(m_plugIn.autoScale)
		{
			//scale the settle number with the visible y range
			settle=(int)
				(m_plugIn.settleNumber* 
				(1+Math.log(1+1/(2*(m_plugIn.upperLeft.y-m_plugIn.bottomRight.y)))));
			//scale the number of iterations with the visible y range
			count=(int)
				(m_plugIn.numberOfIterations* 
				(1+Math.log(1+1/(6*(m_plugIn.upperLeft.y-m_plugIn.bottomRight.y)))));
			GalvomexIO.info.println("settle:"+settle+" iter:"+count);
		}

		//set color
		g2d.setColor(m_plugIn.plotColor);

		// go over all x values
		for(m_progressVar=0;m_progressVar<screenWidth;m_progressVar++)
		{
			//initial value
			cnum.re=Math.random();
			//scan orbit
			for(int i=0;i<settle+count && !isInterrupted();i++)
			{
				// point was overwritten by planeToScreen in the previous iteration, so the column
				// has to be set again before converting back.
				point.x=m_progressVar;
				//convert x-screen value to value on the plane
				Utils.screenToPlane(dim,m_plugIn.upperLeft,
					m_plugIn.bottomRight,point,dp2);
				// The parameter depends only on the column. A negative value therefore skips every
				// iteration of that column, and nothing is drawn there.
				cnum_2.re=dp2.x;
				//skip negative parameters
				if(cnum_2.re<0) continue;
				//apply algorithm
				try {
					// dp.x stays 0, so the screen x coming from planeToScreen is replaced by the
					// column below.
					dp.y=cf1.invoke(cnums).re;
				} catch(Exception e) {
					GalvomexIO.err.println("Exception in the graphics thread...");
					g2d.dispose();
					return;
				}
				//the x-axis is the parameter and the y-axis the orbit
				//value
				Utils.planeToScreen(dim,m_plugIn.upperLeft,
					m_plugIn.bottomRight,dp,point);
				point.x=m_progressVar;
				//continue the orbit with the new value
				cnum.re=dp.y;
				//the settle points are not drawn
				if(i>=settle)
				{
					// A zero-length line draws a single pixel.
					g2d.drawLine(point.x,point.y,point.x,point.y);	
				}
			}
		}
		// After an interrupt the inner loop stops at once for every column, so the remaining
		// columns finish quickly and draw nothing.
		g2d.dispose();

		for(DoublePoint dp3:(Vector<DoublePoint>)m_plugIn.m_gridCrossPoints)
		{
			drawGridLines(dp3);
		}

		// MIDI play the click point
		if(m_firstTime)
		{
			// The click point is played only once per thread, and only when both coordinates are
			// nonzero. A click exactly on an axis is never played.
			if(m_plugIn.startPoint.x!=0 && m_plugIn.startPoint.y!=0)
			{
				MidiPanelFactory.getPanel().play(this,m_plugIn.startPoint);
				m_firstTime=false;
			}
		}
	}

	/**
	* Has a bounded number sequence produced.
	* @param points The number of elements.
	* @param settle How many iterations should be skipped until
	* points points have been "caught".
	* @param startCoord Start point. The x coordinate is the parameter,
	* the y coordinate the initial orbit value.
	* @return A bounded number sequence. Consult the class itself for more
	* details.
	*/
	public BoundedNumberSequence getSequence(int points, int settle, DoublePoint startCoord)
	{
		// build result
		BoundedNumberSequence result=new BoundedNumberSequence(points);
		// get initial data 
	 	//x initial
		Complex cnum=new Complex(startCoord.x,0);
		Complex t_comp=new Complex();
		// t_comp carries the orbit value and cnum the parameter, in the same order as in
		// applyAlgorithm.
		Complex[] cnums={t_comp,cnum};
		// get function
		ComplexFunction cf1=(ComplexFunction)m_functions.get(0);
		DoublePoint dp;
		dp=new DoublePoint();

		//y initial
		t_comp.re=startCoord.y; 

		// a single point gets fixed bounds
		if(points==1)
		{
			// A single point gets bounds 0 and 1 before the loop, but the loop can still widen
			// them if the value lies outside.
			result.m_upperBound=1;
			result.m_lowerBound=0;
		}

		for(int i=0;i<settle+points;i++)
		{
			// The first settle values are computed but not stored. Stored indices run from 0 to
			// points-1.
			if(i>=settle)
			{
				//prepare result
				result.m_sequence[i-settle]=t_comp.re;
				if(t_comp.re>result.m_upperBound)
				{
					result.m_upperBound=t_comp.re;
				}
				if(t_comp.re<result.m_lowerBound)
				{
					result.m_lowerBound=t_comp.re;
				}
			}
			//apply algorithm
			try {
				dp.y=cf1.invoke(cnums).re;
			} catch(Exception e) {
				GalvomexIO.err.println("Exception generating the midi sequence...");
				// Callers get null when the function fails and must check for it.
				return null;
			}
			t_comp.re=dp.y; 		
		}		
		return result;
	}

	/**
	* Adds a function to the function vector.
	*
	* @param func Function to be drawn.
	*/
	public void setFunction(ComplexFunction func)
	{
		m_functions.add(func);
	}

	/**
	* Provides read access to the function vector.
	*/
	public Vector getFunctions()
	{
		return m_functions;
	}

}
