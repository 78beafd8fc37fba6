/*
 * Describes a storage node whose force on any edge is its own real-time stored amount and whose
 * stored amount changes by the flows on its edges. adaptDiscreteVariation lets a neighbouring node
 * that offers a discrete condition, such as a flipflop, switch that change on and off. It walks
 * the connected edges and wraps the given variation in an if-then-else expression. It uses the
 * first neighbour whose condition is not an error string, adding the event for incoming edges and
 * subtracting it for outgoing ones.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.EmSimAbstractModel;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.edge_models.EmSimAbstractEdgeModel;
import org.melvitro.simulation.DynamicSimulation;

public class CapacitiveStorageModel extends DefaultStorageModel {

	private static String name = "capacitive_storage_model";

	/**
	 * One empty-string entry rather than null.
	 */
	private static String[] subModels = {""};

	public Vector addUpperModelparameters(Vector parameters) {

		return super.addUpperModelparameters(parameters);
	}

	public String getForceExpr(DynamicSimulation sim, DefaultGraphCell node,
			DefaultGraphCell edge) {
		// The sim and edge arguments are not used, so every edge sees the same real_time_storage
		// name for this node.
		return getSymbolicName("real_time_storage", node);
	}

	public String getStorageVariationExpr(DefaultGraphCell node,
			DynamicSimulation sim) {
		String storageVariationExpr = getTotalFlowVariation(node, sim, "0");

		return storageVariationExpr;
	}

	public String adaptDiscreteVariation(DefaultGraphCell node,
			DynamicSimulation sim, String discreteVariation) {
		Vector edges = getAllConnectedEdges(node, sim);

		for (int i = 0; i < edges.size(); i++) {
			DefaultGraphCell edge = (DefaultGraphCell) edges.get(i);
			EmSimAbstractEdgeModel edgeModel = (EmSimAbstractEdgeModel) ModelConstants
					.getModel(edge);

			DefaultGraphCell targetNode = edgeModel.getTargetCell(edge);

			DefaultGraphCell sourceNode = edgeModel.getSourceCell(edge);

			// Edges that point at this node ask their source model for a condition; every other
			// edge asks its target model.
			if (targetNode == node) {
				EmSimAbstractModel sourceModel = ModelConstants
						.getModel(sourceNode);
				String discreteCond = sourceModel.getDiscreteCondition(sim,
						sourceNode, edge);

				// A model with no discrete condition answers with text containing "error". That
				// edge is skipped, and the loop moves on to the next one.
				if (discreteCond.indexOf("error") < 0) {
					String discreteEvent = sourceModel.getDiscreteEvent(sim,
							sourceNode, edge);

					// The method returns inside the loop, so only the first usable neighbour is
					// applied. For example, condition "s>h", event "e" and variation "v" give "if
					// s>h then e else v".
					discreteVariation = "if " + discreteCond + " then "
							+ discreteEvent + " else " + discreteVariation;

					return discreteVariation;
				}

			} else {
				EmSimAbstractModel targetModel = ModelConstants
						.getModel(targetNode);
				String discreteCond = targetModel.getDiscreteCondition(sim,
						targetNode, edge);

				if (discreteCond.indexOf("error") < 0) {
					String discreteEvent = targetModel.getDiscreteEvent(sim,
							targetNode, edge);

					// For an outgoing edge the event is negated, e.g. "if s>h then -e else v".
					discreteVariation = "if " + discreteCond + " then " + "-"
							+ discreteEvent + " else " + discreteVariation;

					return discreteVariation;
				}

			}
		}

		// Reached when there are no edges or every neighbour answered with an error; the variation
		// is returned unchanged.
		return discreteVariation;

	}

	public String getName() {
		return name;
	}

	public String[] getSubModels() {
		return subModels;
	}

}
