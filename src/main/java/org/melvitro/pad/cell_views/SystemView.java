/*
 * Draws a system cell as a rounded rectangle nearly filling its bounds, together with the label
 * the base vertex renderer paints. All SystemViews share one static renderer; paint fills the
 * rectangle in the background colour, runs the base paint without border, background or selection,
 * then outlines it in the border colour and, when selected, the highlight colour.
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
 * View-Component of System
 */

public class SystemView extends VertexView {

    public static SystemRenderer renderer = new SystemRenderer();

    public SystemView(Object cell) {
        super(cell);
    }

    @Override
    public CellViewRenderer getRenderer() {
        return renderer;
    }

    /**
     * Draws the rounded rectangle used by SystemView.
     */
    static public class SystemRenderer extends VertexRenderer {

        public void paint(Graphics g) {
            int b = borderWidth;
            Dimension d = getSize();
            Graphics2D g2 = (Graphics2D) g;
            boolean tmp = selected;

            // Starts 1% in and spans 97.5% of each side, leaving a margin so the stroke stays
            // inside the cell; a 200 by 100 cell gives (2, 1, 195, 97).
            int x = (int) (0.01 * d.width);
            int y = (int) (0.01 * d.height);
            int width = (int) (0.975 * d.width);
            int height = (int) (0.975 * d.height);
            // Corner arc diameter is 20% of the shorter side, keeping corners in proportion for
            // tall or wide cells; 200 by 100 gives 20.
            int arc;
            if (d.width < d.height) {
                arc = (int) (0.2 * d.width);
            } else {
                arc = (int) (0.2 * d.height);
            }
            if (super.isOpaque()) {
                g.setColor(super.getBackground());
                g.fillRoundRect(x, y, width, height, arc, arc);
            }
            // Base paint without border, background or selection; finally restores selected even
            // if it throws.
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
                g.drawRoundRect(x, y, width, height, arc, arc);
            }
            // selected was restored above, so the highlight follows the real selection.
            if (selected) {
                g2.setStroke(GraphConstants.SELECTION_STROKE);
                g.setColor(highlightColor);
                g.drawRoundRect(x, y, width, height, arc, arc);
            }
        }
    }
}
