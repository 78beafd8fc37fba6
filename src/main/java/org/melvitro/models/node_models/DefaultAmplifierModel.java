/*
 * An amplifier node whose output force is the one MultiplicativeInteractionModel gives for the
 * same node and edge. Only its second input draws flow. Port in1 demands "0", while port in2
 * demands the node's total outflow scaled by that edge's pseudo_conductivity parameter.
 */
package org.melvitro.models.node_models;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.simulation.BookKeeping;
import org.melvitro.simulation.DynamicSimulation;

public class DefaultAmplifierModel extends DefaultBinaryInteractionModel {

	private static String name = "default_amplifier_model";
	
	// hierarchy management
	private String modelRoot = "default_amplifier_model";

	public String getName() {
		return name;
	}

	public String getForceExpr(DynamicSimulation sim,
			DefaultGraphCell node, DefaultGraphCell edge) {
		
		// A new MultiplicativeInteractionModel is created on each call.
		return new MultiplicativeInteractionModel().getForceExpr(sim, node, edge);
	}
	

	public String getDemandedFlowExpr(DynamicSimulation sim, 
			DefaultGraphCell node, DefaultGraphCell edge) {

		Object port = getConnectionPort(sim.getModel(), node, edge);
		String portStr = port.toString();

		// in1 is tested first, so a port name containing both in1 and in2 is handled as in1.
		if (portStr.indexOf("in1") != -1) {

			return "0";

		} else if (portStr.indexOf("in2") != -1) {

			String totalFlowOut = getTotalOutflowExprFromInteract(node, sim, "0");

			// A sum containing a plus or minus is bracketed so the whole sum is scaled. For
			// example, k with "a+b" gives "k*(a+b)".
			if (totalFlowOut.indexOf("+") != -1 || totalFlowOut.indexOf("-") != -1)
				totalFlowOut = "(" + totalFlowOut + ")";
			
			String inputSymbolicName = BookKeeping.getAndSetSymbolicName(
					"pseudo_conductivity", sim, edge);

			return inputSymbolicName + "*" + totalFlowOut;

		}
		
		// Output ports, or any other port naming neither input, get this error string.
		return "error: port doesn't demand a flow";
	}



	public String getModelRoot() {
		return this.modelRoot;
	}
}
