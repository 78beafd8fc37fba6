/*
 * Extends the library graph component so that each graph owns its simulation helpers, draws the
 * program's cell types with their own views, and offers stacked tooltips and a simulation-mode
 * dialog. The model constructor creates a dynamic simulation and two track-summing objects bound
 * to this graph, installs EmSimGraphUI, and then replaces the layout cache's view factory. No
 * constructor creates simulation settings. initSimulationSettings or setSimulationSettings must
 * run before defineSimulationModeIfNeeded, which reads them without a null check. The four string
 * constants are translation keys for the dialog's checkbox labels.
 */
package org.melvitro.pad;

import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import org.jgraph.GPGraphpad;
import org.jgraph.cellview.JGraphDiamondView;
import org.jgraph.cellview.JGraphEllipseView;
import org.jgraph.cellview.JGraphMultilineView;
import org.jgraph.cellview.JGraphRoundRectView;
import org.jgraph.cellview.JGraphSwimlaneView;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.Edge;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.VertexView;
import org.jgraph.pad.DiamondCell;
import org.jgraph.pad.EllipseCell;
import org.jgraph.pad.GPGraph;
import org.jgraph.pad.ImageCell;
import org.jgraph.pad.RoundRectangleCell;
import org.jgraph.pad.SwimlaneCell;
import org.jgraph.pad.TextCell;
import org.jgraph.pad.resources.Translator;
import org.melvitro.models.ModelConstants;
import org.melvitro.pad.cell_views.FlipflopView;
import org.melvitro.pad.cell_views.PolygonView;
import org.melvitro.pad.cell_views.ProducerView;
import org.melvitro.pad.cell_views.SinkView;
import org.melvitro.pad.cell_views.SplitJunctionView;
import org.melvitro.pad.cell_views.StorageView;
import org.melvitro.pad.cells.ConsumerCell;
import org.melvitro.pad.cells.EmSimGraphCell;
import org.melvitro.pad.cells.FlipflopCell;
import org.melvitro.pad.cells.PolygonCellInterface;
import org.melvitro.pad.cells.ProducerCell;
import org.melvitro.pad.cells.SinkCell;
import org.melvitro.pad.cells.SourceCell;
import org.melvitro.pad.cells.SplitJunctionCell;
import org.melvitro.pad.cells.StorageCell;
import org.melvitro.pad.cells.SystemCell;
import org.melvitro.simulation.DynamicSimulation;
import org.melvitro.simulation.DynamicTrackSumming;
import org.melvitro.simulation.SimulationSettings;
import org.melvitro.simulation.StaticTrackSumming;

/**
 * Feel free to change here the default behavior of you graph to implement
 * any tooltips, UI properties, and followers (what is updated at some graph change).
 *  This can be done by just providing 'complete' methods in your derivation of GPGraph.
 */

public class EmSimGraph extends GPGraph {
	
	/**
	 * Assigned only in the two-argument constructor or through its setter; the no-argument
	 * constructor leaves this field and both summing fields null.
	 */
	private DynamicSimulation dynamicSimulation;
	/**
	 * Stays null until initSimulationSettings or setSimulationSettings runs.
	 */
	private SimulationSettings simulationSettings;
	
	private StaticTrackSumming staticTrackSumming;
	private DynamicTrackSumming dynamicTrackSumming;
	
	/*===========================================================*/
	  public static final String STATIC_EMERGY_TRACK_SUMMING="static_emergy_track_summing";
	  public static final String BASIC_EMERGY_INFORMATION_SYSTEM="basic_emergy_information_system";
	  public static final String DYNAMIC_QUANTITY_EVOLUTION="quantity_evolution";
	  public static final String DYNAMIC_EMERGY_TRACK_SUMMING="dynamic_emergy_track_summing";
	/*==========================================================*/
	  

  public EmSimGraph() {
    super();
  	}
    /** 
     * Installs a new EmSimGraphUI as the UI of this graph.
     */
   public void updateUI(){
  	 	// invalidate marks the component so its layout is recomputed for the new UI at the next
  	 	// validation.
  	 	setUI(new EmSimGraphUI());
  	 	invalidate();
  	 }

    public EmSimGraph(GraphModel model) {
        // Delegating here means both model constructors create the simulation helpers and install
        // the view factory.
        this(model, null); 
  }
  
