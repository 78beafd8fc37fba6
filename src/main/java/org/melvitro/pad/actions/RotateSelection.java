package org.melvitro.pad.actions;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import org.jgraph.GPGraphpad;
import org.jgraph.pad.actions.AbstractActionDefault;

/**
 * Registered by EmSimGraphpad; its action does nothing yet (issue 7 fills it in). Rotate is
 * used by PolygonView to draw the polygon cells.
 */
public class RotateSelection extends AbstractActionDefault {

	public RotateSelection(GPGraphpad graphpad) {
		super(graphpad);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Returns the point turned by theta radians about the centre.
	 */
	public static Point2D.Double Rotate(Point2D.Double point, Point2D.Double centre, double theta) {
		double x = point.getX() - centre.getX();
		double y = point.getY() - centre.getY();
		return new Point2D.Double(centre.getX() + x * Math.cos(theta) - y * Math.sin(theta),
			centre.getY() + x * Math.sin(theta) + y * Math.cos(theta));
	}
}
