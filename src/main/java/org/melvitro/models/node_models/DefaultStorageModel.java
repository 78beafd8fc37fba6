/*
 * Base model for storage nodes. It colours them, contributes two storage quantity parameters, and
 * supplies hook methods for the storage variation expression and the discrete variation.
 * Sub-models such as the inductive storage override these hooks.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.melvitro.models.DefaultNumericParameter;
import org.melvitro.models.ModellingConfiguration;
import org.melvitro.simulation.DynamicSimulation;

public class DefaultStorageModel extends EmSimAbstractNodeModel {
    private static String name="default_storage_model";
    private static String[] subModels = new String[]{"capacitive_storage_model", "inductive_storage_model"};
    private String modelRoot="default_storage_model";

    /**
     * Sets the node attributes in place and returns the same map. Only the attribute map is read.
     */
    public AttributeMap adaptViewToModel(DefaultGraphCell mycellView,
                                         AttributeMap nodeAtt, GPGraphpad window){
        GraphConstants.setOpaque(nodeAtt, true);
        GraphConstants.setBackground(nodeAtt, ModellingConfiguration.getGENERIC_STORAGE_COLOR());
        return nodeAtt;
    }

    /**
     * Adds "initial_storage" and "real_time_storage", both in group "quantity_evolution" with
     * default 0.0. It then delegates, so the parent's transformity parameter follows them in the
     * same vector.
     */
    public Vector addUpperModelparameters(Vector direct_params){
        direct_params.add(new DefaultNumericParameter("initial_storage","quantity_evolution",0.0));
        direct_params.add(new DefaultNumericParameter("real_time_storage","quantity_evolution",0.0));
        return super.addUpperModelparameters(direct_params);
    }

    public String getStorageVariationExpr(DefaultGraphCell mycell, DynamicSimulation sim){
        //by default, no external forces->no storage variation
        return "0";
    }

    /**
     * The default hook returns the given discrete variation expression unchanged.
     */
    public String adaptDiscreteVariation(DefaultGraphCell mycell, DynamicSimulation sim, String discrete_variation){
        return discrete_variation;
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
