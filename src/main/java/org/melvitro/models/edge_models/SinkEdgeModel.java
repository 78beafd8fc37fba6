package org.melvitro.models.edge_models;

import java.util.Vector;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

/**
 * a pathway to a sink, drawn with a dotted line
 */
public class SinkEdgeModel extends EmSimDefaultEdgeModel
{
    /**
     * sink edge model
     */
    protected String name="sink_edge_model";

    public AttributeMap adaptViewToModel(DefaultGraphCell cell, AttributeMap attr, GPGraphpad gpGraphpad)
    {
        // Short 2-unit dashes with 4-unit gaps give the dotted look that sets sink edges apart
        // from money edges.
        float[] dot={2f,4f};
        GraphConstants.setDashPattern(attr,dot);
        GraphConstants.setLineBegin(attr,GraphConstants.ARROW_NONE);
        GraphConstants.setLineEnd(attr,GraphConstants.ARROW_TECHNICAL);
	return attr;
    }


    /*
     * adds the additional parameters
     */
    public Vector addUpperModelparameters(Vector initialEntries)
    {
        // Only the inherited parameters are added.
        return super.addUpperModelparameters(initialEntries);
    }

    /**
     * returns the name of the model
     */
    public String getName()
    {
        return name;
    }
}
