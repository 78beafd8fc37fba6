/*
 * A binary interaction whose output force is a user expression of the forces on its two inputs and
 * of time. getForceExpr first asks the parent class to resolve inforce1 and inforce2. That maps
 * them to the source forces of the edges on ports in1 and in2. It then returns the symbolic name
 * of the expression in the simulation's parameter vector.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.ExpressionParameter;
import org.melvitro.simulation.BookKeeping;
import org.melvitro.simulation.DynamicSimulation;

public class CustomForceAndForceToForceInteractionModel extends
				DefaultBinaryInteractionModel {

	private static String name = "custom_force_and_force_to_force_interaction_model";
	
	public Vector addUpperModelparameters(Vector parameters) {

		String[] neededVariables = {"inforce1", "inforce2", "t"};
		
		parameters.add(new ExpressionParameter("force(inforce1, inforce2, t)", "quantity_evolution",
				"", neededVariables));

		return super.addUpperModelparameters(parameters);
	}
	
	public String getForceExpr(DynamicSimulation sim,
			DefaultGraphCell node, DefaultGraphCell edge) {
		
		ExpressionParameter externalFlowFunction = (ExpressionParameter) this
		.getNumericParameter("force(inforce1, inforce2, t)", node);
		
		// Both calls are made only for their effect before the expression is named. Their returned
		// strings, including any wiring error text, are dropped.
		this.getAndSetSymbolicNameOfLocalParameter("inforce1", node, sim);
		this.getAndSetSymbolicNameOfLocalParameter("inforce2", node, sim);
		
		return BookKeeping.getAndSetSymbolicName(externalFlowFunction, sim
				.getParametersVector(), node);
	}
	
	public String getName() {
		return name;
	}
	

}
