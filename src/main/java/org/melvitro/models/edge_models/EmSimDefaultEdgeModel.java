package org.melvitro.models.edge_models;

import java.util.Vector;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

/**
 * a pathway links two stocks together and determines several properties.
 * The default model enables the quantity exchange between two stocks. The exchange term is the product of 
 * the source force and the conductivity.
 */
public class EmSimDefaultEdgeModel extends EmSimAbstractEdgeModel
{
    /**
     *  name of the model
     */
    protected String name="default_pathway_model";

    /**
     *  declares the submodels for ressource management
     */
    public static final String[] subModels={"no_backforce_edge_model","backforce_edge_model","backforce_valve_edge_model","sensor_edge_model","sink_edge_model","money_edge_model"};

    /**
     *  beacuse the default_edge_model is a default, model type = default_pathway_model
     */
    private String modelRoot="default_pathway_model"; 

    /*
     * adds the additional parameters
     */
    public Vector addUpperModelparameters(Vector initialEntries)
    {
        // No parameters of its own; only the generic edge parameters are added.
        return super.addUpperModelparameters(initialEntries);
    }

    /**
     * returns the name of the model
     */
    public String getName()
    {
        return name;
    }

    /**
     * Method to get the subModels
     */
    public String[] getSubModels()
    {
        return subModels;
    }


    public AttributeMap adaptViewToModel(DefaultGraphCell cell, AttributeMap attr, GPGraphpad gpGraphpad)
    {
        GraphConstants.setBeginFill(attr,true);
        // No arrow at the start and the technical arrow at the end show the flow direction from
        // source to target.
        GraphConstants.setLineBegin(attr,GraphConstants.ARROW_NONE);
        GraphConstants.setLineEnd(attr,GraphConstants.ARROW_TECHNICAL);
	return attr;
    }


    /**
     * a method which can be overwritten from the sub-edgemodels.<br>
     * default all models are 'default_pathway_model'
     * @return the model type
     * @see EmSimAbstractModel#getModelRoot
     */
    public String getModelRoot()
    {
        // Sub-models do not override this, so they all report "default_pathway_model" as their
        // type.
        return modelRoot;
    }
}
