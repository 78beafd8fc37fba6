/*
 * Draws any cell implementing PolygonCellInterface as a filled, outlined polygon, turned by the
 * rotation angle stored in its attributes. paint reads that angle in degrees, converts it to
 * radians and calls NestedRotate, which maps the cell's fractional vertex lists onto a 1000 by
 * 1000 grid and turns each vertex about the grid centre through RotateSelection.Rotate. paint then
 * scales the grid back to the component's pixel size and draws fill, border and selection outline
 * in that order.
 */
package org.melvitro.pad.cell_views;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;
import org.melvitro.pad.GraphConstantsPlugin;
import org.melvitro.pad.actions.RotateSelection;
import org.melvitro.pad.cells.PolygonCellInterface;

/**
 * View-Component of all Polygon-Cells
 */

public class PolygonView extends VertexView {

    public double theta = 0;
    /**
     * Each PolygonView holds its own renderer instance, unlike the static renderers of the other
     * views here.
     */
    public RotablePolygonRenderer renderer = new RotablePolygonRenderer();

    public PolygonView(Object cell) {
        super(cell);
    }

    @Override
    public CellViewRenderer getRenderer() {
        return renderer;
    }


    static public class RotablePolygonRenderer extends VertexRenderer implements RotationInterface {
        public void paint(Graphics g) {
            int b = borderWidth;
            Graphics2D g2 = (Graphics2D) g;
            Dimension d = getSize();
            boolean tmp = selected;

            AttributeMap map = view.getAllAttributes();
            // The cell must implement PolygonCellInterface or this cast throws ClassCastException;
            // n comes from the X list, so the Y list needs at least n entries.
            PolygonCellInterface cell = (PolygonCellInterface) view.getCell();
            int n = cell.getXPolygonList().length;
            int[] x = new int[n];
            int[] y = new int[n];
            double rotation = GraphConstantsPlugin.getRotationAngle(map);
            // Degrees to radians: 90 becomes about 1.5708.
            double theta = rotation * 3.1415926535 / 180;
            List points = NestedRotate(view, theta);
            for (int i = 0; i < points.size(); i++) {
                // Grid units become pixels by dividing by 1000 and scaling by the cell size: an
                // unrotated vertex at fraction 0.25 sits at grid 250 and, in a cell 80 pixels
                // wide, at x = 20.
                x[i] = (int) (((Point2D) points.get(i)).getX() / 1000.0 * d.width);
                y[i] = (int) (((Point2D) points.get(i)).getY() / 1000.0 * d.height);
            }
            if (super.isOpaque()) {
                g.setColor(super.getBackground());
                g.fillPolygon(x, y, n);
            }
            // Base paint without border, background or selection, so only label and icon appear;
            // finally restores selected for the highlight step.
            try {
                setBorder(null);
                setOpaque(false);
                selected = false;
                super.paint(g);
            } finally {
                selected = tmp;
            }
            if (bordercolor != null) {
                g.setColor(bordercolor);
                g2.setStroke(new BasicStroke(b));
                // drawPolygon joins the last vertex back to the first, so the outline closes
                // without a repeated point.
                g.drawPolygon(x, y, n);
            }
            if (selected) {
                g2.setStroke(GraphConstants.SELECTION_STROKE);
                g.setColor(highlightColor);
                g.drawPolygon(x, y, n);
            }
        }

        /**
         * Returns n Point vertices on the 0 to 1000 grid, rotated by theta radians; coordinates
         * are truncated to int before and after rotation, so each vertex can lose a fraction of a
         * grid unit at each step.
         */
        public List NestedRotate(VertexView view, double theta) {
            Object nv = view.getCell();
            view.getBounds();
            PolygonCellInterface cell = (PolygonCellInterface) nv;
            int n = cell.getXPolygonList().length;
            // Centre of the grid, so the shape turns about the middle of the cell's bounds.
            Point2D.Double centre = new Point2D.Double(500, 500);
            List list = new ArrayList();
            for (int i = 0; i < n; i++) {
                int x = (int) (1000 * cell.getXPolygonList()[i]);
                int y = (int) (1000 * cell.getYPolygonList()[i]);
                Point2D.Double point = new Point2D.Double(x, y);
                point = RotateSelection.Rotate(point, centre, theta);
                list.add(new Point((int) point.getX(), (int) point.getY()));
            }
            return list;
        }
    }

}
