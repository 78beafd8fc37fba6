/*
 * A flow source whose flow on every edge is the numeric parameter constant_flow, which defaults to
 * 5.0. The parameter is appended before the parent's parameters are added. getFlowExpr returns its
 * symbolic name, taken from the simulation's parameter vector.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.DefaultNumericParameter;
import org.melvitro.simulation.BookKeeping;
import org.melvitro.simulation.DynamicSimulation;

public class ConstantFlowSourceModel extends DefaultSourceModel {

	private static String name = "constant_flow_source_model";

	public Vector addUpperModelparameters(Vector parameters) {

		parameters.add(new DefaultNumericParameter("constant_flow",
				"quantity_evolution", 5.0));

		return super.addUpperModelparameters(parameters);
	}

	public String getFlowExpr(DynamicSimulation sim, DefaultGraphCell node,
			DefaultGraphCell edge) {

		// The edge argument is ignored, so every outgoing edge gets the same name for this node.
		return BookKeeping.getAndSetSymbolicName("constant_flow", sim
				.getParametersVector(), node);

	}

	public String getName() {
		return name;
	}

}
