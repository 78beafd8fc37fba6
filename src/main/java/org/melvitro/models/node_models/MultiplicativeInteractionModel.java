/*
 * Interaction node whose output force is the product of the source forces on its two inputs, one
 * through a port whose name contains "in1" and one through "in2". Any other edge count on either
 * port yields an error text.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.edge_models.EmSimDefaultEdgeModel;
import org.melvitro.simulation.DynamicSimulation;

public class MultiplicativeInteractionModel extends DefaultBinaryInteractionModel {
    private static String name="multiplicative_interaction_model";

    public String getName() {
        return name;
    }

    public String getForceExpr(DynamicSimulation sim, DefaultGraphCell completeSourceCell, DefaultGraphCell completeTargetCell){
        Vector inputs1 = getAllInflowingThroughPortType(completeSourceCell, sim, "in1");
        if (inputs1.size()!=1)
            return "error: this interaction only accepts two inputs!";
        Vector inputs2 = getAllInflowingThroughPortType(completeSourceCell, sim, "in2");
        if (inputs2.size()!=1)
            return "error: this interaction only accepts two inputs!";
        DefaultGraphCell input1=(DefaultGraphCell)inputs1.get(0);
        DefaultGraphCell input2=(DefaultGraphCell)inputs2.get(0);
        // A fresh default edge model computes both source forces instead of each edge's own model.
        // For forces "f1" and "f2" the result is "f1*f2".
        EmSimDefaultEdgeModel model= new EmSimDefaultEdgeModel();
        String force1 = model.getSourceForce(sim, input1);
        String force2 = model.getSourceForce(sim, input2);
        return force1+"*"+force2;
    }

}
