package org.melvitro.simulation;

import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import javax.swing.JOptionPane;

import org.galvomex.interpreter.Galvomex;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphModel;
import org.jgraph.pad.resources.Translator;
import org.melvitro.models.DefaultNumericParameter;
import org.melvitro.models.EmSimAbstractModel;
import org.melvitro.models.ExpressionParameter;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.edge_models.EmSimDefaultEdgeModel;
import org.melvitro.models.node_models.DefaultStorageModel;
import org.melvitro.pad.EmSimGraph;

/**
 * Turns the graph's storages and parameters into a Galvomex script and runs it. Call
 * initDynamicSimulation before makeGalvomexScript, because the vectors start out null.
 */
public class DynamicSimulation
{

	// Galvomex script for numerical solver
	private String galvomexScript;	
	private GraphModel model;
      
	// doesn't this belong in SimulationSettings ?
	private EmSimGraph graph; //consider taking out
	private DynamicSimulationDialog dynamicSimulationDialog;
	
	private StateVector stateVector;
	private CellParamVector parametersVector;
	private CellParamVector flowsToPlot;
	
	
	//----------------------------------------------------------------------
	// constructor
	public DynamicSimulation(EmSimGraph g){
		graph = g;
		model = g.getModel();
		// Simulation settings are set up on construction, since makeGalvomexScript reads the times
		// and steps from them.
		graph.initSimulationSettings();
	}//DynamicSimulation
	//----------------------------------------------------------------------
	
	public void initDynamicSimulation(){
		// Names from the previous run are cleared before the vectors are replaced, so cells do not
		// keep stale symbolic names.
		BookKeeping.ClearOldSymbolicNames(parametersVector);
		BookKeeping.ClearOldSymbolicNames(stateVector);
		parametersVector = new CellParamVector();
		stateVector = new StateVector();
		BookKeeping.ClearOldSymbolicNames(flowsToPlot);
		flowsToPlot = new CellParamVector();
		// Storages must be collected first, because buildStateVariations walks the stateVector
		// that this fills.
		trackStorages(model,null);
		buildStateVariations();
	}//initDynamicSimulation
	
	// finds out which cells contain storage parameters and flows
	
	public void trackStorages(GraphModel model, Object parent){
		Object currCell;	
		// A null parent means start at the model roots. Cells with children are searched by
		// recursion, so nested storages are found too.
		int max = (parent!=null?model.getChildCount(parent):model.getRootCount());
		for (int i=0; i < max ; i++){	
			currCell = (parent!=null?model.getChild(parent,i):model.getRootAt(i));
			if(currCell == null){
				continue;	   
			}
			if(!(currCell instanceof DefaultGraphCell)){
				continue;
			}
			EmSimAbstractModel cellModel = ModelConstants.getModel((DefaultGraphCell)currCell);
			if(cellModel instanceof DefaultStorageModel ){
				BookKeeping.getAndSetSymbolicName(cellModel.getNumericParameter(
				"real_time_storage",(DefaultGraphCell)currCell),stateVector,(DefaultGraphCell)currCell);
			}else if(cellModel instanceof EmSimDefaultEdgeModel ){
				// Only edges that have a plotting_style parameter are kept. The cell itself is
				// added to flowsToPlot, not a VectorElement.
				if(cellModel.getNumericParameter("plotting_style",(DefaultGraphCell)currCell)!=null){
					//see if the edge/flow wants to be plotted
					flowsToPlot.add(currCell);
				}
					
			}
					
			if(model.getChildCount(currCell)>0){ // cell currCell may have some children
				trackStorages(model, currCell);
			}
		}
	} // trackStorages

	/**
	 * Creates the discrete version of the equation which govern the change of storage in the given node.
	 */	
	public void buildStateVariations(){
		// Each state gets the storage's variation expression, which the model then adapts to
		// discrete form.
		for(int i=0;i<stateVector.size();i++){
			DefaultGraphCell cell = stateVector.getElement(i).getCell();
			DefaultStorageModel model = (DefaultStorageModel) ModelConstants.getModel(cell);
			String variationExpression = model.getStorageVariationExpr(cell, this);
			variationExpression = model.adaptDiscreteVariation(cell, this, variationExpression);
			stateVector.getElement(i).setExpression(variationExpression);
		}
	}//buildStateVariations
	
