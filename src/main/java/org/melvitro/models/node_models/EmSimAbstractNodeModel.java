/*
 * Shared base for node models that builds symbolic expressions by walking the graph model held by
 * the simulation. Edges are gathered from every port child of a node and split into inputs or
 * outputs by the sign a default edge model gives them relative to the node. They can be narrowed
 * further by substrings of port names. Sums join each edge model's flow or force expression and
 * fall back to a caller-given start value when the result is empty. Lookup helpers return error
 * text instead of throwing when the edge count is not exactly one.
 */
package org.melvitro.models.node_models;

import java.util.Iterator;
import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.Edge;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.Port;
import org.melvitro.models.DefaultNumericParameter;
import org.melvitro.models.EmSimAbstractModel;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.edge_models.EmSimAbstractEdgeModel;
import org.melvitro.models.edge_models.EmSimDefaultEdgeModel;
import org.melvitro.simulation.DynamicSimulation;

public abstract class EmSimAbstractNodeModel extends EmSimAbstractModel{
    private String popupMenuKey="EmSimNodeMenu";
    /**
     * Adds "transformity_of" (group "basic_emergy_information_system", default 0.0) and passes the
     * same vector up. Subclasses that append first and then call this method therefore keep their
     * parameters ahead of it.
     */
    public Vector addUpperModelparameters(Vector direct_params){
        direct_params.add(new DefaultNumericParameter("transformity_of","basic_emergy_information_system",0.0));
        return super.addUpperModelparameters(direct_params);
    }

    public Vector getAllConnectedEdges(DefaultGraphCell mycell, DynamicSimulation sim){
        Vector resu = new Vector();
        GraphModel mymodel= sim.getModel();
        // Only children that the graph model reports as ports are inspected, and every edge
        // attached to each one is added. The result follows port order, then edge order.
        for (int i=0; i<mymodel.getChildCount(mycell); i++){
            Object port=mymodel.getChild(mycell,i);
            if (mymodel.isPort(port)){
                Iterator edge_iter=((Port)port).edges();
                while(edge_iter.hasNext()){
                    resu.add((Edge)edge_iter.next());
                }
            }
        }
        return resu;
    }

    public String getTotalFlowVariation(DefaultGraphCell mycell, DynamicSimulation sim, String start_value){
        Vector all = getAllConnectedEdges(mycell, sim);
        return sumFlows(all, start_value, mycell, sim);
    }

    public String getTotalExternalForces(DefaultGraphCell mycell, DynamicSimulation sim, String start_value){
        Vector all = getAllConnectedEdges(mycell, sim);
        return sumForces(all, start_value, mycell, sim);
    }

    public String getTotalInflowExpression(DefaultGraphCell mycell, DynamicSimulation sim, String start_value){
        return sumFlows(getAllInputEdges(mycell, sim), start_value, mycell, sim);
    }

    public String getTotalOutflowExpression(DefaultGraphCell mycell, DynamicSimulation sim, String start_value){
        return sumFlows(getAllOutputEdges(mycell, sim), start_value, mycell, sim);
    }

    public String getTotalOutflowExprFromInteract(DefaultGraphCell mycell, DynamicSimulation sim, String start_value){
        return sumFlowsFromInterac(getAllOutputEdges(mycell, sim), start_value, mycell, sim);
    }

    /**
     * Expressions are joined with no separator, so any sign comes from the edge expressions
     * themselves. For example, "+a" and "-b" give "+a-b", which becomes "a-b" once the leading "+"
     * is removed. With no edges, or only empty expressions, the start value is returned.
     */
    public String sumFlows(Vector all_edges, String start_value, DefaultGraphCell mycell, DynamicSimulation sim){
        String resu="";
        for (int i=0; i<all_edges.size(); i++){
            DefaultGraphCell relation = (DefaultGraphCell)all_edges.get(i);
            EmSimAbstractEdgeModel model = (EmSimAbstractEdgeModel)getModel(relation);
            resu+=model.getFlowExpr(sim, relation, mycell);
        }
        if (resu.indexOf("+")==0){
            resu=resu.substring(1);
        }
        if(resu.equals("")){
            return start_value;
        }
        return resu;
    }

    public String sumForces(Vector all_edges, String start_value, DefaultGraphCell mycell, DynamicSimulation sim){
        String resu="";
        for (int i=0; i<all_edges.size(); i++){
            DefaultGraphCell relation = (DefaultGraphCell)all_edges.get(i);
            EmSimAbstractEdgeModel model = (EmSimAbstractEdgeModel)getModel(relation);
            String oriented_force_from_relation, sign;
            // Orientation decides the sign. When this node is not the edge's source, the source
            // force enters with "+"; when it is the source, the target force enters with "-".
            // Example: an incoming edge with source force "fa" and an outgoing edge with target
            // force "fb" give "+fa-fb", returned as "fa-fb".
            if (mycell != model.getSourceCell(relation)){
                oriented_force_from_relation=model.getSourceForce(sim, relation);
                sign="+";
            }else{
                oriented_force_from_relation=model.getTargetForce(sim, relation);
                sign="-";
            }
            resu+=sign+oriented_force_from_relation;
        }
        if (resu.indexOf("+")==0){
            resu=resu.substring(1);
        }
        if(resu.equals("")){
            return start_value;
        }
        return resu;
    }

