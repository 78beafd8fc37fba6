/*
 * Draws a split junction as a sideways Y: one line from the left edge to the centre, branching to
 * the top-right and bottom-right corners. The points depend on the cell's view mode attribute, and
 * in aggregated mode they all fall on the centre. All instances share one static renderer whose
 * paint draws in the background colour, runs the base paint without border, background or
 * selection, then redraws in the border and highlight colours.
 */
package org.melvitro.pad.cell_views;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;
import org.melvitro.pad.GraphConstantsPlugin;
import org.melvitro.pad.actions.SwitchViewMode;

/**
 * View-Component of SplitJunction
 */
public class SplitJunctionView extends VertexView {

    public static SplitJunctionRenderer renderer = new SplitJunctionRenderer();

    public SplitJunctionView(Object cell) {
        super(cell);
    }

    @Override
    public CellViewRenderer getRenderer() {
        return renderer;
    }

    static public class SplitJunctionRenderer extends VertexRenderer {

        public void paint(Graphics g) {
            int b = borderWidth;
            Graphics2D g2 = (Graphics2D) g;
            Dimension d = getSize();
            boolean tmp = selected;

            AttributeMap map = view.getAllAttributes();
            // getViewMode must return a non-null string, since equals is called on it next.
            String viewMode = GraphConstantsPlugin.getViewMode(map);

            int p1X, p2X, p3X, p4X, p1Y, p2Y, p3Y, p4Y;
            // Any mode other than SwitchViewMode.AGGREGATED gets the full Y: for a 40 by 30 cell
            // the lines run (0,15) to (20,15), then (20,15) to (40,0) and to (40,30).
            if (!viewMode.equals(SwitchViewMode.AGGREGATED)) {
                p1X = 0;
                p1Y = d.height / 2;
                p2X = d.width / 2;
                p2Y = d.height / 2;
                p3X = d.width;
                p3Y = 0;
                p4X = d.width;
                p4Y = d.height;
            } else {
                // Every point is the centre, so each of the three lines has zero length and starts
                // and ends at (w/2, h/2).
                p1X = d.width / 2;
                p1Y = d.height / 2;
                p2X = d.width / 2;
                p2Y = d.height / 2;
                p3X = d.width / 2;
                p3Y = d.height / 2;
                p4X = d.width / 2;
                p4Y = d.height / 2;
            }

            if (super.isOpaque()) {
                g.setColor(super.getBackground());
                g.drawLine(p1X, p1Y, p2X, p2Y);
                g.drawLine(p2X, p2Y, p3X, p3Y);
                g.drawLine(p2X, p2Y, p4X, p4Y);
            }
            // Base paint without border, background or selection; finally restores selected for
            // the highlight step.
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
                g.drawLine(p1X, p1Y, p2X, p2Y);
                g.drawLine(p2X, p2Y, p3X, p3Y);
                g.drawLine(p2X, p2Y, p4X, p4Y);
            }
            if (selected) {
                g2.setStroke(GraphConstants.SELECTION_STROKE);
                g.setColor(highlightColor);
                g.drawLine(p1X, p1Y, p2X, p2Y);
                g.drawLine(p2X, p2Y, p3X, p3Y);
                g.drawLine(p2X, p2Y, p4X, p4Y);
            }
        }
    }

}
