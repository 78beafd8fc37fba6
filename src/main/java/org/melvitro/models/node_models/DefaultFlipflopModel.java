/*
 * A flipflop node that carries no flow but drives discrete switching. Its demanded and supplied
 * flows are both "0". On ports whose names contain "in" or "out" it offers a condition, sensor
 * force greater than thresh force, and an event built from the sensor and init forces. A storage
 * model can combine these into an if-then-else variation.
 */
package org.melvitro.models.node_models;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.simulation.DynamicSimulation;

public class DefaultFlipflopModel extends EmSimAbstractNodeModel {

	private static String name = "default_flipflop_model";

	// hierarchy management
	private String modelRoot = "default_flipflop_model";

	public String getName() {
		return name;
	}

	public String getModelRoot() {
		return this.modelRoot;
	}

	public String getDemandedFlowExpr(DynamicSimulation sim,
			DefaultGraphCell node, DefaultGraphCell edge) {

		return "0";

	}

	public String getFlowExpr(DynamicSimulation sim, DefaultGraphCell node,
			DefaultGraphCell edge) {

		return "0";

	}

	public String getDiscreteCondition(DynamicSimulation sim,
			DefaultGraphCell node, DefaultGraphCell edge) {

		Object port = getConnectionPort(sim.getModel(), node, edge);
		String portStr = port.toString();

		// Only ports naming neither "in" nor "out" are refused.
		if (portStr.indexOf("in") < 0 && portStr.indexOf("out") < 0)
			return "error: this flipflop port doen't provide a dicrete condition";

		String sensorName = this.getInForceAt(node, sim, "sensor");
		String threshName = this.getInForceAt(node, sim, "thresh");

		return sensorName + ">" + threshName;

	}

	public String getDiscreteEvent(DynamicSimulation sim,
			DefaultGraphCell node, DefaultGraphCell edge) {

		Object port = getConnectionPort(sim.getModel(), node, edge);
		String portStr = port.toString();

		if (portStr.indexOf("in") < 0 && portStr.indexOf("out") < 0)
			return "error: this flipflop port doen't provide a dicrete event";

		String sensorName = this.getInForceAt(node, sim, "sensor");
		String initName = this.getInForceAt(node, sim, "init");

		// The difference is scaled by 2*STEPS/(END_TIME-INITIAL_TIME). With STEPS 100, END_TIME 10
		// and INITIAL_TIME 0, the factor is 2*100/10 = 20.
		return "(" + sensorName + "-" + initName + ")*2*STEPS/(END_TIME-INITIAL_TIME)";

	}

}
