/*
 * An interaction node with two force inputs, in1 and in2. getAndSetSymbolicNameOfLocalParameter
 * maps the variable names used in expressions to expressions. t stays t; inforce1 and inforce2
 * become the source force of the single edge entering in1 or in2. Any other name yields "invalid
 * variable name". Wiring problems come back as strings, not exceptions.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.edge_models.EmSimAbstractEdgeModel;
import org.melvitro.simulation.DynamicSimulation;

public class DefaultBinaryInteractionModel extends DefaultInteractionModel {

	private static String name = "default_binary_interaction_model";

	/**
	 * Model names listed as refinements of this one.
	 */
	private static String[] subModels = { "multiplicative_interaction_model",
			"custom_force_and_force_to_force_interaction_model" };

	public String getAndSetSymbolicNameOfLocalParameter(String parameterName,
			DefaultGraphCell node, DynamicSimulation sim) {

		if (parameterName.equals("t"))
			return "t";

		else if (parameterName.equals("inforce1")) {

			Vector incomingEdges = getAllInflowingThroughPortType(node, sim,
					"in1");

			// Exactly one edge must enter in1; if there are none or several, an error string is
			// returned in place of a force.
			if (incomingEdges.size() != 1) {
				return "error! wrongly connected interaction input 1 port";
			}

			DefaultGraphCell incomingEdge = (DefaultGraphCell) incomingEdges
					.get(0);
			EmSimAbstractEdgeModel incomingEdgeModel = (EmSimAbstractEdgeModel) ModelConstants
					.getModel(incomingEdge);

			// The edge model reports the force on its source side, which becomes the value of
			// inforce1.
			return incomingEdgeModel.getSourceForce(sim, incomingEdge);

		} else if (parameterName.equals("inforce2")) {

			Vector incomingEdges = getAllInflowingThroughPortType(node, sim,
					"in2");

			// Exactly one edge must enter in2; if there are none or several, an error string is
			// returned in place of a force.
			if (incomingEdges.size() != 1) {
				return "error! wrongly connected interaction input 1 port";
			}

			DefaultGraphCell incomingEdge = (DefaultGraphCell) incomingEdges
					.get(0);
			EmSimAbstractEdgeModel incomingEdgeModel = (EmSimAbstractEdgeModel) ModelConstants
					.getModel(incomingEdge);

			return incomingEdgeModel.getSourceForce(sim, incomingEdge);

		}

		return "invalid variable name";
	}

	public String getName() {
		return name;
	}

	public String[] getSubModels() {
		return subModels;
	}
	
	/**
	 * A port name containing "in1" gives "in2". Every other name, including output ports, gives
	 * "in1".
	 */
	public String getOtherInputName(String connectionPort) {
		
		if (connectionPort.indexOf("in1") != -1)
			return "in2";
		else
			return "in1";
	}

}
