package org.galvomex.algorithm;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.Date;

import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.utils.GeneralSettings;

/**
* This class represents a thread which computes various mathematical
* algorithms.
* The derived thread class can be started, stopped and paused.
*/
public abstract class PaintAlgorithmThread extends Thread {

///////////////////////////////////////////////////////////////////////////////
//	member data
///////////////////////////////////////////////////////////////////////////////

	/**
	* The screen is initalized with this dimensions.
	*/
	protected int screenWidth = 1;
	/**
	 * The size stays 1x1 until restart is called with a real size.
	 */
	protected int screenHeight = 1;
	
	//first time?
	protected boolean m_firstTime=true;
	
	protected long m_time = new Date().getTime();

	/**
	* The graphics user this thread paints for.
	*/
	protected GraphicsUser owner = null;
	
	protected BehaviourPlugInAdapter  m_plugIn = null;

	/**
	* The state of the thread: 0 initial, 1 waiting for work,
	* 2 running, 3 termination requested.
	*/
	protected volatile int state = 0;
	
	/**
	* Progress of the current calculation, compared against the
	* screen width.
	*/
	protected volatile int m_progressVar;
	
//////////////////////////////////////////////////////////////////////
//   abstracts
//////////////////////////////////////////////////////////////////////

	/**
	* Returns the calculated picture as an image.
	*/
	public abstract BufferedImage createImage();

	/**
	* Does the actual calculation; called from run().
	*/
	protected abstract void applyAlgorithm();
	
	/**
	* Allocates a new image according to the current screen
	* size.
	*/
	protected abstract void allocateNewImage();

	public void fillModel() {}
	
	public void subjectChanged() {}

	/**
	* This helper method draw the grid lines given in the plugins parameters
	* @param dpTopLeft The origin for the grid lines.
	*/
	public abstract void drawGridLines(DoublePoint dpTopLeft);

///////////////////////////////////////////////////////////////////////////////
//	constructors
///////////////////////////////////////////////////////////////////////////////
   
	/**
	* Note that this thread sets the owners algorithm to itself
	* and starts itself.
	*/
	public PaintAlgorithmThread(GraphicsUser owner,BehaviourPlugInAdapter plugIn) {
		this.owner = owner;
		m_plugIn=plugIn;
		// The thread registers with the owner and starts before subclass constructors have run. It
		// then waits in run() until notified, so subclass fields can still be set.
		this.owner.setAlgorithm(this);
		setName("algorithm++++++++++++++++++");
		start();
	}
	
	/**
	* Debug hook; does nothing at the moment.
	*/
	public void dump(String msg) {
		if (! GeneralSettings.inDebugMode()) return;
	}
		
	/**
	* I need owner access.
	*/
	public GraphicsUser getOwner() {
		return owner;
	}
		
///////////////////////////////////////////////////////////////////////////////
//	public methods
///////////////////////////////////////////////////////////////////////////////
		
	/**
	* Calling this methode stops the thread. It will still live and
	* you can restart it when needed.
	*/
	public void goToWait() {
		dump("goToWait");
		// go in wait mode when not alreay
		while(state==2) {
			this.interrupt();
			// we have to give the algo thread the time 
			// to reach a safe state before leaving
			try { this.sleep(10); }
			catch(InterruptedException ie) { }
		}
	}

	/**
	* Wakes the thread up until it is running.
	*/
	public void goToWork() {
		dump("goToWork");
		// go into work
		while(state!=2) {
			// wake up the thread
			synchronized(this) {
				// notify needs the monitor. The loop repeats because a notify sent before the
				// thread reaches wait() has no effect.
				this.notify();
			}
			// we have to give the algo thread the time 
			// to reach a safe state before leaving
			try { this.sleep(10); }
			catch(InterruptedException ie) { }
		}
	}

	/**
	* Requests the thread to terminate.
	*/
	public synchronized void requestStop() {
		dump("requestStop");
		// Setting state 3 before the interrupt makes both the wait() and the end of a running pass
		// leave the loop.
		state = 3;
		this.interrupt();
	}


	/**
	* Restarts this algorithm thread, optionally with a new size.
	*/
	public void restart(Dimension size) {
		dump("restart");
		// stop a running calculation
		while(state==2) {
			this.interrupt();
			try { this.sleep(10); }
			catch(InterruptedException ie) { }
		}
		// Order matters: the running pass is stopped first, then the image is reallocated, then
		// the thread is woken, so the pixels are never swapped during drawing.
		owner.setStop();
		if(size!=null) {
			// take over dimenstions
			screenWidth = size.width;
			screenHeight = size.height;
			// new array due occured resizing.
			allocateNewImage();
		}
		owner.setOffScreenOrigin(0,0);
		// go into work
		while(state!=2) {
			// wake up the thread
			synchronized(this) {
				this.notify();
			}
			// we have to give the algo thread the time 
			// to reach a safe state before leaving
			try { this.sleep(10); }
			catch(InterruptedException ie) { }
		}
	}

/**
* simply returns the current thread state.
*/
	public int getThreadState() { return state; }

/**
* We return the current progress statistics.
*/
	public ProgressStatistics getProgressStatistics() {
		return new ProgressStatistics(m_progressVar,screenWidth);
	}

///////////////////////////////////////////////////////////////////////////////
//	thread body
///////////////////////////////////////////////////////////////////////////////

	/**
	* Waits for work, runs the algorithm and hands the resulting image
	* to the owner if the calculation was not interrupted.
	* Terminates when a stop was requested.
	*/
	public void run() {
		while(true) {
			try {	
				synchronized(this) {
					// a stop requested while the last pass ended is not overwritten
					if(state==3) break;
					state=1;
					dump("waiting");
					wait();
				}
			}
			catch(Exception ie) {
				// An interrupt while waiting leads back to waiting unless a stop was requested.
				dump("interrupted");
				if(state ==3) break;
				else continue;
			}
			state = 2;
			dump("working");
			try {this.sleep(10);}
			catch(InterruptedException e) {}
			// This clears an interrupt left over from goToWait or restart, so the new pass is not
			// cut short at once.
			interrupted();
			owner.notifyWatchingThread();
			applyAlgorithm();
			owner.interruptWatchingThread();
			// The image is handed to the owner only if the pass ran without interruption.
			// interrupted() also clears the flag for the next pass.
			if(state ==3) break;
			else if(! this.interrupted()) owner.setOffscreenImage(createImage());
		}
		dump("stopped");
	}

}
