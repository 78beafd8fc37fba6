package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.edge_models.EmSimAbstractEdgeModel;
import org.melvitro.simulation.BookKeeping;
import org.melvitro.simulation.DynamicSimulation;

/**This class is entirely for photosynthesis (BUT it is to be seen as an example for non linearities that can
 * be integrated in a split model as well (what needs adjustements to BasicModel,<BR>
 * The idea is in the case of photosynthesis, to demand energy only as needed i.e. constrained by one of the
 * necessary quantities like light*chlorophy or..., or simply the result of a mixed interaction!<BR>
 *  That way, in the case of photosynthesis we'll demand only as much
 * energy/time as can be used for it knowing the accessibility of some nutrients or sun light.
 *  Note: The first port should still be useful to keep provided as "transmission"
*/
public class SplitDemandingOutModel extends DefaultSplitJunctionModel{
	
	private static String name = "split_demanding_out_model";
	
	  
	  /**
	   * Only out2 yields a flow. The flow is the total inflow divided by (1 + one term per edge
	   * leaving out1). A term is that edge's pseudo_conductivity, multiplied by the force on the
	   * other input when the edge ends in a multiplicative interaction. For example, inflow J, an
	   * edge with c1 into an interaction whose other input force is F, and a plain edge with c2
	   * give "J/(1+c1*F+c2)".
	   */
	  public String getFlowExpr(DynamicSimulation dynamicSimulation, DefaultGraphCell junctionCell, DefaultGraphCell caller_cell) {
	  	String port = getConnectionPort(dynamicSimulation.getModel(), junctionCell, caller_cell).toString();
		String expression = "";
		  if(port.indexOf("out2")!=-1){		//second split edge
			  Vector output_cells = getAllOutflowingThroughPortType(junctionCell, dynamicSimulation, "out1");
			  // Each term is prefixed with "+"; the leading one is stripped after the loop.
			  for(int i=0;i<output_cells.size();i++){	//loop for reaching allowed max flow
				DefaultGraphCell cell = (DefaultGraphCell) output_cells.get(i);
				String model_conductivity_name =
					BookKeeping.getAndSetSymbolicName("pseudo_conductivity", dynamicSimulation, cell);
				/* A local detection of emergy interactions below 1 lines above creates a clean code IMHO */
				EmSimAbstractEdgeModel model = 
					(EmSimAbstractEdgeModel)ModelConstants.getModel(cell);
				if(getModel(model.getTargetCell(cell)) instanceof MultiplicativeInteractionModel){
					DefaultGraphCell target_cell = model.getTargetCell(cell);	//must be an interaction!!
					// This fresh instance is used only for its port-name helpers, not as the
					// target's model.
					MultiplicativeInteractionModel interaction_model = new MultiplicativeInteractionModel();
					String target_port_name = model.getTargetPortCell(cell).toString();
					String other_target_port_name = interaction_model.getOtherInputName(target_port_name);
					Vector target_influxes =
						interaction_model.getAllInflowingThroughPortType(target_cell, dynamicSimulation,
							other_target_port_name);
					// The other input of the interaction must have exactly one inflow; otherwise
					// the whole expression is dropped and an error text returned.
					if(target_influxes.size()!=1){return "error, interaction not properly connected";}
					String interacting_force_quantity = model.getSourceForce(dynamicSimulation, (DefaultGraphCell)target_influxes.get(0));
					String negative_resistance = "+"+model_conductivity_name+"*"+interacting_force_quantity;
					expression = expression + negative_resistance;
				}//end if
				else{
					expression = expression + "+"+model_conductivity_name;
				}//end else
			  }//end for
			  // Removes the first "+", so the denominator reads "(1+c1...)" and not "(1++c1...)".
			  if(expression.indexOf("+")==0){
				 expression = expression.substring(1);
			  }//end if
			  String total_inflowing = getTotalInflowExpression(junctionCell, dynamicSimulation,"0");
			  // Brackets the inflow when it has a sign after its first character, so the division
			  // covers the whole sum: "a+b" becomes "(a+b)".
			  if(total_inflowing.indexOf("+")>0 || total_inflowing.indexOf("-")>0){
				 total_inflowing = "("+total_inflowing+")";
			  }//end if
			  expression = total_inflowing+"/(1+"+expression+")";	//generalized Jacobi equation
		  }else if(port.indexOf("out1")!=-1){			//first split edge
			  return "error: split port doesn't provide a flow";
		  }else{
			  return "error: split port doesn't provide a flow";
		  }//end else
	  return expression;
	  }//end method

	  
	  /**
	   * Only out1 yields a force, built with the same denominator as the out2 flow.
	   */
	  public String getForceExpr(DynamicSimulation dynamicSimulation, DefaultGraphCell junctionCell, DefaultGraphCell caller_cell) {
	  	String port = getConnectionPort(dynamicSimulation.getModel(), junctionCell, caller_cell).toString();
		String expression = "";
		  if(port.indexOf("out1")!=-1){		//first split edge
			  Vector output_cells = getAllOutflowingThroughPortType(junctionCell, dynamicSimulation, "out1");
			  for(int i=0;i<output_cells.size();i++){	//loop for reaching allowed max flow
				DefaultGraphCell cell = (DefaultGraphCell) output_cells.get(i);
				String model_conductivity_name =
					BookKeeping.getAndSetSymbolicName("pseudo_conductivity", dynamicSimulation, cell);
				/* A local detection of emergy interactions below 1 lines above creates a clean code IMHO */
				EmSimAbstractEdgeModel model = 
					(EmSimAbstractEdgeModel)ModelConstants.getModel(cell);
				if(getModel(model.getTargetCell(cell)) instanceof MultiplicativeInteractionModel){
					DefaultGraphCell target_cell = model.getTargetCell(cell);	//must be an interaction!!
					MultiplicativeInteractionModel interaction_model = new MultiplicativeInteractionModel();
					String target_port_name = model.getTargetPortCell(cell).toString();
					String other_target_port_name = interaction_model.getOtherInputName(target_port_name);
					Vector target_influxes =
						interaction_model.getAllInflowingThroughPortType(target_cell, dynamicSimulation,
							other_target_port_name);
					if(target_influxes.size()!=1){return "error, interaction not properly connected";}
					String interacting_force_quantity = model.getSourceForce(dynamicSimulation, (DefaultGraphCell)target_influxes.get(0));
					String negative_resistance = "+"+model_conductivity_name+"*"+interacting_force_quantity;
					expression = expression + negative_resistance;
				}//end if
				else{
					expression = expression + "+"+model_conductivity_name;
				}//end else
			  }//end for
			  if(expression.indexOf("+")==0){
				 expression = expression.substring(1);
			  }//end if
			  String total_inflowing = getTotalInflowExpression(junctionCell, dynamicSimulation,"0");
			  // Unlike the flow version, a leading "+" is dropped from the inflow first. So "+a"
			  // stays unbracketed and "+a+b" becomes "(a+b)".
			  if(total_inflowing.indexOf("+")==0){
					 total_inflowing = total_inflowing.substring(1);
			  }//end if
			  if(total_inflowing.indexOf("+")>0 || total_inflowing.indexOf("-")>0){
				 total_inflowing = "("+total_inflowing+")";
			  }//end if
			  expression = total_inflowing+"/(1+"+expression+")";	//generalized Jacobi equation
		  }else if(port.indexOf("out2")!=-1){			//second split edge
			  return "error: this split port doesn't provide a force";
		  }else{
			  return "error: this split port doesn't provide a force";
		  }//end else
	  return expression;
	  }//end method
	  
	  
	/**
	 * Same connection rule as the flow side: exactly two outputs and at least one input.
	 */
	public boolean isProperlyConnected(DynamicSimulation dynamicSimulation, DefaultGraphCell junctionCell){
	  	Vector output_edges=getAllOutputEdges(junctionCell,dynamicSimulation);
	  	  if(output_edges.size()!=2){
	  		return false;
	  	  }
	  	Vector input_edges=getAllInputEdges(junctionCell,dynamicSimulation);
	  	  if(input_edges.size()<1){
	  		return false;										//doesn't have inflows
	  	  }//end if
	  return true;
	} //end method  
  
  public String getName(){
		return name;
  }

}//end class
