package org.galvomex.graphics;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.utils.GeneralSettings;
import org.galvomex.utils.Utils;

/**
 * Carries out the items of a GraphicsPanel's popup menu. Zoom in and out halve or double the
 * view around the place the menu was opened at; the grid items work on the plug-in's grid
 * marks; the settings are the plug-in written as XML, as the PlugInFactory reads them.
 */
class GraphicsPanelActionListener implements ActionListener {
	private final GraphicsPanel m_panel;

	GraphicsPanelActionListener(GraphicsPanel panel) {
		m_panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		BehaviourPlugInAdapter plugIn = m_panel.getPlugIn();
		Point at = m_panel.m_lastPopUpPosition;
		try {
			if ("Zoom in".equals(command) || "Zoom out".equals(command)) {
				// A region a quarter of the view each way around the point: dragged right and
				// down it becomes the view, dragged left and up the view shrinks into it.
				Dimension size = m_panel.getImageSize();
				int sign = "Zoom in".equals(command) ? 1 : -1;
				m_panel.setInitialZoomMousePosition(new Point(at.x - sign * size.width / 4, at.y - sign * size.height / 4));
				m_panel.drawZoomRegions(new Point(at.x + sign * size.width / 4, at.y + sign * size.height / 4));
				m_panel.doZoom();
			} else if ("Settings...".equals(command)) {
				editSettings(plugIn);
			} else if ("Save settings...".equals(command)) {
				File folder = new File(GeneralSettings.getSettingsPath());
				folder.mkdirs();
				File file = new File(folder, plugIn.getClass().getSimpleName());
				OutputStream out = new FileOutputStream(file);
				writeXML(plugIn, out);
				GalvomexIO.out.println("Settings saved to " + file);
			} else if ("Save image to file...".equals(command)) {
				JFileChooser chooser = new JFileChooser(GeneralSettings.getGalvomexPath());
				if (chooser.showSaveDialog(m_panel) == JFileChooser.APPROVE_OPTION) {
					File file = chooser.getSelectedFile();
					if (!file.getName().contains("."))
						file = new File(file.getPath() + ".png");
					String type = file.getName().substring(file.getName().lastIndexOf('.') + 1);
					if (!ImageIO.write(plugIn.getAlgorithm().createImage(), type, file))
						GalvomexIO.err.println("Can't write images of type " + type);
				}
			} else if ("Add grid mark".equals(command) || "Mark the origin".equals(command)) {
				DoublePoint point = new DoublePoint();
				if ("Add grid mark".equals(command))
					Utils.screenToPlane(m_panel.getImageSize(), plugIn.upperLeft, plugIn.bottomRight, at, point);
				plugIn.m_gridCrossPoints.add(point);
				plugIn.getAlgorithm().drawGridLines(point);
				m_panel.repaint();
			} else if ("Remove last grid mark".equals(command)) {
				if (!plugIn.m_gridCrossPoints.isEmpty())
					plugIn.m_gridCrossPoints.remove(plugIn.m_gridCrossPoints.size() - 1);
				m_panel.setCoordinates();
			} else if ("Remove all grid marks".equals(command)) {
				plugIn.m_gridCrossPoints.clear();
				m_panel.setCoordinates();
			}
		} catch (Exception ex) {
			GalvomexIO.err.println(ex);
		}
	}

	static void writeXML(Object object, OutputStream out) {
		XMLEncoder encoder = new XMLEncoder(out);
		encoder.writeObject(object);
		encoder.close();
	}

	/**
	 * Shows the plug-in's settings as XML to edit. The edited values are copied into the plug-in,
	 * which then computes its image again.
	 */
	private void editSettings(BehaviourPlugInAdapter plugIn) throws Exception {
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		writeXML(plugIn, xml);
		JTextArea text = new JTextArea(xml.toString("UTF-8"), 20, 60);
		if (JOptionPane.showConfirmDialog(m_panel, new JScrollPane(text), "Settings of " + plugIn.getClass().getSimpleName(),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return;
		Object edited = new XMLDecoder(new ByteArrayInputStream(text.getText().getBytes("UTF-8"))).readObject();
		for (Field field : plugIn.getClass().getFields()) {
			if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT | Modifier.FINAL)) == 0)
				field.set(plugIn, field.get(edited));
		}
		plugIn.objectChanged();
		m_panel.setCoordinates();
	}
}
