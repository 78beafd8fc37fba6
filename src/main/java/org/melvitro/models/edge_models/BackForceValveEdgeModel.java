/*
 * Configures a valve variant of the back-force edge: it draws technical arrows at both ends with
 * an unfilled begin, and it lists an activation threshold ahead of the inherited edge parameters,
 * while its flow expression comes unchanged from the abstract edge model.
 */
package org.melvitro.models.edge_models;

import java.util.Vector;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.melvitro.models.DefaultNumericParameter;

/**
 * a back-force pathway with an activation threshold
 */
public class BackForceValveEdgeModel extends EmSimDefaultEdgeModel
{
    public AttributeMap adaptViewToModel(DefaultGraphCell cell, AttributeMap attr, GPGraphpad gpGraphpad)
    {
        // An unfilled begin arrow separates this edge from the back-force edge, which fills it.
        GraphConstants.setBeginFill(attr,false);
        GraphConstants.setLineBegin(attr,GraphConstants.ARROW_TECHNICAL);
        GraphConstants.setLineEnd(attr,GraphConstants.ARROW_TECHNICAL);
	return attr;
    }


    /**
     *  adds the parameter "activation_threshold" to the model parameters
     */	
    public Vector addUpperModelparameters(Vector initialEntries)
    {
	// The threshold is added before the superclass call, so it comes ahead of the generic edge
	// parameters that the call appends to the same vector.
	initialEntries.add(new DefaultNumericParameter("activation_threshold","quantity_evolution",0.0));
        return super.addUpperModelparameters(initialEntries);
    }
}
