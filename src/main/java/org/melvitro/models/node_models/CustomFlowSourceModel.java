/*
 * A flow source whose flow is a user expression flow(t) of time instead of a constant. It keeps
 * the parent's parameter setup and then queues constant_flow for deletion. getFlowExpr turns this
 * node's flow(t) parameter into a symbolic name in the simulation's parameter vector.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.ExpressionParameter;
import org.melvitro.simulation.BookKeeping;
import org.melvitro.simulation.DynamicSimulation;

public class CustomFlowSourceModel extends ConstantFlowSourceModel {

	private static String name = "custom_flow_source_model";
	
	public Vector addUpperModelparameters(Vector parameters) {

		// t is the only variable the expression may use.
		String[] neededVariables = { "t" };
		parameters.add(new ExpressionParameter("flow(t)", "quantity_evolution",
				"", neededVariables));

		parameters = super.addUpperModelparameters(parameters);

		// constant_flow is added by the superclass call just above; queueing it here leaves
		// flow(t) as the node's flow parameter.
		this.addToDeleteParamList("constant_flow");

		return parameters;
	}

	public String getFlowExpr(DynamicSimulation sim, DefaultGraphCell node,
			DefaultGraphCell edge) {

		// The cast relies on flow(t) having been registered as an ExpressionParameter in
		// addUpperModelparameters.
		ExpressionParameter externalFlowFunction = (ExpressionParameter) this
				.getNumericParameter("flow(t)", node);

		return BookKeeping.getAndSetSymbolicName(externalFlowFunction, sim
				.getParametersVector(), node);
	}

	public String getName() {
		return name;
	}
	
}
