/*
 * Draws a sink cell as a vertical stem meeting three horizontal bars that shorten toward the
 * bottom, above the label from the base vertex renderer. Every SinkView shares one static
 * renderer; its paint draws the lines in the background colour, runs the base paint with border,
 * background and selection off, then redraws them in the border colour and, when selected, the
 * highlight colour.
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
 * View-Component of Sink
 */

public class SinkView extends VertexView {

    public static SinkRenderer renderer = new SinkRenderer();

    public SinkView(Object cell) {
        super(cell);
    }

    @Override
    public CellViewRenderer getRenderer() {
        return renderer;
    }


    static public class SinkRenderer extends VertexRenderer {
        public void paint(Graphics g) {
            int b = borderWidth;
            Dimension d = getSize();
            // Height is set to the width, so the lines sit on a square of side width measured from
            // the top, whatever the cell's real height.
            d.height = d.width;
            Graphics2D g2 = (Graphics2D) g;
            boolean tmp = selected;

            // Lines enclose no area, so the opaque pass draws them in the background colour
            // instead of filling.
            if (super.isOpaque()) {
                g.setColor(super.getBackground());
                // With width 100: stem from (50,25) to (50,50), then bars at y 50, 70 and 90 with
                // lengths 100, 60 and 20, each centred on x = 50.
                g.drawLine((int) (d.width * 0.5), (int) (d.height * 0.25), (int) (d.width * 0.5), (int) (d.height * 0.5));
                g.drawLine(0, (int) (d.height * 0.5), d.width, (int) (d.height * 0.5));
                g.drawLine((int) (d.width * 0.2), (int) (d.height * 0.7), (int) (d.width * 0.8), (int) (d.height * 0.7));
                g.drawLine((int) (d.width * 0.4), (int) (d.height * 0.9), (int) (d.width * 0.6), (int) (d.height * 0.9));
            }
            // Base paint without border, background or selection so only label and icon appear;
            // finally restores selected even if it throws.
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
                g.drawLine((int) (d.width * 0.5), (int) (d.height * 0.25), (int) (d.width * 0.5), (int) (d.height * 0.5));
                g.drawLine(0, (int) (d.height * 0.5), d.width, (int) (d.height * 0.5));
                g.drawLine((int) (d.width * 0.2), (int) (d.height * 0.7), (int) (d.width * 0.8), (int) (d.height * 0.7));
                g.drawLine((int) (d.width * 0.4), (int) (d.height * 0.9), (int) (d.width * 0.6), (int) (d.height * 0.9));
            }
            // selected is the real state again, restored in the finally block.
            if (selected) {
                g2.setStroke(GraphConstants.SELECTION_STROKE);
                g.setColor(highlightColor);
                g.drawLine((int) (d.width * 0.5), (int) (d.height * 0.25), (int) (d.width * 0.5), (int) (d.height * 0.5));
                g.drawLine(0, (int) (d.height * 0.5), d.width, (int) (d.height * 0.5));
                g.drawLine((int) (d.width * 0.2), (int) (d.height * 0.7), (int) (d.width * 0.8), (int) (d.height * 0.7));
                g.drawLine((int) (d.width * 0.4), (int) (d.height * 0.9), (int) (d.width * 0.6), (int) (d.height * 0.9));
            }
        }
    }

}
