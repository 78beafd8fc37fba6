/*
 * Defines the source node model. It adds a source-specific numeric parameter ahead of the
 * inherited ones, paints source nodes with the configured source colour, and reports its name,
 * root and four sub-model names.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.melvitro.models.DefaultNumericParameter;
import org.melvitro.models.ModellingConfiguration;

public class DefaultSourceModel extends EmSimAbstractNodeModel {
    private static String name="default_source_model";
    /**
     * Appends "emergy_to" (group "static_emergy_track_summing", default 5.0) to the caller's
     * vector. It then lets the parent add its own parameters to the same vector, so the source
     * parameter sits before the inherited ones.
     */
    public Vector addUpperModelparameters(Vector direct_params){
        direct_params.add(new DefaultNumericParameter("emergy_to","static_emergy_track_summing",5.0));
        return super.addUpperModelparameters(direct_params);
    }

    /**
     * Changes the passed attribute map in place and returns that same map. The cell and window
     * arguments are not read.
     */
    public AttributeMap adaptViewToModel(DefaultGraphCell mycellView,
                                         AttributeMap nodeAtt, GPGraphpad window){
        GraphConstants.setOpaque(nodeAtt, true);
        GraphConstants.setBackground(nodeAtt, ModellingConfiguration.getGENERIC_SOURCE_COLOR());
        return nodeAtt;
    }
    private static String[] subModels = new String[]
                                            {
                                                "constant_force_source_model",
                                                "constant_flow_source_model",
                                                "custom_flow_source_model",
                                                "custom_force_source_model"
                                            };
    private String modelRoot="default_source_model";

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
