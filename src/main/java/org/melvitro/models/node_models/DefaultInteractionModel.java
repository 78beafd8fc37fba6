/*
 * A generic interaction node whose input ports demand the node's total outflow.
 * getDemandedFlowExprFromInteraction returns that sum, bracketed when needed. getDemandedFlowExpr
 * multiplies it by the pseudo_conductivity parameter of the requesting edge. Ports whose names
 * lack "in" get an error string.
 */
package org.melvitro.models.node_models;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.simulation.BookKeeping;
import org.melvitro.simulation.DynamicSimulation;

public class DefaultInteractionModel extends EmSimAbstractNodeModel {

	private static String name = "default_interaction_model";

	private static String[] subModels = { "default_binary_interaction_model" };

	// hierarchy management
	private String modelRoot = "default_interaction_model";

	public String getDemandedFlowExprFromInteraction(DynamicSimulation sim,
			DefaultGraphCell node, DefaultGraphCell edge) {

		Object port = getConnectionPort(sim.getModel(), node, edge);

		if (port.toString().indexOf("in") != -1) {

			String totalFlowOut = getTotalOutflowExprFromInteract(node, sim, "0");

			// A sum containing a plus or minus is bracketed so later factors apply to all of it,
			// e.g. "a-b" becomes "(a-b)".
			if (totalFlowOut.indexOf("+") != -1 || totalFlowOut.indexOf("-") != -1)
				totalFlowOut = "(" + totalFlowOut + ")";

			return totalFlowOut;

		}

		// Returned for any port whose name does not contain "in".
		return "error: this transaction port doesn't demand a flow";

	}

	public String getDemandedFlowExpr(DynamicSimulation sim,
			DefaultGraphCell node, DefaultGraphCell edge) {

		Object port = getConnectionPort(sim.getModel(), node, edge);

		if (port.toString().indexOf("in") != -1) {

			String totalFlowOut = getTotalOutflowExprFromInteract(node, sim, "0");

			// A sum containing a plus or minus is bracketed so the whole sum is scaled. For
			// example, k with "a+b" gives "k*(a+b)".
			if (totalFlowOut.indexOf("+") != -1 || totalFlowOut.indexOf("-") != -1)
				totalFlowOut = "(" + totalFlowOut + ")";
			
			// The conductivity is named per edge, so each input edge gets its own factor.
			String inputSymbolicName = BookKeeping.getAndSetSymbolicName(
					"pseudo_conductivity", sim, edge);

			return inputSymbolicName + "*" + totalFlowOut;
		}

		return "error: this transaction port doesn't demand a flow";

	}

	public String getName() {
		return name;
	}

	public String[] getSubModels() {
		return subModels;
	}

	public String getModelRoot() {
		return this.modelRoot;
	}
}
