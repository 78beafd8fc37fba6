package org.galvomex.graphics;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds a GraphicsPanel with a slider under it and one beside it, the corner button between the
 * two and labels that show coordinates. Pulling a slider away from the middle moves the image
 * the faster the further it is pulled; letting it go computes the image for the new place.
 */
public class SliderPanel extends JPanel implements ChangeListener, ActionListener {
	Container m_owner; //the frame or applet this panel sits in
	GraphicsPanel m_graphicsPanel;
	public JLabel theTitleLabel = new JLabel("Mouse at: ");
	public JLabel theXLabel = new JLabel("out");
	public JLabel theYLabel = new JLabel("out");
	/**
	 * Both sliders run from -20 to 20 and rest at 0. While dragging, the value is passed on as the
	 * scroll amount, so the image moves faster the further the slider is from the middle.
	 */
	private JSlider m_xSlider = new JSlider(JSlider.HORIZONTAL, -20, 20, 0);
	private JSlider m_ySlider = new JSlider(JSlider.VERTICAL, -20, 20, 0);
	private CornerButton m_cornerButton = new CornerButton();

	/**
	 * States: 0 nothing to go back to, 1 a calculation runs and the last image can be restored,
	 * 2 an earlier view can be restored.
	 */
	public static class CornerButton extends JButton {
		private int m_state;

		CornerButton() {
			setMargin(new Insets(0, 0, 0, 0));
			setPreferredSize(new Dimension(24, 24));
			setState(0);
		}

		public int getState() {
			return m_state;
		}

		public void setState(int state) {
			m_state = state;
			// In state 0 the button is disabled, so clicks reach cornerButtonPressed only in
			// states 1 and 2.
			setEnabled(state != 0);
			setText(state == 2 ? "<" : state == 1 ? "x" : " ");
			setToolTipText(state == 2 ? "Back to the previous view" : state == 1 ? "Back to the last image" : null);
		}
	}

	public SliderPanel(Container owner) {
		super(new BorderLayout());
		m_owner = owner;
		m_graphicsPanel = new GraphicsPanel(this);
		add(m_graphicsPanel, BorderLayout.CENTER);
		add(m_ySlider, BorderLayout.EAST);
		JPanel south = new JPanel(new BorderLayout());
		south.add(m_xSlider, BorderLayout.CENTER);
		south.add(m_cornerButton, BorderLayout.EAST);
		JPanel labels = new JPanel(new GridLayout(1, 3));
		labels.add(theTitleLabel);
		labels.add(theXLabel);
		labels.add(theYLabel);
		south.add(labels, BorderLayout.SOUTH);
		add(south, BorderLayout.SOUTH);
		m_xSlider.addChangeListener(this);
		m_ySlider.addChangeListener(this);
		m_cornerButton.addActionListener(this);
	}

	public Container getOwner() {
		return m_owner;
	}

	public GraphicsPanel getGraphicsPanel() {
		return m_graphicsPanel;
	}

	public CornerButton getCornerButton() {
		return m_cornerButton;
	}

	public void actionPerformed(ActionEvent e) {
		m_graphicsPanel.cornerButtonPressed();
	}

	public void stateChanged(ChangeEvent e) {
		JSlider slider = (JSlider) e.getSource();
		// A value of 0 means rest. This also swallows the change event that setValue(0) below
		// fires, so letting go computes once. Without a plug-in the sliders do nothing.
		if (m_graphicsPanel.getPlugIn() == null || slider.getValue() == 0)
			return;
		// Changes from the keyboard arrive with getValueIsAdjusting false, so they skip the
		// scrolling and go straight to the reset and the new computation.
		if (slider.getValueIsAdjusting()) {
			// The image moves against the slider on x (look right, the picture goes left) and
			// with it on y, whose slider grows upwards while the screen grows downwards.
			m_graphicsPanel.scrollOffscreen(slider == m_xSlider ? 0 : 1,
					slider == m_xSlider ? -slider.getValue() : slider.getValue());
		} else {
			// The reset re-enters stateChanged with 0 and returns at the guard before
			// setCoordinates runs.
			slider.setValue(0);
			m_graphicsPanel.setCoordinates();
		}
	}
}
