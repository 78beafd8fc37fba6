/*
 * Maps a model name string to a new instance of the matching node or edge model, returned as an
 * EmSimAbstractModel. The public constants are the accepted names, grouped by model kind.
 * createModel compares its argument against them in a fixed chain and builds a fresh object on the
 * first match. Names that match none of the tested constants, including some constants declared
 * here, yield a DefaultUndefModel rather than an error. The class holds no state, so calls do not
 * depend on each other or on their order.
 */
package org.melvitro.models;

import org.melvitro.models.edge_models.BackForceEdgeModel;
import org.melvitro.models.edge_models.BackForceValveEdgeModel;
import org.melvitro.models.edge_models.EmSimDefaultEdgeModel;
import org.melvitro.models.edge_models.MoneyEdgeModel;
import org.melvitro.models.edge_models.NoBackForceEdgeModel;
import org.melvitro.models.edge_models.SensorEdgeModel;
import org.melvitro.models.edge_models.SinkEdgeModel;
import org.melvitro.models.node_models.CapacitiveStorageModel;
import org.melvitro.models.node_models.ConstantFlowSourceModel;
import org.melvitro.models.node_models.ConstantForceSourceModel;
import org.melvitro.models.node_models.CustomFlowSourceModel;
import org.melvitro.models.node_models.CustomForceAndForceToForceInteractionModel;
import org.melvitro.models.node_models.CustomForceSourceModel;
import org.melvitro.models.node_models.CustomForceToFlowRegulationModel;
import org.melvitro.models.node_models.CustomForceToForceRegulationModel;
import org.melvitro.models.node_models.DefaultAmplifierModel;
import org.melvitro.models.node_models.DefaultBinaryInteractionModel;
import org.melvitro.models.node_models.DefaultConsumerModel;
import org.melvitro.models.node_models.DefaultFlipflopModel;
import org.melvitro.models.node_models.DefaultInteractionModel;
import org.melvitro.models.node_models.DefaultProducerModel;
import org.melvitro.models.node_models.DefaultRegulationModel;
import org.melvitro.models.node_models.DefaultSourceModel;
import org.melvitro.models.node_models.DefaultSplitJunctionModel;
import org.melvitro.models.node_models.DefaultStorageModel;
import org.melvitro.models.node_models.DefaultTransactionModel;
import org.melvitro.models.node_models.ExtinctionSplitModel;
import org.melvitro.models.node_models.InductiveStorageModel;
import org.melvitro.models.node_models.MultiplicativeInteractionModel;
import org.melvitro.models.node_models.SplitConstantOutModel;
import org.melvitro.models.node_models.SplitDemandingOutModel;

/**
 * Only static members are declared, so creating an instance adds no behaviour and every caller
 * uses the class directly.
 */
public class ModelFactory {
															
	/**
	 * String constants for standart models
	 * Extension of models means creations of subclasses of the AbstractModels Interfaces
	 * added by the new implemented subclass
	 */
	
	// types of storage models
	public static final String DEFAULT_STORAGE_MODEL = "default_storage_model";
	public static final String CAPACITIVE_STORAGE_MODEL = "capacitive_storage_model";
	public static final String INDUCTIVE_STORAGE_MODEL = "inductive_storage_model";
	
	// types of source models
	public static final String DEFAULT_SOURCE_MODEL = "default_source_model";
	public static final String CONSTANT_FLOW_SOURCE_MODEL = "constant_flow_source_model";
	public static final String CUSTOM_FLOW_SOURCE_MODEL = "custom_flow_source_model";
	public static final String CONSTANT_FORCE_SOURCE_MODEL = "constant_force_source_model";
	public static final String CUSTOM_FORCE_SOURCE_MODEL = "custom_force_source_model";
	
