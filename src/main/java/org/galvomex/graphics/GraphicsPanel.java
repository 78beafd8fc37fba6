/*
 * Shows a plug-in's computed image in a Swing panel and handles scrolling, drag-to-zoom, resizing
 * and a corner button that steps back through earlier views. The mouse listener and popup actions
 * call into the panel, which changes the plug-in's upperLeft/bottomRight plane limits and restarts
 * or pauses the algorithm thread. Images come back through setOffscreenImage, which pushes each
 * view onto the history. A daemon RefreshScreenThread, woken by scrollOffscreen, moves
 * m_offscreenOrigin by m_displacement every 50 ms until interrupted, and setCoordinates then folds
 * that pixel offset into the limits. paintComponent acts on m_paintMode, and most modes hand back
 * to normal after one paint.
 */
package org.galvomex.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.plugin.PlugInException;
import org.galvomex.symbtable.SymbTable;
import org.galvomex.utils.Utils;

public class GraphicsPanel extends GraphicsUser implements ChangeListener {
	/**
	 * Package-visible because RefreshScreenThread adds m_displacement to it while scrolling;
	 * paintComponent draws the image at this offset and setCoordinates turns it into a shift of
	 * the plane limits.
	 */
	Point m_offscreenOrigin = new Point(0,0); //The coordinates of the offscreen image's top left corner
	/**
	 * Set on one axis by scrollOffscreen and zeroed by setCoordinates; while both parts are zero
	 * the refresh loop only repaints.
	 */
	Point m_displacement = new Point(0,0); //The change of the
	//pixel on each step, for scrolling
	private Point m_initialZoomMousePosition = null; //The mouse coordinates
	//on starting zooming.
	private Point m_zoomMarkerEndPoint = new Point(0,0);
	/**
	 * setCoordinates does nothing while the mode is firstTime, and the first paint afterwards
	 * sizes the image and starts the algorithm.
	 */
	private int m_paintMode=PaintMode.firstTime; // 0 Initializing for plug in change   1 Only
	// scrolling 2 Both image and zoom ,increase zooming  3 both image and
	// zoom,decrease zooming  5 Resizing   6 Resizing back to
	// old size (after a Corner button pressing)
	private BufferedImage m_offscreenImage = null; //The offscreen image
	/**
	 * Also serves as the monitor for notify in notifyWatchingThread and scrollOffscreen, because
	 * the thread waits on itself.
	 */
	private Thread m_refreshScreenThread;

	/**
	 * The owner supplies the coordinate labels and the corner button, and its own owner is the
	 * frame that resizing and history restore.
	 */
	SliderPanel m_owner;

	/**
	 * Holds HistoryItem entries and its top is the current view. The corner button shows state 2
	 * when more than one entry exists, otherwise 0.
	 */
	private Stack m_historyStack = new Stack(); //The history of resizing

	/**
	 * Cleared by cornerButtonPressed so the restored view is not pushed again; processHistory sets
	 * it back after skipping one image.
	 */
	private boolean m_addToHistory = true;
	private GraphicsPanelActionListener m_actionListener;
	private JPopupMenu m_popUp;
	/**
	 * The Integer from GraphicsStore.register, needed by destroy to remove this panel from the
	 * store.
	 */
	private Object m_key = null;
	/**
	 * Read by the refresh thread before each wait and after an interrupt to decide whether to
	 * return.
	 */
	boolean m_panelIsDestroyed =false;//To stop the thread for scrolling
	//refreshing...
	private  boolean m_isAfterPlugInChange = false;

	public Point m_lastPopUpPosition = new Point();
	public boolean m_isZooming = false;

	/**
	 * The constructor copies every value, so later changes to the plug-in limits or m_imageSize do
	 * not alter saved entries.
	 */
	private class HistoryItem {
		public Dimension panelSize;
		public Dimension frameSize;
		public DoublePoint upperLeft;
		public DoublePoint bottomRight;

