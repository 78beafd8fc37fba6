package org.galvomex.algorithm;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.MapPlotPlugIn;
import org.galvomex.utils.Utils;
import org.netlib.math.complex.Complex;

/**
* This is the algorithm thread which draws the 1D maps.
* 
* The x-axis is the iteration index, the y-axis the orbit value.
* The orbit starts at the plugin's start value.
*/	

public class MapPlotThread extends BufImPntAlgThrd implements FunctionPlot {

///////////////////////////////////////////////////////////////////////////////
//	member data
///////////////////////////////////////////////////////////////////////////////

	//our functions
	Vector m_functions=new Vector();

	//our own plugin
	MapPlotPlugIn m_plugIn;

///////////////////////////////////////////////////////////////////////////////
//	constructor
///////////////////////////////////////////////////////////////////////////////

	/**
	* The usual constructor. Belong to a certain owner.
	*/
	public MapPlotThread(GraphicsUser owner,MapPlotPlugIn pi)
	{
		// The base constructor already starts the thread, but the thread only waits in run() until
		// it is notified, so m_plugIn is set before any drawing can begin.
		super(owner,pi);	
		m_plugIn=pi;
	}


///////////////////////////////////////////////////////////////////////////////
//	public methods
///////////////////////////////////////////////////////////////////////////////

	/**
	* Here the user clicked in the picture pane.
	* The y value of the clicked point becomes the start value of the orbit.
	*/
	public void setStartPoint(Point p)
	{
		DoublePoint dp=new DoublePoint();
		Utils.screenToPlane(
			new Dimension(screenWidth,screenHeight),
			m_plugIn.upperLeft,m_plugIn.bottomRight,p,dp);
		// Only the y value is taken, because x is the iteration index and has no meaning as a
		// start value. The owner is told afterwards so it can show the new coordinates.
		m_plugIn.startValue=dp.y;
		owner.setCoordinates();
	}

///////////////////////////////////////////////////////////////////////////////
//	private methods
///////////////////////////////////////////////////////////////////////////////

	/**
	* Draw the map. Start with the start value of the orbit.
	* The y-axis is the orbit value, the x-axis
	* the discrete iteration.
	*/
	private void drawMap()
	{
		Graphics2D g2d=(Graphics2D) pixels.getGraphics();
		Point start=new Point(),cur_p=new Point();
		Dimension dim=new Dimension(screenWidth,screenHeight);
		Complex cnum;
		cnum=new Complex();
		Complex[] cnums={cnum};
		double min=Double.MAX_VALUE;
		double max=-Double.MAX_VALUE;
		//the number of iterations is given by bottomRight.x
		DoublePoint f_v=m_plugIn.bottomRight;
		// With auto scaling every orbit is computed once without drawing, only to find its range.
		// Each function is therefore evaluated twice per pass.
		if(m_plugIn.autoScale)
		{
			//looking for the minimal and maximal values
			for(int ndx=0;ndx<m_functions.size();ndx++)
			{
				DoublePoint dp=new DoublePoint(0,m_plugIn.startValue);
				// The step count is bottomRight.x truncated, so 20.7 gives 20 steps. Zero or a
				// negative value gives no steps at all.
				for(int i=0;i<(int)f_v.x;i++)
				{
					//the orbit goes on from the exact previous value
					cnum.re=dp.y;
					try {
						dp.y=((ComplexFunction)m_functions.get(ndx)).invoke(cnums).re;
					} catch(Exception e) {
						GalvomexIO.err.println("Exception drawing the map...");
						g2d.dispose();
						return;
					}
					dp.x=i+1;
					if(dp.y<min) min=dp.y;
					if(dp.y>max) max=dp.y;
				}
			}
			//pad the found maximum and minimum by 1/20 of their magnitude;
			//bounds that leave no height keep the limits as they are
			double top=max + Math.abs(max)/20,bottom=min - Math.abs(min)/20;
			// Example: min -2 and max 4 give bottom -2.1 and top 4.2. With no functions min stays
			// at MAX_VALUE and max at -MAX_VALUE, so top is below bottom and the limits are kept.
			if(top>bottom)
			{
				m_plugIn.upperLeft.y=top;
				m_plugIn.bottomRight.y=bottom;
			}
		}
		//start drawing
		m_progressVar=0;
		for(int ndx=0;ndx<m_functions.size();ndx++)
		{
			// Colors repeat by index: with 3 colors the fourth function gets the first color
			// again.
			g2d.setColor(m_plugIn.plotColors.m_mapColors[ndx%m_plugIn.plotColors.m_mapColors.length]);
			DoublePoint dp=new DoublePoint(0,m_plugIn.startValue);
			// The first segment starts at (0, startValue), which is the point before the first
			// iteration.
			Utils.planeToScreen(dim,m_plugIn.upperLeft,m_plugIn.bottomRight,dp,start);
			for(int i=0;i<(int)f_v.x;i++)
			{
				//the orbit goes on from the exact previous value
				cnum.re=dp.y;
				//apply algorithm: The new value is simply the result.
				try {
					dp.y=((ComplexFunction)m_functions.get(ndx)).invoke(cnums).re;
				} catch(Exception e) {
					GalvomexIO.err.println("Exception drawing the map...");
					g2d.dispose();
					return;
				}
				dp.x=i+1;
				Utils.planeToScreen(dim,m_plugIn.upperLeft,m_plugIn.bottomRight,dp,cur_p);
				g2d.drawLine(start.x,start.y,cur_p.x,cur_p.y);
				start.x=cur_p.x;
				start.y=cur_p.y;
			}
		}
		//all is done
		g2d.dispose();
		// Progress jumps from 0 to full width only here. After an exception it stays at 0.
		m_progressVar=screenWidth;
	}

///////////////////////////////////////////////////////////////////////////////
//  inherited from BufImPntAlgThrd
///////////////////////////////////////////////////////////////////////////////

	/**
	* Clears the background, draws the grid lines and the map.
	*/
	public void applyAlgorithm()
	{

		Graphics2D g2d=(Graphics2D) pixels.getGraphics();
		Complex cnum=new Complex();
		Dimension dim=new Dimension(screenWidth,screenHeight);
		Point point=null;
		DoublePoint dp2=new DoublePoint();
		Complex[] cnums={cnum};

		// clear the background
		g2d.setColor(m_plugIn.backgroundColor);
		g2d.fillRect(0,0,screenWidth,screenHeight);
		g2d.dispose();

		// draw the grid
		drawGridLines(new DoublePoint());

		// The map goes over the base grid, and the cross-point grid lines are drawn over the map
		// afterwards.
		drawMap();

		for(DoublePoint dp:(Vector<DoublePoint>)m_plugIn.m_gridCrossPoints)
		{
			drawGridLines(dp);
		}
	}

	/**
	* Adds a function to the function list.
	*/
	public void setFunction(ComplexFunction func)
	{
		// Functions are only appended here, never replaced, so each call adds one more plotted
		// orbit.
		m_functions.add(func);
	}

	/**
	* Returns the function list.
	*/
	public Vector getFunctions()
	{
		return m_functions;
	}

}