    /**
     * Unlike sumFlows, each term is prefixed with "+" and taken from the interaction-specific flow
     * expression.
     */
    public String sumFlowsFromInterac(Vector all_edges, String start_value, DefaultGraphCell mycell, DynamicSimulation sim){
        String resu="";
        for (int i=0; i<all_edges.size(); i++){
            DefaultGraphCell relation = (DefaultGraphCell)all_edges.get(i);
            EmSimAbstractEdgeModel model = (EmSimAbstractEdgeModel)getModel(relation);
            resu+="+"+model.getFlowExprFromInteraction(sim, relation, mycell);
        }
        if (resu.indexOf("+")==0){
            resu=resu.substring(1);
        }
        if(resu.equals("")){
            return start_value;
        }
        return resu;
    }

    public Vector getAllInputEdges(DefaultGraphCell mycell, DynamicSimulation sim){
        Vector all = getAllConnectedEdges(mycell, sim);
        Vector resu = new Vector();
        for (int i=0; i<all.size(); i++){
            // A new default edge model decides the direction: sign "+" means the edge flows into
            // mycell. Edges with any other sign are left out.
            if (new EmSimDefaultEdgeModel().getFlowSign((DefaultGraphCell) all.get(i), mycell).equals("+")){
                resu.add(all.get(i));
            }
        }
        return resu;
    }

    public Vector getAllOutputEdges(DefaultGraphCell mycell, DynamicSimulation sim){
        Vector all = getAllConnectedEdges(mycell, sim);
        Vector resu = new Vector();
        for (int i=0; i<all.size(); i++){
            // Mirrors getAllInputEdges: only edges whose sign is "-" relative to mycell are kept.
            if (new EmSimDefaultEdgeModel().getFlowSign((DefaultGraphCell) all.get(i), mycell).equals("-")){
                resu.add(all.get(i));
            }
        }
        return resu;
    }

    /**
     * Needs exactly one input edge through a matching port. Zero or several give an error text;
     * otherwise the source force of that edge is returned.
     */
    public String getInForceAt(DefaultGraphCell mycell,DynamicSimulation sim, String port_name){
        Vector force_inputs=getAllInflowingThroughPortType(mycell, sim, port_name);
        if (force_inputs.size()!=1)
            return "error:"+mycell.toString()+" port only accept one infoce";
        DefaultGraphCell force_input=(DefaultGraphCell)force_inputs.get(0);
        return ((EmSimAbstractEdgeModel)ModelConstants.getModel(force_input)).getSourceForce(sim, force_input);
    }

    public String getOutFlowingAt(DefaultGraphCell mycell, DynamicSimulation sim, String port_name){
        Vector flow_outputs=getAllOutflowingThroughPortType(mycell, sim, port_name);
        if (flow_outputs.size()!=1)
            return "error:"+mycell.toString()+" port only accept one outflow";
        DefaultGraphCell flow_output=(DefaultGraphCell)flow_outputs.get(0);
        EmSimAbstractEdgeModel model = (EmSimAbstractEdgeModel)ModelConstants.getModel(flow_output);
        // The flow is evaluated towards the edge's own target cell rather than towards mycell.
        return model.getFlowExpr(sim, flow_output, model.getTargetCell(flow_output));
    }

    public Vector getAllInflowingThroughPortType(DefaultGraphCell mycell, DynamicSimulation sim, String type){
        Vector inputs_edges=getAllInputEdges(mycell, sim);
        Vector input_through_type = new Vector();
        for (int i=0; i<inputs_edges.size(); i++){
            // The filter tests the target port's name by substring, so type "in" also matches
            // ports named "in1" or "in2".
            Port targetPort=(Port)((Edge)inputs_edges.get(i)).getTarget();
            if (targetPort.toString().indexOf(type)!=-1){
                input_through_type.add(inputs_edges.get(i));
            }
        }
        return input_through_type;
    }

    public Vector getAllOutflowingThroughPortType(DefaultGraphCell mycell, DynamicSimulation sim, String type){
        Vector outputs_edges=getAllOutputEdges(mycell, sim);
        Vector output_through_type = new Vector();
        for (int i=0; i<outputs_edges.size(); i++){
            // Outputs are filtered on the source port's name, again by substring.
            Port sourcePort=(Port)((Edge)outputs_edges.get(i)).getSource();
            if (sourcePort.toString().indexOf(type)!=-1){
                output_through_type.add(outputs_edges.get(i));
            }
        }
        return output_through_type;
    }

    public Vector getAllEdgesThroughPortType(DefaultGraphCell mycell, DynamicSimulation sim, String type){
        Vector all_edges=getAllConnectedEdges(mycell, sim);
        Vector edges_through_type = new Vector();
        for (int i=0; i<all_edges.size(); i++){
            // All connected edges are filtered on their target port's name, whatever their
            // direction.
            Port targetPort=(Port)((Edge)all_edges.get(i)).getTarget();
            if (targetPort.toString().indexOf(type)!=-1){
                edges_through_type.add(all_edges.get(i));
            }
        }
        return edges_through_type;
    }

    public String getPopupMenuKey(){
        return popupMenuKey;
    }

}
