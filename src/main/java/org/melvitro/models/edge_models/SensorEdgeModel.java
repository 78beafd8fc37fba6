package org.melvitro.models.edge_models;

import java.util.Vector;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.melvitro.simulation.DynamicSimulation;

/**
 * a pathway which connects two stocks without a flow of its own: the flow-rate equation is empty.
 */
public class SensorEdgeModel extends EmSimDefaultEdgeModel
{
    /**
     *  sensor edge model
     */
    protected String name="sensor_edge_model";

    public AttributeMap adaptViewToModel(DefaultGraphCell cell, AttributeMap attr, GPGraphpad gpGraphpad)
    {
        GraphConstants.setBeginFill(attr,true);
        // A double line at the begin marks a sensor edge, while the end arrow matches the other
        // edges.
        GraphConstants.setLineBegin(attr,GraphConstants.ARROW_DOUBLELINE);
        GraphConstants.setLineEnd(attr,GraphConstants.ARROW_TECHNICAL);
	return attr;
    }


    /**
     *  adds the additional parameters
     */
    public Vector addUpperModelparameters(Vector initialEntries)
    {
        return super.addUpperModelparameters(initialEntries);
    }


    /**
     *  no flow: returns an empty expression
     */
    public String getFlowExpr(DynamicSimulation simulation, DefaultGraphCell cell,DefaultGraphCell source)
    {
        // An empty flow expression, not one containing "error", so it is used as is by callers
        // instead of triggering a fallback.
        return "";
    }


    /**
     *  return the name of the model
     */
    public String getName()
    {
        return name;
    }
}
