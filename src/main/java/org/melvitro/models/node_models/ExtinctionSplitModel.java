/*
 * Split junction variant with two outputs. Port "out1" passes on the force of the single input
 * edge, and port "out2" carries whatever remains after that input edge's own flow is subtracted
 * from the node's total inflow. A node counts as properly connected with exactly two outgoing
 * edges and at least one incoming edge.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.Port;
import org.melvitro.models.EmSimAbstractModel;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.edge_models.EmSimAbstractEdgeModel;
import org.melvitro.simulation.DynamicSimulation;

public class ExtinctionSplitModel extends DefaultSplitJunctionModel {
    private static String name="extinction_split_model";

    public String getFlowExpr(DynamicSimulation sim, DefaultGraphCell completeSourceCell, DefaultGraphCell completeTargetCell){
        Port port= getConnectionPort(sim.getModel(), completeSourceCell, completeTargetCell);
        String portName = port.toString();
        // Only ports whose name contains "out2" give a flow; any other port gets an error text.
        if (portName.indexOf("out2")==-1){
            return "error: this port doesn't provide a flow";
        }
        Vector all_inputs = getAllInflowingThroughPortType(completeSourceCell, sim, "in");
        if (all_inputs.size()!=1)
            return "error, support only one input!";
        DefaultGraphCell extinct_input = (DefaultGraphCell)all_inputs.get(0);
        EmSimAbstractModel modelInput = ModelConstants.getModel(extinct_input);
        // The model is checked to be an edge model before the cast. A non-edge model therefore
        // yields an error text instead of a ClassCastException.
        if (!(modelInput instanceof EmSimAbstractEdgeModel))
            return "error: input wrongly connected!";
        // Example: a total inflow of "a+b" and an input flow of "+a" (stripped to "a") give
        // "(a+b-a)". The parentheses keep the difference together when it is embedded in a larger
        // expression.
        String both_outputs = ((EmSimAbstractEdgeModel)modelInput).getFlowExpr(sim, extinct_input, completeSourceCell);
        if (both_outputs.indexOf("+")==0){
            both_outputs=both_outputs.substring(1);
        }
        String total_inputs = getTotalInflowExpression(completeSourceCell, sim, "0");
        return "("+total_inputs+"-"+both_outputs+")";
    }

    public String getForceExpr(DynamicSimulation sim, DefaultGraphCell completeSourceCell, DefaultGraphCell completeTargetCell){
        Port port= getConnectionPort(sim.getModel(), completeSourceCell, completeTargetCell);
        if (port.toString().indexOf("out1")==-1)
            return "error: this port doesn't provide a force";
        Vector inputs = getAllInflowingThroughPortType(completeSourceCell, sim, "in");
        if (inputs.size()!=1)
            return "error, input wrongly connected!";
        DefaultGraphCell input = (DefaultGraphCell)inputs.get(0);
        EmSimAbstractModel modelInput =ModelConstants.getModel(input);
        if (!(modelInput instanceof EmSimAbstractEdgeModel)){
            return "error, input wrongly connected!";
        }
        return ((EmSimAbstractEdgeModel)modelInput).getSourceForce(sim, input);
    }

    public boolean isProperlyConnected(DynamicSimulation sim, DefaultGraphCell cell){
        Vector all_outputs = getAllOutputEdges(cell, sim);
        if (all_outputs.size()!=2)
            return false;
        Vector all_inputs = getAllInputEdges(cell, sim);
        if (all_inputs.size()<1)
            return false;
        return true;
    }

    public String getName() {
        return name;
    }

}
