package org.melvitro.models.edge_models;

import java.util.Vector;

/**
 * a pathway without back-force. The flow-rate equation is the product of the source force and the conductivity.
 */
public class NoBackForceEdgeModel extends EmSimDefaultEdgeModel
{
    /**
     *  name of the model
     */
    protected String name="no_backforce_edge_model";

    /**
     * @param initialEntries the old list of model parameters
     * @return a list of model parameters
     */
    public Vector addUpperModelparameters(Vector initialEntries)
    {
        // Only the inherited parameters are added.
        return super.addUpperModelparameters(initialEntries);
    }
    
    /**
     *  each model could add some parameters
     */
    protected static Vector getParameters()
    {
        // Always empty; this model adds no parameters beyond those inherited.
        Vector parameters=new Vector();
	return parameters;
    }


    /**
     *  return the name of the model
     */
    public String getName()
    {
        return name;
    }
}