	public String makeGalvomexScript(){
		//parameters
		galvomexScript="";
		// Only constant parameters become assignments such as "K0 = 2.5;". Expression parameters
		// are substituted into the equations further down.
		for(int i=0;i<parametersVector.size();i++){
			VectorElement element = parametersVector.getElement(i);
			if(element.getNumericParameter() instanceof DefaultNumericParameter){
				galvomexScript += element.getSymbolicName()+" = "
						+((DefaultNumericParameter)element.getNumericParameter()).getValue()
						+";\n"; 
			}
		}
		
		//initial conditions or initial derivatives	
		for(int i=0;i<stateVector.size();i++){
					// Each state gets an initial value line, for example "Q_0 = 10.0;".
					galvomexScript += stateVector.getElement(i).getSymbolicName()+"_0 = "
					+stateVector.getInitialStorage(i)+";\n"; 
		}
		
		//initial time
		galvomexScript += "INITIAL_TIME ="+graph.getSimulationSettings().getInitialTime()+";\n";
		//final time
		galvomexScript += "END_TIME ="+graph.getSimulationSettings().getEndTime()+";\n";
		//steps
		galvomexScript += "STEPS ="+graph.getSimulationSettings().getSteps()+";\n";
		
		//parameters and time
		String paramsAndTime = "(";
		for(int i=0;i<stateVector.size();i++){
			paramsAndTime += stateVector.getElement(i).getSymbolicName()+", ";
		}
		// With states Q and Q1 this gives "(Q, Q1, t)", which is the argument list of every delta
		// function.
		paramsAndTime += "t)";
		
		//State variations (model equations)
		String stateEqDeclaration = "";
		for(int i=0;i<stateVector.size();i++){
			stateEqDeclaration +=
				"delta"+stateVector.getElement(i).getSymbolicName()+paramsAndTime+" = "+
					stateVector.getElement(i).getExpression()+";\n"; 
		}
		
		//Now we have to replace all the symbolic names for expression parameters with their real expression
		//ideally this should be done with a regular expression (rather than my in a loop)
		for(int j=0;j<10;j++)
		for(int i=0;i<parametersVector.size();i++){
			VectorElement element = parametersVector.getElement(i);
			if(element.getNumericParameter() instanceof ExpressionParameter){
				String symbolicName = element.getSymbolicName();
				String symbolicExpression = 
					((ExpressionParameter)element.getNumericParameter()).getSymbolicExpression(this,element.getCell());
				// Whole names are substituted by regex text replacement ("f1" is not replaced inside
				// "f10"). The outer 10 passes expand expression parameters that refer to other
				// expression parameters, up to 10 levels deep.
				stateEqDeclaration = stateEqDeclaration.replaceAll("\\b"+symbolicName+"\\b","("+symbolicExpression+")");
			}
		}
		
		galvomexScript+=stateEqDeclaration;
		
		//Now we need to integrate the state equations
		galvomexScript += "rk(";
		// The call has the form rk('deltaQ(Q, t), Q_0, INITIAL_TIME, END_TIME, STEPS). Deltas and
		// initial values follow stateVector order.
		for(int i=0;i<stateVector.size();i++){
			galvomexScript += "'delta"+stateVector.getElement(i).getSymbolicName()+paramsAndTime+", ";
		}
		for(int i=0;i<stateVector.size();i++){
			galvomexScript += stateVector.getElement(i).getSymbolicName()+"_0"+", ";
		}
		galvomexScript+="INITIAL_TIME, ";
		galvomexScript+="END_TIME, ";
		galvomexScript+="STEPS);\n";
		
		
		String passVariables = "";
		//Now the state variables have to be scaled back to their units
		for(int i=0;i<stateVector.size();i++){
			double scale = stateVector.getElement(i).getNumericParameter().getScale();
			// A zero scale leaves that state out of the output. FQ uses the stateVector index, so
			// the numbers can skip, for example FQ0 and FQ2. With scale 2 for state 0 this emits
			// "FQ0(x)='_rk_0(x)*2.0;".
			if(scale != 0){
				passVariables+= "'FQ"+i+"(x),";
				galvomexScript+= "FQ"+i+"(x)='_rk_"+i+"(x)"+"*"+scale+";\n";
			}
		}
		
		   ByteArrayOutputStream os = null;
		   XMLEncoder encoder = null;
		   String simSetsStr="";
		   try{
		   	
		   	os = new ByteArrayOutputStream();  
		    encoder = new XMLEncoder(os);  
		    encoder.writeObject(graph.getSimulationSettings().getFunctionPlotPlugIn());
		    encoder.close();
		    simSetsStr = os.toString();
		    String quotes = "\"";
		    // Each double quote in the XML becomes a backslash and a quote, so the XML can sit
		    // inside the _plot string literal.
		    simSetsStr = simSetsStr.replaceAll(quotes,"\\\\\\"+quotes);
		    
		   }catch(Exception e){
		   	// If encoding fails, _plot still receives an empty settings string.
		   	JOptionPane.showMessageDialog(null,"Error when making the graph plugin");
		   }
		   galvomexScript+="_plot(\"" + simSetsStr + "\",";
		   	   
		   galvomexScript += passVariables;
		   // This drops the trailing comma after the last variable, or the comma after the
		   // settings string when no state has a nonzero scale.
		   galvomexScript = galvomexScript.substring(0,galvomexScript.length()-1);
		   galvomexScript += ");";
		   return galvomexScript;
	}
		
