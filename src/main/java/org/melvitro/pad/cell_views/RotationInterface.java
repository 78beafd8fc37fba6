package org.melvitro.pad.cell_views;

import java.util.List;

import org.jgraph.graph.VertexView;

/**
 * Renderer-Interface for the rotation of cells
 */

public interface RotationInterface {
    /**
     * Returns the cell's corner points rotated by theta radians, in the 0..1000 coordinate space
     * the renderer scales to pixels.
     */
    public List NestedRotate(VertexView view, double theta);

}
