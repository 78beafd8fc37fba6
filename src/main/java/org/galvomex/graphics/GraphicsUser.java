package org.galvomex.graphics;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.galvomex.algorithm.PaintAlgorithmThread;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.plugin.PlugInException;
import org.galvomex.plugin.PlugInFactory;

/**
 * The Swing component a plug-in and its algorithm thread paint for. It holds the plug-in, the
 * algorithm thread and the size of the image being computed.
 */
public abstract class GraphicsUser extends JPanel {
	protected Dimension m_imageSize = null; //null until the first paint
	protected BehaviourPlugInAdapter m_plugIn = null;
	protected PaintAlgorithmThread m_algorithmThread = null;

	/**
	 * Loads the named plug-in (or the plug-in written in an XML string) and lets it take over:
	 * the old algorithm thread is stopped, the old plug-in stops listening, and the new plug-in
	 * starts its own algorithm thread and listens to the mouse and the keys.
	 */
	public BehaviourPlugInAdapter setPlugIn(String plugInName) throws PlugInException {
		// A failed load throws before anything changes, so the old plug-in keeps running.
		BehaviourPlugInAdapter plugIn = PlugInFactory.getPlugIn(plugInName);
		if (plugIn == null)
			throw new PlugInException("Can't load the plug-in " + plugInName);
		if (m_algorithmThread != null)
			m_algorithmThread.requestStop();
		if (m_plugIn != null) {
			// The old plug-in stops listening, so no event reaches both.
			removeMouseListener(m_plugIn);
			removeMouseMotionListener(m_plugIn);
			removeKeyListener(m_plugIn);
		}
		m_plugIn = plugIn;
		plugIn.setGraphicsPanel(this); //the plug-in's algorithm thread calls setAlgorithm
		addMouseListener(plugIn);
		addMouseMotionListener(plugIn);
		addKeyListener(plugIn);
		return plugIn;
	}

	/**
	 * Until the new plug-in's thread calls this, m_algorithmThread is still the old one.
	 */
	public void setAlgorithm(PaintAlgorithmThread algorithmThread) {
		m_algorithmThread = algorithmThread;
	}

	public Dimension getImageSize() {
		return m_imageSize;
	}

	public BehaviourPlugInAdapter getPlugIn() {
		return m_plugIn;
	}

	/** The popup menu that the plug-in completes with its own items. */
	public abstract JPopupMenu getPopUp();

	/** Takes the plug-in's limits as they are now and computes the image again. */
	public abstract void setCoordinates();

	/** Called when the algorithm (re)starts. */
	public abstract void setStop();

	public abstract void setOffScreenOrigin(int x, int y);

	/** Receives the image that the algorithm thread has finished. */
	public abstract void setOffscreenImage(BufferedImage image);

	/** The same for an image given as pixels, a row after the other, of the image size. */
	public abstract void setOffscreenImage(int[] thePixels);

	/** The algorithm thread calls these when it starts and ends a calculation. */
	public abstract void notifyWatchingThread();

	public abstract void interruptWatchingThread();
}
