package org.melvitro.pad.actions;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.util.Hashtable;
import java.util.Map;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;
import org.jgraph.pad.GPGraph;
import org.jgraph.pad.actions.AbstractActionDefault;
import org.melvitro.pad.GraphConstantsPlugin;
import org.melvitro.pad.cells.PolygonCellInterface;

/**
 * Turns the selected polygon cells by STEP degrees on each run; a full turn takes four runs.
 */
public class RotateSelection extends AbstractActionDefault {

	/**
	 * the angle in degrees added at each rotation
	 */
	public static final int STEP = 90;

	public RotateSelection(GPGraphpad graphpad) {
		super(graphpad);
	}

	/**
	 * Turns each selected polygon cell, the only cells whose view (PolygonView) draws the turn, by
	 * STEP degrees: its rotation angle and the offsets of its ports, which are in the same 0..1000
	 * space about (500, 500).
	 */
	public void actionPerformed(ActionEvent e) {
		GPGraph graph = getCurrentGraph();
		GraphModel model = graph.getModel();
		Object[] cells = graph.getSelectionCells();
		Point2D.Double centre = new Point2D.Double(500, 500);
		double theta = Math.toRadians(STEP);
		Map nested = new Hashtable();
		for (int i = 0; i < cells.length; i++) {
			if (!(cells[i] instanceof PolygonCellInterface))
				continue;
			AttributeMap cellMap = new AttributeMap();
			GraphConstantsPlugin.setRotationAngle(cellMap,
				(GraphConstantsPlugin.getRotationAngle(model.getAttributes(cells[i])) + STEP) % 360);
			nested.put(cells[i], cellMap);
			for (int j = 0; j < model.getChildCount(cells[i]); j++) {
				Object port = model.getChild(cells[i], j);
				Point2D offset = GraphConstants.getOffset(model.getAttributes(port));
				// Children that are not ports, and ports with no offset, are left untouched.
				if (!model.isPort(port) || offset == null)
					continue;
				// Turning by 90 degrees about (500, 500) takes an offset of (1000, 500) to (500,
				// 1000).
				Point2D.Double turned = Rotate(new Point2D.Double(offset.getX(), offset.getY()), centre, theta);
				AttributeMap portMap = new AttributeMap();
				// cos(90°) is not exactly 0 in double, so rounding drops the tiny remainder, e.g.
				// 500.00000000000003 to 500.
				GraphConstants.setOffset(portMap,
					new Point((int) Math.round(turned.getX()), (int) Math.round(turned.getY())));
				nested.put(port, portMap);
			}
		}
		// One edit carries every turned cell and port.
		graph.getGraphLayoutCache().edit(nested);
	}

	/**
	 * Returns the point turned by theta radians about the centre (clockwise on the screen, whose
	 * y axis points down).
	 */
	public static Point2D.Double Rotate(Point2D.Double point, Point2D.Double centre, double theta) {
		double x = point.getX() - centre.getX();
		double y = point.getY() - centre.getY();
		return new Point2D.Double(centre.getX() + x * Math.cos(theta) - y * Math.sin(theta),
			centre.getY() + x * Math.sin(theta) + y * Math.cos(theta));
	}
}
