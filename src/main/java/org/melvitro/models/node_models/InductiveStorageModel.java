/*
 * Storage model whose stored quantity varies with the net external force on the node. Its demanded
 * outflow is its real-time storage multiplied by a pseudo conductivity symbol for the target cell.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.simulation.BookKeeping;
import org.melvitro.simulation.DynamicSimulation;

public class InductiveStorageModel extends DefaultStorageModel {
    private static String name="inductive_storage_model";
    private static String[] subModels = new String[]{""};

    public Vector addUpperModelparameters(Vector direct_params){
        return super.addUpperModelparameters(direct_params);
    }


    public String getStorageVariationExpr(DefaultGraphCell mycell, DynamicSimulation sim){
        // With no connected edges the variation is "0", the same as the default storage.
        return getTotalExternalForces(mycell, sim, "0");
    }

    public String getDemandedFlowExpr(DynamicSimulation sim, DefaultGraphCell completeSourceCell, DefaultGraphCell completeTargetCell){
        // Example: a storage symbol of "S" and a conductivity symbol of "g" give "S*g".
        String conductivity_symb=BookKeeping.getAndSetSymbolicName("pseudo_conductivity", sim, completeTargetCell);
        String real_time_storage=getSymbolicName("real_time_storage", completeSourceCell);
        return real_time_storage+"*"+conductivity_symb;
    }

    public String getName() {
        return name;
    }
    public String[] getSubModels() {
        return subModels;
    }

}