		public HistoryItem(Dimension frameSize,Dimension panelSize,DoublePoint upperLeft,DoublePoint bottomRight) {
			this.frameSize = new Dimension(frameSize);
			this.panelSize = new Dimension(panelSize);
			this.upperLeft = new DoublePoint(upperLeft.x,upperLeft.y);
			this.bottomRight = new DoublePoint(bottomRight.x,bottomRight.y);
		}
	}
	/**
	A graphics panel can be created with its plug-in set at construction
	or later with a call to setPlugIn.
	 */
	GraphicsPanel(SliderPanel owner) {
		super();
		initializeGraphicsPanel(owner);
	}

	GraphicsPanel(SliderPanel owner,String plugInName) throws PlugInException {
		super();
		initializeGraphicsPanel(owner);
		// The plug-in is set only after initialization because createPopupMenu attaches
		// m_actionListener, which must already exist.
		setPlugIn(plugInName);
	}

	/**
	 * Registers with the store, attaches mouse and key handling and starts the refresh thread,
	 * which waits at once until scrolling begins.
	 */
	private void initializeGraphicsPanel(SliderPanel owner) {
		m_owner = owner;
		m_key = GraphicsStore.register(this);
		GraphicsPanelMouseListener mouseListener =new GraphicsPanelMouseListener(this);
		addMouseListener(mouseListener);
		addMouseMotionListener(mouseListener);
		registerPrivateKeyboardActions();

		m_actionListener = new GraphicsPanelActionListener(this);
		m_refreshScreenThread = new RefreshScreenThread(this);
		// Must be called before start, and as a daemon the thread does not keep the JVM running.
		m_refreshScreenThread.setDaemon(true);
		m_refreshScreenThread.setName("repaint+++++++++++++");
		m_refreshScreenThread.start();
	}

