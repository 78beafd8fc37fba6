/*
 * A force source whose force is a user expression force(t) of time instead of a constant. It keeps
 * the parent's parameter setup and then queues constant_force for deletion. getForceExpr turns
 * this node's force(t) parameter into a symbolic name in the simulation's parameter vector.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.ExpressionParameter;
import org.melvitro.simulation.BookKeeping;
import org.melvitro.simulation.DynamicSimulation;

public class CustomForceSourceModel extends ConstantForceSourceModel {

	private static String name = "custom_force_source_model";
	
	public Vector addUpperModelparameters(Vector parameters) {

		// t is the only variable the expression may use.
		String[] neededVariables = { "t" };
		parameters.add(new ExpressionParameter("force(t)", "quantity_evolution",
				"", neededVariables));

		parameters = super.addUpperModelparameters(parameters);

		// constant_force is added by the superclass call just above; queueing it here leaves
		// force(t) as the node's force parameter.
		this.addToDeleteParamList("constant_force");

		return parameters;
	}

	public String getForceExpr(DynamicSimulation sim, DefaultGraphCell node,
			DefaultGraphCell edge) {

		// The cast relies on force(t) having been registered as an ExpressionParameter above.
		ExpressionParameter externalFlowFunction = (ExpressionParameter) this
				.getNumericParameter("force(t)", node);

		return BookKeeping.getAndSetSymbolicName(externalFlowFunction, sim
				.getParametersVector(), node);
	}

	public String getName() {
		return name;
	}
	
}
