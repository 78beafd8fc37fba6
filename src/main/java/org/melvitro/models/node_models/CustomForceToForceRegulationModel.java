/*
 * A regulation node whose output port supplies a force given by the user expression force(inforce,
 * t). Its input port demands, from upstream, the flow its single output edge carries. The port's
 * role is read from its string form: names containing "out" supply the force, names containing
 * "in" demand flow. Misuse is reported as a returned string starting with "error", not as an
 * exception.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.ExpressionParameter;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.edge_models.EmSimAbstractEdgeModel;
import org.melvitro.simulation.BookKeeping;
import org.melvitro.simulation.DynamicSimulation;

public class CustomForceToForceRegulationModel extends DefaultRegulationModel {

	private static String name = "custom_force_to_force_regulation_model";

	public Vector addUpperModelparameters(Vector parameters) {

		String[] neededVariables = { "inforce", "t" };
		parameters.add(new ExpressionParameter("force(inforce, t)",
				"quantity_evolution", "", neededVariables));

		return super.addUpperModelparameters(parameters);
	}

	public String getForceExpr(DynamicSimulation sim, DefaultGraphCell node,
			DefaultGraphCell edge) {

		Object port = getConnectionPort(sim.getModel(), node, edge);

		// Any port whose name lacks "out" is refused with an error string.
		if (port.toString().indexOf("out") == -1)
			return "error: this regulation port doesn't provide a force";

		ExpressionParameter regulatedForceFunction = (ExpressionParameter) this
				.getNumericParameter("force(inforce, t)", node);

		// inforce is resolved through the parent class before the expression is named. The
		// returned string is not used here.
		this.getAndSetSymbolicNameOfLocalParameter("inforce", node, sim);

		return BookKeeping.getAndSetSymbolicName(regulatedForceFunction, sim
				.getParametersVector(), node);
	}

	public String getDemandedFlowExpr(DynamicSimulation sim, DefaultGraphCell node, DefaultGraphCell edge) {

		Object port = getConnectionPort(sim.getModel(), node, edge);

		if (port.toString().indexOf("in") == -1)
			return "error: this regulation port doesn't demand a flow";

		Vector outgoingEdges = getAllOutflowingThroughPortType(node, sim,
				"out");

		// Zero or several edges on the out port leave the demand undefined, so an error string is
		// returned instead.
		if (outgoingEdges.size() != 1) {
			return "error! wrongly connected regulation output";
		}

		DefaultGraphCell outgoingEdge = (DefaultGraphCell) outgoingEdges.get(0);
		EmSimAbstractEdgeModel outgoingEdgeModel = (EmSimAbstractEdgeModel) ModelConstants
				.getModel(outgoingEdge);

		
		// The demand mirrors the flow expression that the output edge reports for this node.
		String regulatedFlowExpr = outgoingEdgeModel.getFlowExpr(sim, outgoingEdge, node);
	
		// Only a leading minus is dropped, so "-f" becomes "f" while "a-b" is kept whole.
		if (regulatedFlowExpr.indexOf("-") == 0)
			regulatedFlowExpr = regulatedFlowExpr.substring(1);

		return regulatedFlowExpr;
	}

	public String getName() {
		return name;
	}

}
