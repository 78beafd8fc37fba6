package org.melvitro.pad;

import javax.swing.JPopupMenu;

import org.jgraph.GPGraphpad;
import org.jgraph.pad.GPBarFactory;

/**
 * Bar factory for EmSim, reusing GPBarFactory and exposing its popup menu creation.
 */

public class EmSimBarFactory extends GPBarFactory { 

	
   public EmSimBarFactory(GPGraphpad graphpad) {
      super(graphpad);
   }
   
   /**
    * Exposes the inherited category-based popup creation under an EmSim-specific name.
    */
   protected JPopupMenu createEmSimPopupMenu(String category) {
	   return createPopupMenu(category);
   }
   
}