	public void applyGalvomexScript(String script){
		Galvomex galvomex = new Galvomex(new StringReader(script));
		int i=0;
		// Start is tried at most twice on the same interpreter. Errors are printed, never thrown.
		while(i<2)
		try{
			i++;
			galvomex.Start();
			break;
		}catch(Throwable e){
			System.out.println(Translator.getString("Error.wrong_script"));
			System.out.println(e);
			continue;
		}
	}

	public String getGalvomexScript()
	{
		return galvomexScript;
	}
	
	public void setGalvomexScript(String galvomexScript)
	{
		this.galvomexScript=galvomexScript;
	}

	
	
	/**
		 * @return the model
		 */
		public GraphModel getModel() {
			return model;
		}

	/**
	 * @param model the model to set
	 */
	public void setModel(GraphModel model) {
		this.model = model;
	}

	/**
	 * @return the graph
	 */
	public EmSimGraph getGraph() {
		return graph;
	}

	/**
	 * @param graph the graph to set
	 */
	public void setGraph(EmSimGraph graph) {
		this.graph = graph;
	}

	/**
	 * @return the dynamicSimulationDialog
	 */
	public DynamicSimulationDialog getDynamicSimulationDialog() {
		return dynamicSimulationDialog;
	}

	/**
	 * @param dynamicSimulationDialog the dynamicSimulationDialog to set
	 */
	public void setDynamicSimulationDialog(
			DynamicSimulationDialog dynamicSimulationDialog) {
		this.dynamicSimulationDialog = dynamicSimulationDialog;
	}

	/**
	 * @return the stateVector
	 */
	public StateVector getStateVector() {
		return stateVector;
	}

	/**
	 * @param stateVector the stateVector to set
	 */
	public void setStateVector(StateVector stateVector) {
		this.stateVector = stateVector;
	}

	/**
	 * @return the parametersVector
	 */
	public CellParamVector getParametersVector() {
		return parametersVector;
	}

	/**
	 * @param parametersVector the parametersVector to set
	 */
	public void setParametersVector(CellParamVector parametersVector) {
		this.parametersVector = parametersVector;
	}

	/**
	 * @return the flowsToPlot
	 */
	public CellParamVector getFlowsToPlot() {
		return flowsToPlot;
	}

	/**
	 * @param flowsToPlot the flowsToPlot to set
	 */
	public void setFlowsToPlot(CellParamVector flowsToPlot) {
		this.flowsToPlot = flowsToPlot;
	}
	
	
	

}