	// types of edge models
	public static final String DEFAULT_PATHWAY_MODEL = "default_pathway_model";
	/**
	 * createModel turns each of these edge names into an edge_models class, and the default
	 * pathway name yields EmSimDefaultEdgeModel.
	 */
	public static final String NO_BACKFORCE_EDGE_MODEL = "no_backforce_edge_model";
	public static final String BACKFORCE_EDGE_MODEL = "backforce_edge_model";
	public static final String BACKFORCE_VALVE_EDGE_MODEL = "backforce_valve_edge_model";
	public static final String SENSOR_EDGE_MODEL = "sensor_edge_model";
	public static final String MONEY_EDGE_MODEL = "money_edge_model";
	public static final String SINK_EDGE_MODEL = "sink_edge_model";
	
	// types of system models
	public static final String DEFAULT_SYSTEM_MODEL = "default_system_model";
	public static final String DEFAULT_CONSUMER_MODEL = "default_consumer_model";
	public static final String DEFAULT_PRODUCER_MODEL = "default_producer_model";
	/**
	 * createModel tests neither DEFAULT_SYSTEM_MODEL nor this constant, so passing either one
	 * falls through to the final else and gives a DefaultUndefModel.
	 */
	public static final String DEFAULT_UNDEF_MODEL = "default_undef_model";
	public static final String DEFAULT_AMPLIFIER_MODEL = "default_amplifier_model";
	public static final String DEFAULT_FLIPFLOP_MODEL = "default_flipflop_model";
	
	// types of interaction models
	public static final String	DEFAULT_INTERCATION_MODEL = "default_interaction_model";
	public static final String	DEFAULT_BINARY_INTERACTION_MODEL = "default_binary_interaction_model";
	public static final String	MULTIPLICATIVE_INTERACTION_MODEL = "multiplicative_interaction_model";
	public static final String	CUSTOM_FORCE_AND_FORCE_TO_FORCE_INTERCATION_MODEL = "custom_force_and_force_to_force_interaction_model";
	
	// types of regulation models
	public static final String DEFAULT_REGULATION_MODEL = "default_regulation_model";
	public static final String CUSTOM_FORCE_TO_FORCE_REGULATION_MODEL = "custom_force_to_force_regulation_model";
	public static final String CUSTOM_FORCE_TO_FLOW_REGULATION_MODEL = "custom_force_to_flow_regulation_model";
	
	// types of split junction models
	public static final String DEFAULT_SPLIT_JUNCTION_MODEL = "default_split_junction_model";
	public static final String SPLIT_DEMANDING_OUT_MODEL = "split_demanding_out_model";
	public static final String SPLIT_CONSTANT_OUT_MODEL = "split_constant_out_model";
	public static final String EXTINCTION_SPLIT_MODEl = "extinction_split_model";
	
	// types of transaction models
	public static final String DEFAULT_TRANSACTION_MODEL = "default_transaction_model";
	/**
	 * This has the same value as DEFAULT_INTERCATION_MODEL. createModel tests only this constant,
	 * so either name returns a DefaultInteractionModel.
	 */
	public static final String DEFAULT_INTERACTION_MODEL = "default_interaction_model";
	

