/*
 * Builds symbolic expressions for a regulation node by resolving a local parameter name. "t" is
 * passed through unchanged, "inforce" becomes the source force of the single edge entering through
 * an "in" port, and any other name yields an error text instead of an expression.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.edge_models.EmSimAbstractEdgeModel;
import org.melvitro.simulation.DynamicSimulation;

public class DefaultRegulationModel extends EmSimAbstractNodeModel {
    private static String name="default_regulation_model";
    private static String[] subModels = new String[]{"custom_force_to_force_regulation_model",
                                                     "custom_force_to_flow_regulation_model"};
    private String modelRoot="default_regulation_model";

    public String getAndSetSymbolicNameOfLocalParameter(String name, DefaultGraphCell mycell, DynamicSimulation sim){
        if (name.equals("t")){
            return "t";
        }else
            if (!name.equals("inforce")){
                return "invalid variable name";
            }else{
                // Ports are matched by substring, so any input port whose name contains "in"
                // counts. Exactly one such edge is required; with zero or several, an error
                // message is returned instead of a force.
                Vector inputs = getAllInflowingThroughPortType(mycell, sim, "in");
                if (inputs.size()!=1)
                    return "error! regulation only have one force input";
                DefaultGraphCell input = (DefaultGraphCell)inputs.get(0);
                EmSimAbstractEdgeModel model = (EmSimAbstractEdgeModel) ModelConstants.getModel(input);
                return model.getSourceForce(sim, input);
            }

    }

    public String getName() {
        return name;
    }
    public String[] getSubModels() {
        return subModels;
    }
    public String getModelRoot(){
        return modelRoot;
    }
}
