package org.melvitro.pad;

import org.jgraph.pad.GPGraph;
import org.jgraph.pad.GPLibraryPanel;

public class EmSimLibraryPanel extends GPLibraryPanel {
	
	protected EmSimScrollablePanel panel;
	
	public EmSimLibraryPanel(String iconsPath, String[] configList, int defaultIndex)
	  {
	    super(iconsPath,configList, defaultIndex);
	  }

	/**
	 * Adds a library to the panel. This will create, select and return a new
	 * ScrollablePanel instance.
	 */
	public GPLibraryPanel.ScrollablePanel addLibrary(String name)
	{
		// Each library gets its own EmSimScrollablePanel and therefore its own EmSimGraph, so
		// libraries do not share cells.
		EmSimScrollablePanel cmp = new EmSimScrollablePanel(name);
		panel = cmp;
		combo.addItem(cmp);
		combo.setSelectedItem(cmp);
		return cmp;
	}
	
	
	/**
	 * Returns the panel field.
	 */
	public GPLibraryPanel.ScrollablePanel getPanel()
	{
		// addLibrary assigns the field to the library it adds and selects.
		return panel;
	}
	
	public class EmSimScrollablePanel extends GPLibraryPanel.ScrollablePanel
	{
		/**
		 * The field is initialized when the object is built, so getGraph returns an EmSimGraph for
		 * every panel.
		 */
		protected GPGraph graph = new EmSimGraph();
		protected String name;
		public EmSimScrollablePanel(String name)
		{
			super(name);
		}
		
		/**
		 * Returns the EmSimGraph that is associated with this ScrollablePanel
		 */
		public GPGraph getGraph()
		{
			return graph;
		}
		
	}

}
