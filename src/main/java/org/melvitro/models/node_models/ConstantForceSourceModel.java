/*
 * A force source whose force on every edge is the numeric parameter constant_force, which defaults
 * to 5.0. The parameter is appended before the parent adds its own. getForceExpr returns its
 * symbolic name, taken from the simulation's parameter vector.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.DefaultNumericParameter;
import org.melvitro.simulation.BookKeeping;
import org.melvitro.simulation.DynamicSimulation;

public class ConstantForceSourceModel extends DefaultSourceModel {

	private static String name = "constant_force_source_model";

	public Vector addUpperModelparameters(Vector parameters) {

		parameters.add(new DefaultNumericParameter("constant_force",
				"quantity_evolution", 5.0));

		return super.addUpperModelparameters(parameters);
	}

	public String getForceExpr(DynamicSimulation sim, DefaultGraphCell node,
			DefaultGraphCell edge) {

		// The edge argument is ignored, so all edges share the same force name for this node.
		return BookKeeping.getAndSetSymbolicName("constant_force", sim
				.getParametersVector(), node);

	}

	public String getName() {
		return name;
	}

}
