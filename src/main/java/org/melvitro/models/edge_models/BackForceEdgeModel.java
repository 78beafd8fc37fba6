package org.melvitro.models.edge_models;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.melvitro.models.EmSimAbstractModel;
import org.melvitro.simulation.BookKeeping;
import org.melvitro.simulation.DynamicSimulation;

/**
 * a pathway with conductivity which conducts the quantity flow from a higher input force to a lower output force. 
 * The flow rate is the conductivity times the difference of source force and target force.
 */
public class BackForceEdgeModel extends EmSimDefaultEdgeModel
{
    /**
     * This field hides the superclass field of the same name, so getName here returns this value
     * while code reading the field through an EmSimDefaultEdgeModel reference sees
     * "default_pathway_model".
     */
    protected String name = "no_backforce_edge_model";

    public AttributeMap adaptViewToModel(DefaultGraphCell cell, AttributeMap attr, GPGraphpad gpGraphpad)
    {
        // Both ends get the technical arrow; the filled begin distinguishes this from the valve
        // variant.
        GraphConstants.setBeginFill(attr,true);
        GraphConstants.setLineBegin(attr,GraphConstants.ARROW_TECHNICAL);
        GraphConstants.setLineEnd(attr,GraphConstants.ARROW_TECHNICAL);
	return attr;
    }


    /**
     *  flow-rate equation from the difference of source force and target force
     */
    public String getFlowExpr(DynamicSimulation simulation, DefaultGraphCell cell, DefaultGraphCell src)
    {
        EmSimAbstractModel targetModel=this.getTargetModel(cell);
        String flowSign=this.getFlowSign(cell,src);
        String demandedFlow=targetModel.getDemandedFlowExpr(simulation,this.getTargetCell(cell),cell);
        // A demanded flow of the target stock takes precedence; any expression containing "error"
        // counts as unavailable and falls through to the next option.
        if ((demandedFlow.indexOf("error"))==-1) return adaptSign(demandedFlow,flowSign);
        EmSimAbstractModel sourceModel=this.getSourceModel(cell);
        String flowExpr=sourceModel.getFlowExpr(simulation,this.getSourceCell(cell),cell);
        // Next the source stock's own flow expression is tried before falling back to the force
        // difference.
        if ((flowExpr.indexOf("error"))==-1) return adaptSign(flowExpr,flowSign);
        String sourceForce=sourceModel.getForceExpr(simulation,this.getSourceCell(cell),cell);
        String targetForce=targetModel.getForceExpr(simulation,this.getTargetCell(cell),cell);
        String key="pseudo_conductivity";
        String conductivVar=BookKeeping.getAndSetSymbolicName(key,simulation,cell);
        // Example: conductivity k, source force 5, target force 3 gives "k*(5-3)", so flow
        // reverses when the target force exceeds the source force.
        String result=conductivVar+"*("+sourceForce+"-"+targetForce+")";
	return adaptSign(result,flowSign);
    }


    /**
     *  return the name of the model
     */
    public String getName()
    {
        return name;
    }
}
