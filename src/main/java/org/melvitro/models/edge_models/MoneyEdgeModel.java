package org.melvitro.models.edge_models;

import java.util.Vector;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

/**
 * a pathway for money, drawn with a dashed line
 */
public class MoneyEdgeModel extends EmSimDefaultEdgeModel
{
    /**
     * money edge model
     */
    protected String name="money_edge_model";

    /**
     * Begin fill is not set here, unlike the default edge.
     */
    public AttributeMap adaptViewToModel(DefaultGraphCell cell, AttributeMap attr, GPGraphpad gpGraphpad)
    {
        // Equal 4-unit dashes and gaps distinguish money edges from the shorter-dashed sink edges.
        float[] dot={4f,4f};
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
