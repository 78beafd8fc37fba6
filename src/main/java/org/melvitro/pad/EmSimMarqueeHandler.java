package org.melvitro.pad;

import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.jgraph.GPGraphpad;
import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.PortView;
import org.jgraph.pad.GPMarqueeHandler;
import org.jgraph.pad.GPUserObject;
import org.melvitro.EmSimGraphpad;
import org.melvitro.models.EmSimAbstractModel;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.ModelFactory;
import org.melvitro.pad.actions.toolboxes.AbstractSmartToolBox;

/**
 * Mouse handler of the EmSim graphs: with a toolbox button pressed, a drag draws that toolbox's
 * cell in the dragged rectangle; with the line button pressed, a drag from a port to another
 * draws a pathway between them; the right button shows the popup menu of the cell under the
 * mouse, or of the diagram. Otherwise the mouse selects as usual.
 */
public class EmSimMarqueeHandler extends GPMarqueeHandler {

	/** the button of the pathway tool */
	protected JToggleButton buttonLine = new JToggleButton();

	/** where the drag of a tool started and where it is now, in screen coordinates */
	protected Point2D start, current;

	/** the port where a pathway starts, and the port under the mouse */
	protected PortView firstPort, port;

	public EmSimMarqueeHandler(GPGraphpad graphpad) {
		super(graphpad);
		// The tool buttons exclude each other; a pressed one is released by clicking it again.
		final AbstractSmartToolBox[] toolBoxes = EmSimGraphpad.getSmartToolBoxes();
		// The line button is the last of the buttons.
		final JToggleButton[] buttons = new JToggleButton[toolBoxes.length + 1];
		for (int i = 0; i < toolBoxes.length; i++)
			buttons[i] = toolBoxes[i].getButton();
		buttons[toolBoxes.length] = buttonLine;
		ItemListener exclusive = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Only SELECTED acts. The DESELECTED events caused by setSelected(false) fall
				// through, so the listener does not loop.
				if (e.getStateChange() == ItemEvent.SELECTED)
					for (int i = 0; i < buttons.length; i++)
						if (buttons[i] != e.getSource())
							buttons[i].setSelected(false);
			}
		};
		for (int i = 0; i < buttons.length; i++)
			buttons[i].addItemListener(exclusive);
	}

	public JToggleButton getButtonLine() {
		return buttonLine;
	}

	/**
	 * The toolbox whose button is pressed, or null.
	 */
	protected AbstractSmartToolBox getPressedToolBox() {
		// Returns the first pressed toolbox. The listener in the constructor keeps at most one
		// pressed.
		AbstractSmartToolBox[] toolBoxes = EmSimGraphpad.getSmartToolBoxes();
		for (int i = 0; i < toolBoxes.length; i++)
			if (toolBoxes[i].getButton().isSelected())
				return toolBoxes[i];
		return null;
	}

	public boolean isForceMarqueeEvent(MouseEvent e) {
		// Forcing the marquee routes these presses to this handler instead of letting JGraph move
		// cells.
		return SwingUtilities.isRightMouseButton(e) || buttonLine.isSelected()
			|| getPressedToolBox() != null || super.isForceMarqueeEvent(e);
	}

	public void mousePressed(MouseEvent e) {
		JGraph graph = getGraphForEvent(e);
		if (SwingUtilities.isRightMouseButton(e)) {
			Object cell = graph.getFirstCellForLocation(e.getX(), e.getY());
			// A cell that is already selected keeps the whole selection, so the popup acts on all
			// selected cells.
			if (cell != null && !graph.isCellSelected(cell))
				graph.setSelectionCell(cell);
			// without a cell, the undefined model gives the popup menu of the diagram
			String key = ModelConstants.getModel(cell).getPopupMenuKey();
			new EmSimBarFactory(graphpad).createEmSimPopupMenu(key).show(graph, e.getX(), e.getY());
			e.consume();
		} else if (buttonLine.isSelected()) {
			// A press off any port leaves start null, so the drag and the release do nothing.
			firstPort = graph.getPortViewAt(e.getX(), e.getY());
			if (firstPort != null)
				start = current = graph.toScreen((Point2D) firstPort.getLocation().clone());
			e.consume();
		} else if (getPressedToolBox() != null) {
			// Screen coordinates; mouseReleased converts the rectangle with fromScreen.
			start = current = e.getPoint();
			e.consume();
		} else
			super.mousePressed(e);
	}

	public void mouseDragged(MouseEvent e) {
		if (!buttonLine.isSelected() && getPressedToolBox() == null) {
			super.mouseDragged(e);
			return;
		}
		e.consume();
		if (start == null)
			return;
		JGraph graph = getGraphForEvent(e);
		Graphics g = graph.getGraphics();
		// The first paint erases the old XOR shape and the second draws the new one, with the same
		// Graphics.
		paintTool(graph, g);
		current = e.getPoint();
		if (buttonLine.isSelected()) {
			port = graph.getPortViewAt(e.getX(), e.getY());
			// Over a port the line snaps to the port's location.
			if (port != null)
				current = graph.toScreen((Point2D) port.getLocation().clone());
		}
		paintTool(graph, g);
	}

	public void mouseReleased(MouseEvent e) {
		if (!buttonLine.isSelected() && getPressedToolBox() == null) {
			super.mouseReleased(e);
			return;
		}
		e.consume();
		if (start == null)
			return;
		JGraph graph = getGraphForEvent(e);
		AbstractSmartToolBox toolBox = getPressedToolBox();
		if (toolBox != null) {
			// The bounds are in graph units. Example: a 5 by 2 drag sums to 7 and draws nothing.
			Rectangle2D bounds = graph.fromScreen(toolRectangle());
			// a click without a drag draws nothing
			if (bounds.getWidth() + bounds.getHeight() >= 8)
				toolBox.addCellnPorts("", bounds, graphpad);
		} else if (firstPort != null && port != null && port != firstPort) {
			// Releasing on the starting port draws no pathway.
			connect(graph, firstPort.getCell(), port.getCell());
		}
		// Cleared so the next press starts a new drag.
		start = current = null;
		firstPort = port = null;
		// Repainting removes any XOR drawing left on screen.
		graph.repaint();
	}

	/**
	 * Inserts a pathway from the source port to the target port, whose user object carries the
	 * default pathway model and its parameters.
	 */
	protected void connect(JGraph graph, Object source, Object target) {
		EmSimAbstractModel model = ModelFactory.createModel(ModelFactory.DEFAULT_PATHWAY_MODEL);
		Map properties = model.adaptPropertiesToModel(ModelConstants.createMap());
		DefaultEdge edge = new DefaultEdge(new GPUserObject("", properties));
		Map attributes = new Hashtable();
		attributes.put(edge, model.adaptViewToModel(edge, new AttributeMap(), graphpad));
		// Adapting to the context needs the edge, so the edge is first built with the model's
		// properties and then given the adapted ones.
		edge.setUserObject(new GPUserObject("", model.adaptPropertiesToContext(edge, graphpad, properties)));
		ConnectionSet connections = new ConnectionSet();
		connections.connect(edge, source, target);
		// The edge, its attributes and both connections go in one insert.
		graph.getModel().insert(new Object[] {edge}, attributes, connections, null, null);
	}

	/**
	 * Draws, or erases when drawn a second time, the line or rectangle of the tool being dragged.
	 */
	protected void paintTool(JGraph graph, Graphics g) {
		g.setColor(graph.getForeground());
		// In XOR mode, drawing the same shape twice restores the pixels, which is how paintTool
		// erases.
		g.setXORMode(graph.getBackground());
		if (buttonLine.isSelected()) {
			if (firstPort != null)
				g.drawLine((int) start.getX(), (int) start.getY(), (int) current.getX(), (int) current.getY());
		} else {
			Rectangle2D r = toolRectangle();
			g.drawRect((int) r.getX(), (int) r.getY(), (int) r.getWidth(), (int) r.getHeight());
		}
	}

	private Rectangle2D toolRectangle() {
		// Normalised so dragging up or left still gives a non-negative size. Example: start
		// (10,10) and current (4,16) give x 4, y 10, width 6 and height 6.
		return new Rectangle2D.Double(Math.min(start.getX(), current.getX()),
			Math.min(start.getY(), current.getY()), Math.abs(current.getX() - start.getX()),
			Math.abs(current.getY() - start.getY()));
	}
}
