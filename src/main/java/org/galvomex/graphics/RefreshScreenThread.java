package org.galvomex.graphics;

import java.awt.Point;

import org.galvomex.utils.Utils;

class RefreshScreenThread extends Thread {
	private final GraphicsPanel graphicsPanel;

	RefreshScreenThread(GraphicsPanel graphicsPanel){
		this.graphicsPanel = graphicsPanel;
	}

	/**
	 * Before each wait it checks the destroyed flag. After a notify it moves and repaints every 50
	 * ms until interrupted.
	 */
	public void run() {
		DoublePoint upperLeft = new DoublePoint();
		Point screenpoint = new Point();
		while(true){
			try{
				if(graphicsPanel.m_panelIsDestroyed)
					return;//ends this thread
				synchronized (this) {
					wait();//awakened by a notify to start scrolling, or by an
					//interrupt when the panel is destroyed
				}
			}catch(InterruptedException ie){
				if(graphicsPanel.m_panelIsDestroyed)
					return;
				continue;
			}
			while(!interrupted()){ //the thread is interrupted to stop
				//scrolling (i.e.while in this loop)
				if(graphicsPanel.m_displacement.x !=0 || graphicsPanel.m_displacement.y !=0)
				{
					graphicsPanel.m_offscreenOrigin.x = graphicsPanel.m_offscreenOrigin.x +
														graphicsPanel.m_displacement.x;
					graphicsPanel.m_offscreenOrigin.y = graphicsPanel.m_offscreenOrigin.y +
														graphicsPanel.m_displacement.y;
					//to see XY coordinates of upper left
					screenpoint.x = graphicsPanel.m_offscreenOrigin.x * -1;
					screenpoint.y = graphicsPanel.m_offscreenOrigin.y * -1;
					Utils.screenToPlane(graphicsPanel.m_imageSize,
											  graphicsPanel.m_plugIn.upperLeft,
											  graphicsPanel.m_plugIn.bottomRight,
											  screenpoint,
											  upperLeft);
					graphicsPanel.m_owner.theXLabel.setText(String.valueOf(upperLeft.x));
					graphicsPanel.m_owner.theYLabel.setText(String.valueOf(upperLeft.y));
					graphicsPanel.m_owner.theTitleLabel.setText("Upper Left : ");
				}
				graphicsPanel.repaint();


				Thread.yield();

				try {
					sleep(50);
				} catch (InterruptedException ie) {
					// sleep clears the interrupt status, so it is set again for the loop test to
					// see.
					interrupt();
				}
			}
		}
	}
}