  	public EmSimGraph(GraphModel model, GraphLayoutCache view) {
		super(model, view);
		
		// Each helper receives this graph, and they are created after super(model, view) has
		// attached the model.
		dynamicSimulation = new DynamicSimulation(this);
		staticTrackSumming = new StaticTrackSumming(this);
		dynamicTrackSumming = new DynamicTrackSumming(this);
		
		// Only on Mac OS X is double buffering taken from a translated resource. A missing key
		// leaves the current setting, and any text other than "true" (ignoring case) turns
		// buffering off.
		if (System.getProperty("os.name").equals("Mac OS X")) {
			String buffered = Translator.getString("doubleBufferedOnMacOSX");
	
			if (buffered != null)
				setDoubleBuffered(Boolean.valueOf(buffered).booleanValue());
		}
		
	  	updateUI(); //overwrite update UI to feed it with EmSimGraphUI, see upper!
		// The first matching branch wins: library shapes are tested before the program's cells,
		// source cells draw as ellipses and system cells as rounded rectangles, any other
		// PolygonCellInterface cell gets PolygonView, and everything else gets the default vertex
		// view.
		DefaultCellViewFactory factory = new DefaultCellViewFactory() {
  			protected VertexView createVertexView(Object v) {
  				if (v instanceof EllipseCell)
  					return new JGraphEllipseView(v);
  				else if (v instanceof DiamondCell)
  					return new JGraphDiamondView(v);
  				else if (v instanceof RoundRectangleCell)
  					return new JGraphRoundRectView(v);
  				else if (v instanceof SwimlaneCell)
  					return new JGraphSwimlaneView(v);
  				else if (v instanceof ImageCell)
  					return new GPGraph.ScaledVertexView(EmSimGraph.this, v);
  				else if (v instanceof TextCell && ((TextCell) v).isMultiLined())
  					return new JGraphMultilineView(v);
  				else if (v instanceof SourceCell)
  					return new JGraphEllipseView(v);
  				else if (v instanceof StorageCell)
  					return new StorageView(v);
  				else if (v instanceof FlipflopCell)
  					return new FlipflopView(v);
  				else if (v instanceof ProducerCell)
  					return new ProducerView(v);
  				else if (v instanceof SplitJunctionCell)
  					return new SplitJunctionView(v);
  				else if (v instanceof SystemCell)
  					return new JGraphRoundRectView(v);
  				else if (v instanceof SinkCell)
  					return new SinkView(v);
  				else if (v instanceof PolygonCellInterface) { //EmSim composite cells
  					return new PolygonView(v);			
  				}
  				else
  					return super.createVertexView(v);
  			}
  		};
  		// Override default cell view factory.
  		getGraphLayoutCache().setFactory(factory); 
  	}
  	
  	/**
  	 * Lists up to four cells stacked under the pointer, each numbered, for example "1: storage 2:
  	 * default energy pathway". Returns null, so no tooltip shows, when the event is null or the
  	 * topmost object is not a DefaultGraphCell.
  	 */
  	public String getToolTipText(MouseEvent e) {
		if (e != null) {
			Object curr = getFirstCellForLocation(e.getX(), e.getY());	//find what's under the mouse
			if (!(curr instanceof DefaultGraphCell))		//find if these cells are ONLY
												//DefaultGraphCells like edges, groups, etc? 
				return null;
			String tipText = "";

			// Setting i to 10 ends the loop when there is no next cell or when the cycle has come
			// back to the first cell, so no cell is listed twice.
			for(int i=1;i<5;i++){	//show up to 4 things...
				tipText +=i+": "+getCellDescription((DefaultGraphCell)curr)+"      ";	//add cell descriptions line by line
				curr = getNextCellForLocation(curr, e.getX(), e.getY());	//find what's under the mouse
				//next check points to prevent some looping bug
				if(curr==null)
					i=10;
				else if(curr == getFirstCellForLocation(e.getX(), e.getY()))	
					i=10;
			}//end for
			return tipText;
		}
		return null;
	}
	
  	/**
  	 * System, consumer and producer cells get fixed text before the general lookup, which
  	 * translates the name of the model attached to the cell. Cells are tested as EmSimGraphCell
  	 * before Edge, so an object that is both gets the model name.
  	 */
  	public String getCellDescription(DefaultGraphCell cell) {
        if (cell instanceof EmSimGraphCell) {
        	if(cell instanceof SystemCell){
        		return "aggregated system";
        	}else if(cell instanceof ConsumerCell){
        		return "aggregated consumer";
        	}else if(cell instanceof ProducerCell){
        		return "aggregated producer";
        	}
        	return Translator.getString(ModelConstants.getModel((EmSimGraphCell) cell).getName());
        }
        	
        else if (cell instanceof Edge)
            return "default energy pathway";
        else
            return "cell which doesn't have any simulation meaning";
    }
	
