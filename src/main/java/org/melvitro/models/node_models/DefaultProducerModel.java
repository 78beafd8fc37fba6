/*
 * A base producer node model with no sub-models. It draws its node opaque in the configured
 * producer colour.
 */
package org.melvitro.models.node_models;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.melvitro.models.ModellingConfiguration;

public class DefaultProducerModel extends EmSimAbstractNodeModel {

	private static String name = "default_producer_model";

	/**
	 * null marks that this model has no sub-models.
	 */
	private static String[] subModels = null;

	public AttributeMap adaptViewToModel(DefaultGraphCell node,
			AttributeMap attributeMap, GPGraphpad view) {
		// Both settings are written into the given map, which is returned. The node and view
		// arguments are not used.
		GraphConstants.setOpaque(attributeMap, true);
		GraphConstants.setBackground(attributeMap,
				ModellingConfiguration.getGENERIC_PRODUCER_COLOR());

		return attributeMap;
	}

	public String getName() {
		return name;
	}

	public String[] getSubModels() {
		return subModels;
	}

}