	/**
	 * Turns the C and S keys into the action commands "VK_C" and "VK_S" and passes them to the
	 * current plug-in, with the action as event source.
	 */
	public static class KeyPressedAction extends AbstractAction{
		int m_key;
		private final GraphicsPanel panel;
		KeyPressedAction(GraphicsPanel panel,int key){
			this.panel = panel;
			m_key = key;
		}
		public void actionPerformed(ActionEvent e){
			String actionCommand = null;
			switch (m_key){
				case KeyEvent.VK_S:
					actionCommand = "VK_S";
					break;
				case KeyEvent.VK_C:
					actionCommand = "VK_C";
					break;
			}
			panel.m_plugIn.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,actionCommand));
		}
	}

	public void registerPrivateKeyboardActions(){
		KeyStroke C = KeyStroke.getKeyStroke(KeyEvent.VK_C, 0,false);
		// WHEN_IN_FOCUSED_WINDOW lets the key fire while any component in the window has focus,
		// not only this panel.
		registerKeyboardAction(new KeyPressedAction(this,KeyEvent.VK_C),C,WHEN_IN_FOCUSED_WINDOW);
		KeyStroke S = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0,false);
		registerKeyboardAction(new KeyPressedAction(this,KeyEvent.VK_S),S,WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * The popup is rebuilt on every plug-in change before the superclass swaps the plug-in.
	 */
	public BehaviourPlugInAdapter setPlugIn(String newPlugInName) throws PlugInException {
		createPopupMenu();
		return super.setPlugIn(newPlugInName);
	}



	/**
	Removes the listeners and stops the image algorithm thread.
	 */
	protected void destroy() {
		// Leaving the store first may end the application through GraphicsStore._remove once
		// exitWhenAllClosed has been called and no panels remain.
		GraphicsStore.remove(m_key);
		try {
			// Any failure while detaching from the symbol table is ignored so that the threads
			// below are still stopped.
			GalvomexIO.info.println("Listeners removed:"+SymbTable.Factory.getTheTable().removeChangeListener(this));
		} catch (Exception e) {
		}

		m_algorithmThread.requestStop();
		// The flag is set before the interrupt because the refresh thread checks it in its catch
		// block; otherwise it would just go back to waiting.
		m_panelIsDestroyed = true;
		m_refreshScreenThread.interrupt();
	}
	/**
	 * Tells the algorithm its subject changed, then rebuilds the limits from any pending scroll
	 * offset and restarts it.
	 */
	public void stateChanged(ChangeEvent e) {
		m_algorithmThread.subjectChanged();
		setCoordinates();
	}

	public void notifyWatchingThread() {
		// notify must be called while holding the thread's monitor; it moves the thread from wait
		// into its scroll loop.
		synchronized(m_refreshScreenThread) {
			m_refreshScreenThread.notify();
		}
	}
	public void interruptWatchingThread() {
		// Ends the scroll loop, whose condition checks interrupted(), and sends the thread back to
		// waiting.
		m_refreshScreenThread.interrupt();
	}

	/**
	 * Every item, including the Grid submenu entries, reports to the same shared m_actionListener.
	 */
	private void createPopupMenu() {
		m_popUp = new JPopupMenu();
		JMenuItem zoomInItem = new JMenuItem("Zoom in");
		zoomInItem.addActionListener(m_actionListener);
		m_popUp.add(zoomInItem);
		JMenuItem zoomOutItem = new JMenuItem("Zoom out");
		zoomOutItem.addActionListener(m_actionListener);
		m_popUp.add(zoomOutItem);
		m_popUp.addSeparator();
		JMenuItem item = new JMenuItem("Settings...");
		item.addActionListener(m_actionListener);
		m_popUp.add(item);
		item = new JMenuItem("Save settings...");
		item.addActionListener(m_actionListener);
		m_popUp.add(item);
		m_popUp.addSeparator();
		item = new JMenuItem("Save image to file...");
		item.addActionListener(m_actionListener);
		m_popUp.add(item);
		m_popUp.addSeparator();
		JMenu gridMenu=new JMenu("Grid");
		item = new JMenuItem("Add grid mark");
		item.addActionListener(m_actionListener);
		gridMenu.add(item);
		item = new JMenuItem("Mark the origin");
		item.addActionListener(m_actionListener);
		gridMenu.add(item);
		item = new JMenuItem("Remove last grid mark");
		item.addActionListener(m_actionListener);
		gridMenu.add(item);
		item = new JMenuItem("Remove all grid marks");
		item.addActionListener(m_actionListener);
		gridMenu.add(item);
		m_popUp.add(gridMenu);
	}

	public Object getKey() {
		return m_key;
	}
	public JPopupMenu getPopUp() {
		return m_popUp;
	}
	public SliderPanel getOwner() {
		return m_owner;
	}




	/**
	Sets place(Left top corner) on the screen for scrolling calculations with the coordinates.
	 */
	public void setOffScreenOrigin(int x, int y) {
		m_offscreenOrigin.x = x;
		m_offscreenOrigin.y = y;
	}
	/**
	Adjusts the image for off screen use.
	 */
	public void setOffscreenImage(BufferedImage image) {
		// Repaints before the history step; the int[] variant below does not repaint.
		m_offscreenImage = image;
		repaint();
		processHistory();
	}


	public void setOffscreenImage(int[] thePixels) {
		// The array holds width×height packed pixels in rows with stride width. For a 200×100
		// image that is 20000 ints, and row y starts at y*200.
		Image image=createImage(new MemoryImageSource(m_imageSize.width,m_imageSize.height,thePixels,0,m_imageSize.width));
		// The pixels are drawn into a fresh TYPE_INT_RGB image that paintComponent draws from.
		m_offscreenImage = new BufferedImage(m_imageSize.width,m_imageSize.height,BufferedImage.TYPE_INT_RGB);
		Graphics g = m_offscreenImage.getGraphics();
		g.drawImage(image,0,0,this);
		g.dispose();
		processHistory();
	}

	/**
	Each time we get a new image its size and limits are pushed onto the history.
	 */
	private void processHistory() {
		// Saves the frame size, image size and plane limits of the image that just arrived, unless
		// a corner-button restore asked for one skip.
		if (m_addToHistory) {
			m_historyStack.push(new HistoryItem(m_owner.getOwner().getSize(),m_imageSize,m_plugIn.upperLeft,m_plugIn.bottomRight));
		} else {
			m_addToHistory = true;
		}

		if (m_historyStack.size() > 1) {
			m_owner.getCornerButton().setState(2);
		} else {
			m_owner.getCornerButton().setState(0);
		}



	}

	/**
	When the corner button is pressed we go back to the previous image and
	restore size.
	 */
	public synchronized void cornerButtonPressed() {
		// State 2 steps back by popping the current view and restoring the one below it. Any other
		// state restores the top entry. For example, with [A,B] and state 2 the code pops B and
		// restores A; with state 1 it restores B and shows state 2 again.
		m_algorithmThread.goToWait();
		int state=m_owner.getCornerButton().getState();

		m_owner.getCornerButton().setState(0);
		m_addToHistory = false;

		HistoryItem hi=null;
		try {
			if(state ==2) m_historyStack.pop();
			hi = (HistoryItem) m_historyStack.peek();

		} catch (Exception e) {
		}
		m_plugIn.upperLeft.x = hi.upperLeft.x;
		m_plugIn.upperLeft.y = hi.upperLeft.y;
		m_plugIn.bottomRight.x = hi.bottomRight.x;
		m_plugIn.bottomRight.y = hi.bottomRight.y;
		// Setting the saved size lets paintComponent skip resize mode once the frame matches, so
		// bottomRight is not recomputed.
		m_imageSize.width= hi.panelSize.width;
		m_imageSize.height = hi.panelSize.height;

		// History mode makes the next paint restart the algorithm at the restored size.
		if(state ==2) m_paintMode=PaintMode.history;
		else
		{ m_paintMode=PaintMode.normal;
		if (m_historyStack.size() > 1) {
			m_owner.getCornerButton().setState(2);
		} else {
			m_owner.getCornerButton().setState(0);
		}
		}

		// Resizing the frame brings back the panel size the saved view was computed for.
		m_owner.getOwner().setSize(hi.frameSize);
		m_owner.getOwner().validate();
		repaint();
	}
	public void setStop() {
		// State 1 offers a return to the last finished view, and it is not shown during a restore.
		if (!m_historyStack.empty() && m_addToHistory) {
			m_owner.getCornerButton().setState(1);
		}

	}

	/**
	Called when the algorithm wants to scroll the offscreen image.
	@param axis          0 for scrolling on x, 1 on y
	 */
	public void scrollOffscreen(int axis, int inc) {
		// The refresh thread is woken before the displacement is set; it reads m_displacement on
		// each 50 ms pass, so the value takes effect on the next step. The other axis keeps
		// whatever displacement it had.
		m_paintMode = PaintMode.normal;
		m_algorithmThread.goToWait();
		synchronized(m_refreshScreenThread){
			m_refreshScreenThread.notify();
		}
		if (axis == 0) {
			m_displacement.x = inc;
		} else {
			m_displacement.y = inc;
		}

	}

	/**
	Called to scroll the image. The plug-in limits are shifted accordingly.
	@param axis          0 for scrolling on x, 1 on y
	 */
	public void scrollOffscreenRecalculating(int axis, int inc) {
		// Converts inc pixels into plane units. For x from 0 to 4 over 400 pixels each pixel is
		// 0.01, so inc 10 moves both limits by 0.1.
		m_algorithmThread.goToWork();

		if (axis == 0) {
			m_offscreenOrigin.x = inc;
			// old keeps the width fixed, since upperLeft changes before bottomRight's step is
			// computed.
			double old = m_plugIn.upperLeft.x;
			m_plugIn.upperLeft.x += (m_plugIn.bottomRight.x - old) / m_imageSize.width * inc;
			m_plugIn.bottomRight.x += (m_plugIn.bottomRight.x - old) / m_imageSize.width * inc;
		} else {
			m_offscreenOrigin.y = inc;
			double old = m_plugIn.upperLeft.y;
			// Plane y falls as screen y grows, so the span is upperLeft.y minus bottomRight.y.
			m_plugIn.upperLeft.y += (old - m_plugIn.bottomRight.y) / m_imageSize.height * inc;
			m_plugIn.bottomRight.y += (old - m_plugIn.bottomRight.y) / m_imageSize.height * inc;
		}
		repaint();
	}

	/**
	 * Folds the pixel offset left by scrolling into the plane limits. With x from 0 to 4, width
	 * 400 and origin.x 50, diff is 0.01 and x becomes -0.5 to 3.5. With y from 2 to -2, height 400
	 * and origin.y 50, y becomes 2.5 to -1.5.
	 */
	public synchronized void setCoordinates() {
		//Nothing to do while the plug-in is being initialized
		if(m_paintMode == PaintMode.firstTime){
			return;
		}
		// Zeroing the displacement stops the refresh loop from moving the origin any further.
		m_displacement.x = 0;
		m_displacement.y = 0;

		//Shift the plug-in limits by the offscreen origin, converted to plane units
		double diff = (m_plugIn.bottomRight.x - m_plugIn.upperLeft.x) / (m_imageSize.width);

		m_plugIn.upperLeft.x = m_plugIn.upperLeft.x - (diff * m_offscreenOrigin.x);
		m_plugIn.bottomRight.x -= (diff * m_offscreenOrigin.x);

		diff = (m_plugIn.upperLeft.y - m_plugIn.bottomRight.y) / (m_imageSize.height);
		m_plugIn.upperLeft.y = m_plugIn.upperLeft.y + (diff * m_offscreenOrigin.y);
		m_plugIn.bottomRight.y = m_plugIn.bottomRight.y + (diff * m_offscreenOrigin.y);
		m_algorithmThread.restart(null);
	}

	public void repaintPanelAfterPlugInChange() {
		m_paintMode = PaintMode.firstTime;
		// The next resize-mode paint takes the new plug-in's limits as they are, without
		// recomputing bottomRight.
		m_isAfterPlugInChange = true;
		repaint();
	}

	public synchronized void setInitialZoomMousePosition(Point point) {
		m_initialZoomMousePosition = point;
	}

	/**
	 * Both marker corners are converted to plane points with the current limits before those
	 * limits are replaced.
	 */
	public synchronized void doZoom() {
		double old_shape_x, old_shape_y;
		old_shape_x = (m_plugIn.bottomRight.x - m_plugIn.upperLeft.x);
		old_shape_y = (m_plugIn.upperLeft.y - m_plugIn.bottomRight.y);

		DoublePoint upperLeft = new DoublePoint();
		DoublePoint bottomRight = new DoublePoint();
		Utils.screenToPlane(m_imageSize,m_plugIn.upperLeft,m_plugIn.bottomRight,m_initialZoomMousePosition,upperLeft);
		Utils.screenToPlane(m_imageSize,m_plugIn.upperLeft,m_plugIn.bottomRight,m_zoomMarkerEndPoint,bottomRight);

		// Enlarging: the marked region becomes the new view
		if (m_paintMode == PaintMode.zoomIn) {
			m_plugIn.upperLeft = upperLeft;
			m_plugIn.bottomRight = bottomRight;
		} else if (m_paintMode ==PaintMode.zoomOut) {

			// Shrinking: the current view is squeezed into the marked region, whose upper left
			// corner is where the drag ended

			DoublePoint swap = upperLeft;
			// When shrinking, the drag went up and left, so the end point is the upper-left corner
			// of the marked region.
			upperLeft = bottomRight;
			bottomRight = swap;
			DoublePoint newupperLeft;
			DoublePoint newbottomRight;
			newupperLeft = new DoublePoint();
			newbottomRight = new DoublePoint();
			// The current view is scaled by k = old width / marked width. For a view of 0 to 4 and
			// a marked region of 1 to 3, k is 2, so the new x range is -2 to 6 and the old view
			// fills the marked quarter to three quarters.
			newupperLeft.x = m_plugIn.upperLeft.x
					- (upperLeft.x - m_plugIn.upperLeft.x) * old_shape_x/ (bottomRight.x - upperLeft.x);
			newupperLeft.y = m_plugIn.upperLeft.y
							 + (m_plugIn.upperLeft.y - upperLeft.y) * old_shape_y / (upperLeft.y - bottomRight.y);

			newbottomRight.x = newupperLeft.x + old_shape_x * old_shape_x / (bottomRight.x -
					upperLeft.x);
			newbottomRight.y = newupperLeft.y - old_shape_y * old_shape_y / (upperLeft.y -
					bottomRight.y);

			m_plugIn.upperLeft = newupperLeft;
			m_plugIn.bottomRight = newbottomRight;
		}
		m_paintMode=PaintMode.normal;
		m_algorithmThread.restart(null);
	}

	public synchronized void clearZoomRegions() {
		m_paintMode = PaintMode.normal;
		repaint();
	}

	public synchronized void drawZoomRegions(Point point) {
		//this method is called by mouse motion when in zooming mode

		if(m_initialZoomMousePosition==null)
			return; 	//catching the case m_initialZoomMousePosition not initialized
		// Only a drag right and down zooms in, and only a drag left and up zooms out.
		if (point.x > m_initialZoomMousePosition.x && point.y >
				m_initialZoomMousePosition.y) {
			m_paintMode = PaintMode.zoomIn; //Enlarging
		} else if (point.x < m_initialZoomMousePosition.x && point.y <
				m_initialZoomMousePosition.y) {
			m_paintMode = PaintMode.zoomOut; //Shrinking
		} else {
			m_paintMode = PaintMode.normal; //No zooming at all.
			/*
									Only when you are dragging rightward/down or
									leftward/up that zooming occurs.
			 */
		}

		//Keeping the ratio of the rectangle constant
		//(between m_imageSize.width and m_imageSize.height)
		m_zoomMarkerEndPoint.x = point.x;
		// The end y follows from x and the image aspect ratio. For a 400×300 image, a start of
		// (100,50) and x 180 give 80*0.75=60, so y is 110.
		m_zoomMarkerEndPoint.y = ((int) ((point.x - m_initialZoomMousePosition.x) *
									((float) m_imageSize.height / (float) m_imageSize.width)))
								   + m_initialZoomMousePosition.y;
		// The algorithm is paused while the marker is drawn.
		m_algorithmThread.goToWait();
		repaint();

	}

	public synchronized void setMouseCoordinates(MouseEvent ev) {
		//m_imageSize can be null before the first paint
		if(m_imageSize==null) return;
		DoublePoint coords=new DoublePoint();
		Utils.screenToPlane(m_imageSize,m_plugIn.upperLeft,m_plugIn.bottomRight,ev.getPoint(),coords);
		m_owner.theXLabel.setText(String.valueOf(coords.x));
		m_owner.theYLabel.setText(String.valueOf(coords.y));
		m_owner.theTitleLabel.setText("Mouse at: ");
	}

	public synchronized  void setMouseOut() {
		m_owner.theXLabel.setText("out");
		m_owner.theYLabel.setText("out");
		m_owner.theTitleLabel.setText("Mouse at: ");
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		Dimension size = getSize();
		if (m_algorithmThread ==null ) {
			return;
		}

		// A size change switches to resize mode, except during the firstTime paint, which sets the
		// size itself.
		if (m_paintMode==PaintMode.firstTime) {
		} else if (!size.equals(m_imageSize)) {

			m_paintMode = PaintMode.resize;
			m_plugIn.frameSize = getOwner().getOwner().getSize();

		}

		switch (m_paintMode) {

			case PaintMode.firstTime:
				m_paintMode = PaintMode.normal;
				m_imageSize = size;
				// After restart the extra repaint draws this placeholder in normal mode until
				// setOffscreenImage supplies an image.
				m_offscreenImage = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);//A placeholder until the first image arrives
				m_algorithmThread.restart(m_imageSize);
				repaint();

				break;

			case PaintMode.normal:
				if (m_algorithmThread.getThreadState() == 2) {

					// In thread state 2 the image comes straight from the algorithm thread rather
					// than the stored offscreen image.
					g2.drawImage(m_algorithmThread.createImage(), m_offscreenOrigin.x,
							m_offscreenOrigin.y, this);

				} else {
					// Clearing first matters because a scrolled origin leaves strips of the panel
					// that the shifted image does not cover.
					g2.clearRect(0, 0, m_imageSize.width, m_imageSize.height);

					g2.drawImage(m_offscreenImage, m_offscreenOrigin.x,
							m_offscreenOrigin.y, this);
				}

				break;

			case PaintMode.zoomIn:
				g2.drawImage(m_offscreenImage, m_offscreenOrigin.x, m_offscreenOrigin.y, this);

				g2.setColor(new Color(0, 255, 0, 100)); //r,g,b,alpha
				// Four translucent strips (left, above, below, right) leave only the box from the
				// start to the end point clear.
				g2.fillRect(0, 0, m_initialZoomMousePosition.x, m_imageSize.height); //x,y,w,h
				g2.fillRect(m_initialZoomMousePosition.x, 0,
						m_zoomMarkerEndPoint.x - m_initialZoomMousePosition.x,
						m_initialZoomMousePosition.y);
				g2.fillRect(m_initialZoomMousePosition.x, m_zoomMarkerEndPoint.y,
						m_zoomMarkerEndPoint.x - m_initialZoomMousePosition.x,
						(m_imageSize.height - m_zoomMarkerEndPoint.y));
				g2.fillRect(m_zoomMarkerEndPoint.x, 0,
						m_imageSize.width - m_zoomMarkerEndPoint.x, m_imageSize.height);
				break;

			case PaintMode.zoomOut:
				g2.drawImage(m_offscreenImage, m_offscreenOrigin.x, m_offscreenOrigin.y, this);


				g2.setColor(new Color(255, 0, 0, 100));
				// The same as zoomIn mirrored and in red, with the end point as the box's
				// upper-left corner.
				g2.fillRect(0, 0, m_zoomMarkerEndPoint.x, m_imageSize.height);
				g2.fillRect(m_zoomMarkerEndPoint.x, 0,
						m_initialZoomMousePosition.x - m_zoomMarkerEndPoint.x,
						m_zoomMarkerEndPoint.y);
				g2.fillRect(m_zoomMarkerEndPoint.x, m_initialZoomMousePosition.y,
						m_initialZoomMousePosition.x - m_zoomMarkerEndPoint.x,
						m_imageSize.height - m_initialZoomMousePosition.y);
				g2.fillRect(m_initialZoomMousePosition.x, 0,
						m_imageSize.width - m_initialZoomMousePosition.x, m_imageSize.height);

				break;


			case PaintMode.resize:
				//The panel has been resized so we do too.
				m_algorithmThread.goToWait();
				g2.drawImage(m_offscreenImage, m_offscreenOrigin.x,
						m_offscreenOrigin.y, this);
				if(!m_isAfterPlugInChange)
					Utils.screenToPlane(m_imageSize,m_plugIn.upperLeft,m_plugIn.bottomRight,new Point(size.width,size.height),m_plugIn.bottomRight);
				else
					m_isAfterPlugInChange = false;

				m_owner.theXLabel.setText(String.valueOf(m_plugIn.bottomRight.x));
				m_owner.theYLabel.setText(String.valueOf(m_plugIn.bottomRight.y));
				m_owner.theTitleLabel.setText("BottomRight: ");

				// Updated only after the conversion above, which needs the old size.
				m_imageSize = size;
				m_paintMode = PaintMode.normal;
				m_algorithmThread.restart(m_imageSize);
				break;
			case PaintMode.history:
				//This is needed for our corner buttons to work well
				m_paintMode = PaintMode.normal;
				// Reached after cornerButtonPressed with state 2, and the repaint then draws in
				// normal mode.
				m_algorithmThread.restart(m_imageSize);
				repaint();
				break;

		}
	}

}
