/*
 * Draws a producer cell as a box over the left three quarters of its middle half, capped on the
 * right by a half ellipse, above the base renderer's label. All ProducerViews share one static
 * renderer; paint fills the shape, runs the base paint without border, background or selection,
 * then outlines it in the border and highlight colours.
 */
package org.melvitro.pad.cell_views;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

/**
 * View-Component of Producer
 */

public class ProducerView extends VertexView {

    public static ProducerRenderer renderer = new ProducerRenderer();

    public ProducerView(Object cell) {
        super(cell);
    }

    @Override
    public CellViewRenderer getRenderer() {
        return renderer;
    }

    static public class ProducerRenderer extends VertexRenderer {

        public void paint(Graphics g) {
            int b = borderWidth;
            Graphics2D g2 = (Graphics2D) g;
            Dimension d = getSize();
            boolean tmp = selected;

            // Path from (3w/4, h/4) left, down and back right to (3w/4, 3h/4); for a 100 by 80
            // cell: (75,20), (0,20), (0,60), (75,60).
            int[] x = {d.width * 3 / 4, 0, 0, d.width * 3 / 4};
            int[] y = {d.height / 4, d.height / 4, d.height * 3 / 4, d.height * 3 / 4};

            if (super.isOpaque()) {
                g.setColor(super.getBackground());
                // In that example the box is (50, 20, 49, 40) and the sweep 270° to 450° is the
                // right half, whose ends meet the path near x = 75 and whose tip reaches x = 99,
                // inside the width.
                g.fillArc(d.width / 2, d.height / 4, (int) (d.width * .49), d.height / 2, 270, 180);
                g.fillPolygon(x, y, 4);
            }
            // Base paint without border, background or selection; finally restores selected.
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
                g.drawArc(d.width / 2, d.height / 4, (int) (d.width * .49), d.height / 2, 270, 180);
                // drawPolyline leaves the box's right side open, so the arc forms that edge.
                g.drawPolyline(x, y, 4);
            }
            if (selected) {
                g2.setStroke(GraphConstants.SELECTION_STROKE);
                g.setColor(highlightColor);
                g.drawArc(d.width / 2, d.height / 4, (int) (d.width * .49), d.height / 2, 270, 180);
                g.drawPolyline(x, y, 4);
            }
        }
    }

    }