	/**
	 * Matching uses String.equals, so it is exact and case-sensitive: "capacitive_storage_model"
	 * gives a CapacitiveStorageModel, while "Capacitive_Storage_Model" gives a DefaultUndefModel.
	 * A null model_name throws NullPointerException at the first comparison, because equals is
	 * called on the argument. Each call allocates a new instance, so callers never share a model
	 * object through this method.
	 */
	public static EmSimAbstractModel createModel(String model_name){
		// The tested constant values are distinct, so branch order does not change the result. A
		// new name needs its own branch before the final else, or it maps to DefaultUndefModel.
		if (model_name.equals(DEFAULT_STORAGE_MODEL)){
			return new DefaultStorageModel();
		}else if (model_name.equals(CAPACITIVE_STORAGE_MODEL)){
			return new CapacitiveStorageModel();
		}else if (model_name.equals(INDUCTIVE_STORAGE_MODEL)){
			return new InductiveStorageModel();
		}else if (model_name.equals(DEFAULT_SOURCE_MODEL)){
			return new DefaultSourceModel();
		}else if (model_name.equals(CONSTANT_FORCE_SOURCE_MODEL)){
			return new ConstantForceSourceModel();
		}else if (model_name.equals(CONSTANT_FLOW_SOURCE_MODEL)){
			return new ConstantFlowSourceModel();
		}else if (model_name.equals(CUSTOM_FLOW_SOURCE_MODEL)){
			return new CustomFlowSourceModel();
		}else if (model_name.equals(CUSTOM_FORCE_SOURCE_MODEL)){
			return new CustomForceSourceModel();
		}else if (model_name.equals(DEFAULT_INTERACTION_MODEL)){
			return new DefaultInteractionModel();
		}else if (model_name.equals(DEFAULT_BINARY_INTERACTION_MODEL)){
			return new DefaultBinaryInteractionModel();
		} else if (model_name.equals(MULTIPLICATIVE_INTERACTION_MODEL)) {
			return new MultiplicativeInteractionModel();
		} else if (model_name.equals(CUSTOM_FORCE_AND_FORCE_TO_FORCE_INTERCATION_MODEL)) {
			return new CustomForceAndForceToForceInteractionModel();
		} else if (model_name.equals(DEFAULT_AMPLIFIER_MODEL)){
			return new DefaultAmplifierModel();
		}else if (model_name.equals(DEFAULT_REGULATION_MODEL)){
			return new DefaultRegulationModel();
		}else if (model_name.equals(CUSTOM_FORCE_TO_FORCE_REGULATION_MODEL)){
			return new CustomForceToForceRegulationModel();
		}else if (model_name.equals(CUSTOM_FORCE_TO_FLOW_REGULATION_MODEL)){
			return new CustomForceToFlowRegulationModel();
		}else if (model_name.equals(DEFAULT_PATHWAY_MODEL)){
			return new EmSimDefaultEdgeModel();
		}else if (model_name.equals(NO_BACKFORCE_EDGE_MODEL)){
			return new NoBackForceEdgeModel();
		}else if (model_name.equals(BACKFORCE_EDGE_MODEL)){
			return new BackForceEdgeModel();
		}else if (model_name.equals(BACKFORCE_VALVE_EDGE_MODEL)) {
			return new BackForceValveEdgeModel();
		}else if (model_name.equals(SENSOR_EDGE_MODEL)){
			return new SensorEdgeModel();
		}else if (model_name.equals(SINK_EDGE_MODEL)){
			return new SinkEdgeModel();
		}else if (model_name.equals(MONEY_EDGE_MODEL)){
			return new MoneyEdgeModel();
		}else if (model_name.equals(DEFAULT_SPLIT_JUNCTION_MODEL)){
			return new DefaultSplitJunctionModel();
		}else if (model_name.equals(SPLIT_DEMANDING_OUT_MODEL)){
			return new SplitDemandingOutModel();
		}else if (model_name.equals(SPLIT_CONSTANT_OUT_MODEL)){
			return new SplitConstantOutModel();
		}else if (model_name.equals(EXTINCTION_SPLIT_MODEl)){
			return new ExtinctionSplitModel();
		}else if (model_name.equals(DEFAULT_TRANSACTION_MODEL)){
			return new DefaultTransactionModel();
		}else if (model_name.equals(DEFAULT_FLIPFLOP_MODEL)){
			return new DefaultFlipflopModel();
		}else if (model_name.equals(DEFAULT_CONSUMER_MODEL)){
			return new DefaultConsumerModel();
		}else if (model_name.equals(DEFAULT_PRODUCER_MODEL)){
			return new DefaultProducerModel();
		}else {
			// This is the fallback for every unmatched string, including the empty string.
			// DefaultUndefModel has no import, so it belongs to this package.
			return new DefaultUndefModel();
		}
	}	
}
