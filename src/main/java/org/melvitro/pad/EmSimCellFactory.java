/*
 * Maps between type-name strings and the program's own graph cell classes in both directions:
 * createCell builds a cell of the class that matches a name, and getType returns the name that
 * matches a cell's class. Names and objects that are not recognized fall through to the XML file
 * format class, which uses its own mappings. The two methods must stay in step, so that a cell
 * turned into a name and back comes out as the same class.
 */
package org.melvitro.pad;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.pad.DefaultGraphModelFileFormatXML;
import org.melvitro.pad.cells.AmplifierCell;
import org.melvitro.pad.cells.ConsumerCell;
import org.melvitro.pad.cells.FlipflopCell;
import org.melvitro.pad.cells.InteractionCell;
import org.melvitro.pad.cells.ProducerCell;
import org.melvitro.pad.cells.RegulationCell;
import org.melvitro.pad.cells.SinkCell;
import org.melvitro.pad.cells.SourceCell;
import org.melvitro.pad.cells.SplitJunctionCell;
import org.melvitro.pad.cells.StorageCell;
import org.melvitro.pad.cells.SystemCell;
import org.melvitro.pad.cells.TransactionCell;

/**
 * Make your choice of specific cells here or just keeping all defaults.
 */

public class EmSimCellFactory {

  /**
   * Each value is both the name getType returns and the key createCell matches. Changing one means
   * names stored earlier no longer match here and fall through to the XML format's default
   * handling.
   */
  public static final String SOURCE="source";
  public static final String STORAGE="storage";
  public static final String FLIPFLOP="flipflop";
  public static final String INTERACTION="interaction";
  public static final String AMPLIFIER="amplifier";
  public static final String REGULATION="regulation";
  public static final String TRANSACTION="transaction";
  public static final String SYSTEM="system";
  public static final String CONSUMER="consumer";
  public static final String PRODUCER="producer";
  public static final String SPLIT_JUNCTION="split_junction";
  public static final String SINK="sink";

  /**
   * Matching is exact and case-sensitive, so "Source" does not match SOURCE and goes to the
   * fallback. userObject is passed unchanged to the chosen constructor, and a null type throws
   * NullPointerException at the first equals call.
   */
  public static DefaultGraphCell createCell(String type, Object userObject) {
	  	if (type.equals(SOURCE))
	  		return new SourceCell(userObject);
	  	if (type.equals(STORAGE))
	  		return new StorageCell(userObject);
	  	if (type.equals(FLIPFLOP))
	  		return new FlipflopCell(userObject);
	  	if (type.equals(INTERACTION))
	  		return new InteractionCell(userObject);
	  	if (type.equals(AMPLIFIER))
	  		return new AmplifierCell(userObject);
	  	if (type.equals(CONSUMER))
	  		return new ConsumerCell(userObject);
	  	if (type.equals(REGULATION))
	  		return new RegulationCell(userObject);
	  	if (type.equals(TRANSACTION))
	  		return new TransactionCell(userObject);
	  	if (type.equals(SYSTEM))
	  		return new SystemCell(userObject);
	  	if (type.equals(PRODUCER))
	  		return new ProducerCell(userObject);
	  	if (type.equals(SPLIT_JUNCTION))
	  		return new SplitJunctionCell(userObject);
	  	if (type.equals(SINK))
	  		return new SinkCell(userObject);
	  	else
			return DefaultGraphModelFileFormatXML.createCell(type, userObject);
}

	/**
	 * The first instanceof that holds decides the name, so order matters if one cell class extends
	 * another. A null object fails every test and is passed to the fallback.
	 */
	public static String getType(Object object) {
	  	if (object instanceof SourceCell)
	  		return SOURCE; 
	  	if (object instanceof StorageCell)
	  		return STORAGE;
	  	if (object instanceof FlipflopCell)
	  		return FLIPFLOP;
	  	if (object instanceof InteractionCell)
	  		return INTERACTION;
	  	if (object instanceof AmplifierCell)
	  		return AMPLIFIER;
	  	if (object instanceof ConsumerCell)
	  		return CONSUMER;
	  	if (object instanceof RegulationCell)
	  		return REGULATION;
	  	if (object instanceof TransactionCell)
	  		return TRANSACTION;
	  	if (object instanceof SystemCell)
	  		return SYSTEM;
	  	if (object instanceof ProducerCell)
	  		return PRODUCER;
	  	if (object instanceof SplitJunctionCell)
	  		return SPLIT_JUNCTION;
	  	if (object instanceof SinkCell)
	  		return SINK;
	  	else	//default cells
	  		return DefaultGraphModelFileFormatXML.getType(object);
	}

}
