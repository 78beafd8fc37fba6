/*
 * Draws a storage cell as a lower half ellipse under a peaked roof whose apex sits a quarter down,
 * above the base renderer's label. All StorageViews share one static renderer; paint fills the
 * shape, runs the base paint without border, background or selection, then outlines it in the
 * border and highlight colours.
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
 * View-Component of Storage
 */

public class StorageView extends VertexView {

    public static StorageRenderer renderer = new StorageRenderer();

    public StorageView(Object cell) {
        super(cell);
    }

    @Override
    public CellViewRenderer getRenderer() {
        return renderer;
    }

    static public class StorageRenderer extends VertexRenderer {

        public void paint(Graphics g) {
            int b = borderWidth;
            Dimension d = getSize();
            Graphics2D g2 = (Graphics2D) g;
            boolean tmp = selected;

            // Roof from (0, h/2) up to (w/2, h/4) and down to (w, h/2).
            int[] x1 = {0, d.width / 2, d.width};
            int[] y1 = {d.height / 2, d.height / 4, d.height / 2};
            if (super.isOpaque()) {
                g.setColor(super.getBackground());
                // Box inset by b−1 and shrunk by b keeps a border stroke of width b inside the
                // cell; start 0° with extent −180° sweeps clockwise through the lower half. With b
                // = 1 the box is (0, 0, w−1, h−1).
                g.fillArc(b - 1, b - 1, d.width - b, d.height - b, 0, -180);
                g.fillPolygon(x1, y1, 3);
            }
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
                g.drawArc(b - 1, b - 1, d.width - b, d.height - b, 0, -180);
                // drawArc outlines only the curve and the polyline only the two roof slopes, so no
                // line separates roof from bowl.
                g.drawPolyline(x1, y1, 3);
            }
            if (selected) {
                g2.setStroke(GraphConstants.SELECTION_STROKE);
                g.setColor(highlightColor);
                g.drawArc(b - 1, b - 1, d.width - b, d.height - b, 0, -180);
                g.drawPolyline(x1, y1, 3);
            }
        }
    }

}