	public DynamicSimulation getDynamicSimulation() {
		return dynamicSimulation;
	}

	public void setDynamicSimulation(DynamicSimulation simulation) {
		dynamicSimulation = simulation;
	}

	public SimulationSettings getSimulationSettings() {
		return simulationSettings;
	}

	public void setSimulationSettings(SimulationSettings settings) {
		simulationSettings = settings;
	}
	
	/**
	 * Inits what will define how the simulation will be made, if not already set.
	 */
	public void initSimulationSettings(){
		// Creating settings only when none exist keeps earlier choices across repeated calls; new
		// settings start from initByDefault.
		if(simulationSettings == null){
			setSimulationSettings(new SimulationSettings());
			getSimulationSettings().initByDefault();
		}		
	}

	public StaticTrackSumming getStaticTrackSumming() {
		return staticTrackSumming;
	}

	public void setStaticTrackSumming(StaticTrackSumming summing) {
		staticTrackSumming = summing;
	}

	public DynamicTrackSumming getDynamicTrackSumming() {
		return dynamicTrackSumming;
	}

	public void setDynamicTrackSumming(DynamicTrackSumming summing) {
		dynamicTrackSumming = summing;
	}
	
	
	/**
	 * ask forces the dialog even when a mode is already defined. The checkboxes start from the
	 * current settings. Only OK (index 0) writes back all four flags and marks the mode defined.
	 * Cancel (1) or closing the window (-1) changes nothing, so with ask false the dialog appears
	 * again on the next call.
	 */
	public void defineSimulationModeIfNeeded(boolean ask,GPGraphpad emsim_graphpad){
		if(!getSimulationSettings().isSimulationModeDefined() || ask){
			final JCheckBox basic_emergy_information_system_checkbox =  new JCheckBox();
			final JCheckBox static_emergy_track_summing_checkbox =  new JCheckBox();
			final JCheckBox quantity_evolution_checkbox =  new JCheckBox();
			final JCheckBox dynamic_emergy_track_summing_checkbox =  new JCheckBox();
			basic_emergy_information_system_checkbox.setText(Translator.getString(BASIC_EMERGY_INFORMATION_SYSTEM));
			basic_emergy_information_system_checkbox.setSelected(getSimulationSettings().isBasicEmergyInformationSystemAsked());
			static_emergy_track_summing_checkbox.setText(Translator.getString(STATIC_EMERGY_TRACK_SUMMING));
			static_emergy_track_summing_checkbox.setSelected(getSimulationSettings().isStaticEmergyTrackSummingAsked());
			quantity_evolution_checkbox.setText(Translator.getString(DYNAMIC_QUANTITY_EVOLUTION));
			quantity_evolution_checkbox.setSelected(getSimulationSettings().isDynamicQuantityEvolutionAsked());
			dynamic_emergy_track_summing_checkbox.setText(Translator.getString(DYNAMIC_EMERGY_TRACK_SUMMING));
			dynamic_emergy_track_summing_checkbox.setSelected(getSimulationSettings().isDynamicEmergyTrackSummingAsked());		

			// JOptionPane shows each array element in turn, strings as text and components as they
			// are, so the translated heading appears above the four checkboxes.
			final Object settings[] = {Translator.getString("SimulationModeDialog"),

			  basic_emergy_information_system_checkbox,
			  static_emergy_track_summing_checkbox,
			  quantity_evolution_checkbox,
			  dynamic_emergy_track_summing_checkbox
			  };

			final String options[] = { Translator.getString("OK"), Translator.getString("Cancel")};

			// Because custom options are given, the return value is the index of the chosen button
			// in options, not a standard option constant.
			final int answer =  JOptionPane.showOptionDialog(emsim_graphpad, settings,
				  Translator.getString("SimulationChooser"), JOptionPane.DEFAULT_OPTION,
				  JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);

			switch(answer) {
				case 0: //OK
					getSimulationSettings().setBasicEmergyInformationSystemAsked(basic_emergy_information_system_checkbox.isSelected());
					getSimulationSettings().setStaticEmergyTrackSummingAsked(static_emergy_track_summing_checkbox.isSelected());
					getSimulationSettings().setDynamicQuantityEvolutionAsked(quantity_evolution_checkbox.isSelected());
					getSimulationSettings().setDynamicEmergyTrackSummingAsked(dynamic_emergy_track_summing_checkbox.isSelected());					
					getSimulationSettings().setSimulationModeDefined(true);
				break;
				default:
				break;
			}//end switch
		}//end if
	}//end method

}//end class
