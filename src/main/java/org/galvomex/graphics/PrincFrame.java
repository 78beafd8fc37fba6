package org.galvomex.graphics;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The window of one plot: a SliderPanel holding the GraphicsPanel. Closing it destroys the
 * panel, so the GraphicsStore forgets it.
 */
public class PrincFrame extends JFrame {
	SliderPanel m_sliderPanel;

	public PrincFrame() {
		m_sliderPanel = new SliderPanel(this);
		getContentPane().add(m_sliderPanel);
		// DISPOSE_ON_CLOSE is what makes windowClosed fire. Merely hiding the frame would never
		// destroy the panel, so the GraphicsStore would keep it.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				m_sliderPanel.getGraphicsPanel().destroy();
			}
		});
	}

	public void showFrame(int width, int height) {
		setSize(width, height);
		setVisible(true);
	}
}
