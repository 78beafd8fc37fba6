package org.melvitro.models.node_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.DefaultNumericParameter;
import org.melvitro.simulation.BookKeeping;
import org.melvitro.simulation.DynamicSimulation;

/**This model provides two flows. The first one equals directly a constant parameter.
The second is equal to the total of flows entering minus the previous one, in order to follow the emergy basic rules.*/
public class SplitConstantOutModel extends DefaultSplitJunctionModel{
	
	private static String name = "split_constant_out_model";
	
	private static final String SPLIT_CONSTANT_OUTFLOW = "split_constant_outflow";
	  
    /**
     * Adds the constant-outflow parameter (default 0, in the "quantity_evolution" set) before the
     * inherited ones, and returns the vector the superclass gives back.
     */
    public Vector addUpperModelparameters(Vector symbolic_parameters) {
	  DefaultNumericParameter temp_parameter = new DefaultNumericParameter(SPLIT_CONSTANT_OUTFLOW,"quantity_evolution",0.0);
	  symbolic_parameters.add(temp_parameter);
	  return(super.addUpperModelparameters(symbolic_parameters));
	  }//end method
  
  public String getFlowExpr(DynamicSimulation dynamicSimulation, DefaultGraphCell junctionCell, DefaultGraphCell caller_cell){
    String port=this.getConnectionPort(dynamicSimulation.getModel(),junctionCell,caller_cell).toString();
    String temp_symb_name="";
    // Ports are matched by substring, so any port whose name contains "out1" or "out2" is taken as
    // that split edge.
    if(port.indexOf("out1")!=-1){		//first split edge
    		temp_symb_name = BookKeeping.getAndSetSymbolicName(SPLIT_CONSTANT_OUTFLOW,dynamicSimulation.getParametersVector() ,junctionCell);
    		return(temp_symb_name);
    }else if(port.indexOf("out2")!=-1){			//second split edge
    		String influx_sum=getTotalInflowExpression(junctionCell,dynamicSimulation,"0");
    		temp_symb_name = BookKeeping.getAndSetSymbolicName(SPLIT_CONSTANT_OUTFLOW,dynamicSimulation.getParametersVector() ,junctionCell);
    		// The second edge carries the inflow total minus the constant, so both outflows add up
    		// to the inflow. For example, inflow "a+b" and constant k give "(a+b-k)". The brackets
    		// keep the subtraction intact when this is embedded in a larger expression.
    		temp_symb_name="("+influx_sum+"-"+temp_symb_name+")";
    		return(temp_symb_name);
    }else{
    	// Unknown ports get an error text rather than an exception, so callers always receive a
    	// string.
    	return "error: this port doesn't provide a flow";
    }//end else
  } //end method

  /**
   * Valid only with exactly two outgoing edges and at least one incoming edge.
   */
  public boolean isProperlyConnected(DynamicSimulation dynamicSimulation, DefaultGraphCell junctionCell){
  	Vector output_edges=getAllOutputEdges(junctionCell,dynamicSimulation);
  	  if(output_edges.size()!=2){
  		return false;
  	  }//end if
  	Vector input_edges=getAllInputEdges(junctionCell,dynamicSimulation);
  	  if(input_edges.size()<1){
  		return false;										//doesn't have influxes
  	  }//end if
  	return true;
  }//end method 
  
  public String getName(){
		return name;
  }

}//end class
