/*
 * Draws a flip-flop cell as four arcs, each bowing inward from one side of a square box, above the
 * label that the JGraph vertex renderer paints. Every FlipflopView returns one static
 * FlipflopRenderer, whose paint draws the arcs in the background colour, then lets the base
 * renderer paint without its own border, background or selection, then outlines the arcs in the
 * border colour and again in the highlight colour when selected.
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
 * View-Component of Flipflop
 */
public class FlipflopView extends VertexView {

    /**
     * A static field, so one renderer instance serves every FlipflopView.
     */
    public static FlipflopRenderer renderer = new FlipflopRenderer();

    public FlipflopView(Object cell) {
        super(cell);
    }

    @Override
    public CellViewRenderer getRenderer() {
        return renderer;
    }

    static public class FlipflopRenderer extends VertexRenderer {

        public void paint(Graphics g) {
            int b = borderWidth;
            Dimension d = getSize();
            // Height is set to the width, so every arc below is placed from the width alone and
            // the figure stays square whatever the cell's real height.
            d.height = d.width;
            Graphics2D g2 = (Graphics2D) g;
            boolean tmp = selected;

            // Arcs enclose no area, so the opaque pass draws them in the background colour instead
            // of filling.
            if (super.isOpaque()) {
                g.setColor(super.getBackground());
                // With width 100 this arc has box (0, 20, 32, 60) and runs from 300° to 420°, the
                // right side of that ellipse, so it bulges toward the centre; the next three are
                // the same curve facing down from the top, left from the right and up from the
                // bottom.
                g.drawArc(0, (int) (d.width * 0.2), (int) (d.width * 0.32), (int) (d.width * 0.6), 300, 120);
                g.drawArc((int) (d.width * 0.2), 0, (int) (d.width * 0.6), (int) (d.width * 0.32), 210, 120);
                g.drawArc((int) (d.width * 0.68), (int) (d.width * 0.2), (int) (d.width * 0.32), (int) (d.width * 0.6), 120, 120);
                g.drawArc((int) (d.width * 0.2), (int) (d.width * 0.68), (int) (d.width * 0.6), (int) (d.width * 0.32), 30, 120);
            }
            // The base paint runs with border, opacity and selection cleared, so it adds only
            // label and icon, not a rectangle; finally restores selected even if that paint
            // throws.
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
                g.drawArc(0, (int) (d.width * 0.2), (int) (d.width * 0.32), (int) (d.width * 0.6), 300, 120);
                g.drawArc((int) (d.width * 0.2), 0, (int) (d.width * 0.6), (int) (d.width * 0.32), 210, 120);
                g.drawArc((int) (d.width * 0.68), (int) (d.width * 0.2), (int) (d.width * 0.32), (int) (d.width * 0.6), 120, 120);
                g.drawArc((int) (d.width * 0.2), (int) (d.width * 0.68), (int) (d.width * 0.6), (int) (d.width * 0.32), 30, 120);
            }
            // selected holds the real state again here, restored in the finally block above.
            if (selected) {
                g2.setStroke(GraphConstants.SELECTION_STROKE);
                g.setColor(highlightColor);
                g.drawArc(0, (int) (d.width * 0.2), (int) (d.width * 0.32), (int) (d.width * 0.6), 300, 120);
                g.drawArc((int) (d.width * 0.2), 0, (int) (d.width * 0.6), (int) (d.width * 0.32), 210, 120);
                g.drawArc((int) (d.width * 0.68), (int) (d.width * 0.2), (int) (d.width * 0.32), (int) (d.width * 0.6), 120, 120);
                g.drawArc((int) (d.width * 0.2), (int) (d.width * 0.68), (int) (d.width * 0.6), (int) (d.width * 0.32), 30, 120);
            }

        }
    }

}
