package org.galvomex.graphics;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Shows the mouse coordinates, opens the popup menu on the popup trigger and zooms: dragging
 * with the middle button right and down marks the region to enlarge, left and up the region the
 * present view shrinks into. The left button is left to the plug-ins.
 */
class GraphicsPanelMouseListener extends MouseAdapter {
	private final GraphicsPanel m_panel;
	private Point m_start = new Point(); //where the zoom drag began

	GraphicsPanelMouseListener(GraphicsPanel panel) {
		m_panel = panel;
	}

	public void mousePressed(MouseEvent e) {
		// The popup is checked on press and on release, because platforms differ in which of the
		// two is the trigger.
		if (m_panel.getPlugIn() == null || showPopUp(e))
			return;
		if (SwingUtilities.isMiddleMouseButton(e)) {
			// The start is kept to judge the drag's direction on release.
			m_start = e.getPoint();
			m_panel.setInitialZoomMousePosition(m_start);
		}
	}

	public void mouseDragged(MouseEvent e) {
		m_panel.setMouseCoordinates(e);
		if (m_panel.getPlugIn() != null && SwingUtilities.isMiddleMouseButton(e)) {
			// Only a drag sets this, so a middle click without moving never zooms.
			m_panel.m_isZooming = true;
			m_panel.drawZoomRegions(e.getPoint());
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (m_panel.getPlugIn() == null || showPopUp(e) || !m_panel.m_isZooming)
			return;
		m_panel.m_isZooming = false;
		// Only a drag right and down or left and up marks a region; any other ends without zoom.
		int dx = e.getX() - m_start.x, dy = e.getY() - m_start.y;
		// Example: from (100, 100) to (300, 250) zooms. From (100, 100) to (300, 50) the
		// directions are mixed, so the regions are cleared.
		if (dx > 0 && dy > 0 || dx < 0 && dy < 0)
			m_panel.doZoom();
		else
			m_panel.clearZoomRegions();
	}

	public void mouseMoved(MouseEvent e) {
		m_panel.setMouseCoordinates(e);
	}

	public void mouseExited(MouseEvent e) {
		m_panel.setMouseOut();
	}

	private boolean showPopUp(MouseEvent e) {
		if (!e.isPopupTrigger())
			return false;
		// A copy is kept for the action listener's zoom and grid mark.
		m_panel.m_lastPopUpPosition = new Point(e.getPoint());
		m_panel.getPopUp().show(m_panel, e.getX(), e.getY());
		return true;
	}
}
