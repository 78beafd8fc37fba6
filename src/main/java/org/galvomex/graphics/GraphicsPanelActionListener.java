/*
 * Carries out one popup-menu command at a time on the panel and its plug-in, at the point where
 * the menu was opened. Zoom acts like a middle-button drag around that point. Settings are edited
 * through a reflective form, or written to the settings folder as XML. The image is saved to a
 * chosen file, and grid marks are added or removed. Any exception from a command is printed to the
 * error stream and the action simply ends.
 */
package org.galvomex.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.galvomex.io.GalvomexIO;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.utils.GeneralSettings;
import org.galvomex.utils.Utils;

/**
 * Carries out the items of a GraphicsPanel's popup menu. Zoom in and out halve or double the
 * view around the place the menu was opened at; the grid items work on the plug-in's grid
 * marks; saved settings are the plug-in written as XML where the PlugInFactory reads them.
 */
class GraphicsPanelActionListener implements ActionListener {
	private final GraphicsPanel m_panel;

	GraphicsPanelActionListener(GraphicsPanel panel) {
		m_panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		BehaviourPlugInAdapter plugIn = m_panel.getPlugIn();
		// This is the mouse listener's record of where the popup was opened, so it is only
		// meaningful for commands chosen from a shown menu.
		Point at = m_panel.m_lastPopUpPosition;
		try {
			if ("Zoom in".equals(command) || "Zoom out".equals(command)) {
				// A region a quarter of the view each way around the point: dragged right and
				// down it becomes the view, dragged left and up the view shrinks into it.
				Dimension size = m_panel.getImageSize();
				int sign = "Zoom in".equals(command) ? 1 : -1;
				// Example with an 800 by 600 image and the menu opened at (400, 300): zoom in
				// drags from (200, 150) to (600, 450), and zoom out drags from (600, 450) back to
				// (200, 150).
				m_panel.setInitialZoomMousePosition(new Point(at.x - sign * size.width / 4, at.y - sign * size.height / 4));
				m_panel.drawZoomRegions(new Point(at.x + sign * size.width / 4, at.y + sign * size.height / 4));
				m_panel.doZoom();
			} else if ("Settings...".equals(command)) {
				editSettings(plugIn);
			} else if ("Save settings...".equals(command)) {
				File folder = new File(GeneralSettings.getSettingsPath());
				// The folder is created first so that the FileOutputStream does not fail on a
				// missing path.
				folder.mkdirs();
				// The file is named only by the plug-in's simple class name, so each save of the
				// same plug-in replaces the last one.
				File file = new File(folder, plugIn.getClass().getSimpleName());
				XMLEncoder encoder = new XMLEncoder(new FileOutputStream(file));
				encoder.writeObject(plugIn);
				encoder.close();
				GalvomexIO.out.println("Settings saved to " + file);
			} else if ("Save image to file...".equals(command)) {
				JFileChooser chooser = new JFileChooser(GeneralSettings.getGalvomexPath());
				if (chooser.showSaveDialog(m_panel) == JFileChooser.APPROVE_OPTION) {
					File file = chooser.getSelectedFile();
					if (!file.getName().contains("."))
						file = new File(file.getPath() + ".png");
					// The type is the text after the last dot, so "plot.jpg" gives "jpg" and a
					// name with no dot gets ".png". ImageIO.write returns false when it has no
					// writer for that type.
					String type = file.getName().substring(file.getName().lastIndexOf('.') + 1);
					if (!ImageIO.write(plugIn.getAlgorithm().createImage(), type, file))
						GalvomexIO.err.println("Can't write images of type " + type);
				}
			} else if ("Add grid mark".equals(command) || "Mark the origin".equals(command)) {
				DoublePoint point = new DoublePoint();
				// "Mark the origin" leaves the new point at (0, 0); only "Add grid mark" turns the
				// popup pixel into plane coordinates.
				if ("Add grid mark".equals(command))
					Utils.screenToPlane(m_panel.getImageSize(), plugIn.upperLeft, plugIn.bottomRight, at, point);
				plugIn.m_gridCrossPoints.add(point);
				// Adding a mark draws just that mark, while removing one calls setCoordinates
				// because the whole image must be computed again.
				plugIn.getAlgorithm().drawGridLines(point);
				m_panel.repaint();
			} else if ("Remove last grid mark".equals(command)) {
				if (plugIn.m_gridCrossPoints.size() > 0)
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

	/**
	 * Shows the plug-in's settings, its public fields of simple types, a line each, to edit; the
	 * plug-in then computes its image again. Points are written "x, y", colours "red, green, blue".
	 */
	private void editSettings(BehaviourPlugInAdapter plugIn) throws Exception {
		JPanel sheet = new JPanel(new GridLayout(0, 2));
		Vector fields = new Vector();
		Vector texts = new Vector();
		for (Field field : plugIn.getClass().getFields()) {
			String text = toText(field.get(plugIn));
			// The value is read before the modifier check. A field whose value toText cannot show,
			// or whose value is null, gets no line in the form.
			if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT | Modifier.FINAL)) != 0 || text == null)
				continue;
			JTextField textField = new JTextField(text, 20);
			sheet.add(new JLabel(field.getName()));
			sheet.add(textField);
			fields.add(field);
			texts.add(textField);
		}
		if (JOptionPane.showConfirmDialog(m_panel, sheet, "Settings of " + plugIn.getClass().getSimpleName(),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return;
		// The fields and texts vectors are parallel, so index i pairs a field with its text box. A
		// text that fails to parse throws here, fields before it stay set, and objectChanged is
		// not reached.
		for (int i = 0; i < fields.size(); i++) {
			Field field = (Field) fields.get(i);
			field.set(plugIn, fromText(field.getType(), ((JTextField) texts.get(i)).getText()));
		}
		plugIn.objectChanged();
		m_panel.setCoordinates();
	}

	private static String toText(Object value) {
		if (value instanceof DoublePoint)
			return ((DoublePoint) value).x + ", " + ((DoublePoint) value).y;
		if (value instanceof Color)
			return ((Color) value).getRed() + ", " + ((Color) value).getGreen() + ", " + ((Color) value).getBlue();
		if (value instanceof Number || value instanceof Boolean || value instanceof String)
			return String.valueOf(value);
		return null;
	}

	private static Object fromText(Class type, String text) {
		// Only points and colours use the comma parts, so "1.5, -2" becomes the point (1.5, -2.0).
		// Other types parse the whole trimmed text.
		String[] parts = text.split(",");
		if (type == DoublePoint.class)
			return new DoublePoint(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
		if (type == Color.class)
			return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
		if (type == int.class)
			return Integer.valueOf(text.trim());
		if (type == double.class)
			return Double.valueOf(text.trim());
		if (type == boolean.class)
			return Boolean.valueOf(text.trim());
		return text;
	}
}
