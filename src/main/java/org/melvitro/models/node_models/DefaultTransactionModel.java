/*
 * Builds flow and force expressions for a transaction node whose ports are told apart by
 * substrings of their names. "master" and "control" ports yield flows, while "slave" ports yield a
 * force and a demanded flow. The slave force is the master inflow multiplied either by the force
 * entering the control port or, when that lookup fails, by the control inflow. Each lookup returns
 * an error text rather than throwing when the wiring is wrong.
 */
package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.Port;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.edge_models.EmSimAbstractEdgeModel;
import org.melvitro.simulation.DynamicSimulation;

public class DefaultTransactionModel extends EmSimAbstractNodeModel{
    private static String name="default_transaction_model";
    private String modelRoot="default_transaction_model";

    /**
     * The port is the one found by getConnectionPort for this pair of cells. "master" is tested
     * before "control", so a name containing both is treated as master.
     */
    public String getFlowExpr(DynamicSimulation sim, DefaultGraphCell completeSourceCell, DefaultGraphCell completeTargetCell){
        Port port= getConnectionPort(sim.getModel(), completeSourceCell, completeTargetCell);
        String portName = port.toString();
        if (portName.indexOf("master")!=-1){
            return getMasterFlow(sim, completeSourceCell, completeTargetCell);
        }else
            if (portName.indexOf("control")!=-1){
                return getControlFlow(sim, completeSourceCell, completeTargetCell);
            }else
                return "error: this transaction port doesn't provide a flow";
    }

    public String getForceExpr(DynamicSimulation sim, DefaultGraphCell completeSourceCell, DefaultGraphCell completeTargetCell){
        Port port= getConnectionPort(sim.getModel(), completeSourceCell, completeTargetCell);
        String portName = port.toString();
        if (portName.indexOf("slave")<0)
            return "error: this transaction port doesn't provide a force";
        return getSlaveForce(sim, completeSourceCell, completeTargetCell);
    }

    /**
     * For a slave port, the demanded flow is the flow expression of the single edge leaving
     * through a "slave" port.
     */
    public String getDemandedFlowExpr(DynamicSimulation sim, DefaultGraphCell completeSourceCell, DefaultGraphCell completeTargetCell){
        Port port= getConnectionPort(sim.getModel(), completeSourceCell, completeTargetCell);
        String portName = port.toString();
        if (portName.indexOf("slave")<0)
            return "error: this transaction port doesn't demand a flow";
        return getOutFlowingAt(completeSourceCell, sim, "slave");
    }

    /**
     * Example: a master flow of "q" and a control-port force of "r" give "q*r". getInForceAt
     * reports a wiring problem with text containing "error", and that text is what triggers the
     * fallback to the control flow.
     */
    public String getSlaveForce(DynamicSimulation sim, DefaultGraphCell completeSourceCell, DefaultGraphCell completeTargetCell){
        String master_flow_cst=getMasterFlow(sim, completeSourceCell, completeTargetCell);
        String control_ratio=getInForceAt(completeSourceCell, sim, "control");
        if (control_ratio.indexOf("error")<0){
            return master_flow_cst+"*"+control_ratio;
        }else{
            String control_flow=getControlFlow(sim, completeSourceCell, completeTargetCell);
            return master_flow_cst+"*"+control_flow;
        }
    }

    public String getMasterFlow(DynamicSimulation sim, DefaultGraphCell completeSourceCell, DefaultGraphCell completeTargetCell){
        Vector master_inputs = getAllInflowingThroughPortType(completeSourceCell, sim, "master");
        if (master_inputs.size()!=1)
            return "error! wrongly connected transaction";
        DefaultGraphCell master_input = (DefaultGraphCell) master_inputs.get(0);
        String flow_to_master = ((EmSimAbstractEdgeModel)ModelConstants.getModel(master_input)).getFlowExpr(sim, master_input, completeSourceCell);
        // A leading "+" is dropped so the flow can serve as a factor: "+q" becomes "q", giving
        // "q*r" rather than "+q*r".
        if (flow_to_master.indexOf("+")==0){
            flow_to_master=flow_to_master.substring(1);
        }
        return flow_to_master;
    }

    public String getControlFlow(DynamicSimulation sim, DefaultGraphCell completeSourceCell, DefaultGraphCell completeTargetCell){
        Vector control_inputs = getAllInflowingThroughPortType(completeSourceCell, sim, "control");
        if (control_inputs.size()!=1)
            return "error! transaction ratio wrongly defined by connexion";
        DefaultGraphCell control_input = (DefaultGraphCell) control_inputs.get(0);
        return ((EmSimAbstractEdgeModel)ModelConstants.getModel(control_input)).getFlowExpr(sim, control_input, completeSourceCell);
    }

    public String getModelRoot(){
        return modelRoot;
    }

    public String getName() {
        return name;
    }
}
