/*
 * Lets the user replace the model of selected cells with another model chosen from a tree. For
 * each selected DefaultGraphCell holding a GPUserObject, actionPerformed reads the current model
 * from the user object's properties, builds a ModelNode tree rooted at that model's root model,
 * and opens a modal ChooserDialog. The dialog and its listeners read the fields set there
 * (properties, cell, root, currentModel), so those must be assigned before the dialog is built. On
 * OK the properties are adapted to the chosen model and stored in a new GPUserObject on the cell,
 * and the cell's view attributes are rebuilt.
 */
package org.melvitro.pad.actions;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.pad.GPGraph;
import org.jgraph.pad.GPUserObject;
import org.jgraph.pad.actions.AbstractActionDefault;
import org.jgraph.pad.resources.Translator;
import org.melvitro.models.DefaultUndefModel;
import org.melvitro.models.EmSimAbstractModel;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.ModelFactory;

public class ModelChooser extends AbstractActionDefault {

	/**
	 * hashtable of Properties transmited by this class to the chosen model
	 */
	protected Map properties;
	
	/**
	 * a frame to contain a dialogChooser
	 */
 	public JFrame frame;
 	
 	/**
 	 * the subModels of the current model
 	 */
 	protected String[] subModels;
 	
	/**
	 * The cell being re-modelled; it is set for each selected cell and written by the OK handler.
	 */
	protected DefaultGraphCell cell;

	protected GPGraphpad gpg;

	protected EmSimAbstractModel currentModel;

	protected EmSimAbstractModel modelRoot;
  
	protected ModelNode root;
    
	protected JTree modelTree;
    
    /**
     * One text area per action instance, reused by every dialog this action opens.
     */
    protected JTextArea modelText = new JTextArea();
     
	public ModelChooser(GPGraphpad graphpad)
	{
		super(graphpad);
	}

	/**
	 * Only direct selection cells are visited; those that are not DefaultGraphCells holding a
	 * GPUserObject are skipped, and each other cell gets its own dialog in turn.
	 */
	public void actionPerformed(ActionEvent e) {
		if (getCurrentGraph().getSelectionCount()>0)
		{
			try
			{
				GPGraph graph = getCurrentGraph();
				Object[] cells = graph.getSelectionCells();
				Object obj;
				GPUserObject userObject;
				for (int i=0;i<cells.length;i++)
				{
					Object cel = cells[i];
					if (cel instanceof DefaultGraphCell)
					{
						cell = (DefaultGraphCell)cel;
						obj = cell.getUserObject(); // obj is userObject
						if(obj instanceof GPUserObject)
						{
							userObject = (GPUserObject)obj;
					        properties = userObject.getProperties();
					        
					        // The stored model must be an EmSimAbstractModel; a fresh instance is
					        // created from its name.
					        currentModel = ModelFactory.createModel(((EmSimAbstractModel)ModelConstants.getModel(properties)).getName());
					        subModels = currentModel.getSubModels();
					        root = new ModelNode(currentModel.getModelRoot());
					        modelRoot = ModelFactory.createModel(root.getName());
					        // The tree holds the models reachable from the root model, not just
					        // the current model's own submodels.
					        addChildren(root, modelRoot, null);
					        
					        Frame frame = (Frame)SwingUtilities.windowForComponent(graph);
				         	JDialog dialog = new ChooserDialog(frame, "Model Chooser", true);
				         	dialog.setSize(750, 400);
				         	dialog.setLocationRelativeTo(frame);
				         	// The dialog is modal, so this call blocks until OK or Cancel disposes
				         	// it, and only then is the next selected cell handled.
				         	dialog.setVisible(true);

						}
					}
				}
			}
			catch(java.lang.NullPointerException ex)
			{
				graphpad.error(ex.toString());
			}
			catch(java.lang.Exception ex)
			{
				graphpad.error(ex.toString());
			}
		}
	}
	
	
	/**
	 * Adds a node for each submodel name of model whose factory result is not a DefaultUndefModel,
	 * then recurses into that submodel and passes the parent's submodel names along.
	 */
	public void addChildren(ModelNode modelNode, EmSimAbstractModel model, String[] modelNames)
  {
      String[] subModels = model.getSubModels();
	if (subModels.equals(modelNames)){
		return;
	}
      String[] subModelsUp = model.getSubModels();
      for(int i=0; i<subModels.length; i++)
	  {
		  EmSimAbstractModel subMod = ModelFactory.createModel(subModels[i]);
		  if (!(subMod instanceof DefaultUndefModel)){
		   ModelNode modelNodeTmp = new ModelNode(subModels[i]);
		   modelNode.add(modelNodeTmp);
		   // The child node keeps the listed name, while the recursion uses a model recreated from
		   // subMod.getName().
		   addChildren(modelNodeTmp, ModelFactory.createModel(subMod.getName()), subModelsUp);
		  }
	  }
  }
	
	public class ChooserDialog extends JDialog { 
	
		JPanel panel1 = new JPanel();
	    JPanel buttonPanel = new JPanel();
	    FlowLayout flowLayout1 = new FlowLayout();
	    JButton okButton = new JButton();
	    JButton cancelButton = new JButton();
	    JPanel modelPanel = new JPanel();
	    JScrollPane treeScrollPane = new JScrollPane();
	    JScrollPane textScrollPane = new JScrollPane();
	    GridLayout gridLayout1 = new GridLayout();
	    GridBagLayout gridBagLayout1 = new GridBagLayout();
	
		  
	/**
	 * An exception from init or pack is printed, and the dialog is still constructed.
	 */
	public ChooserDialog(Frame owner, String title, boolean modal)
	{
	    super(owner, title, modal);
	    try
		{
			init();
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public ChooserDialog()
	{
		this(null, "", false);
	}
	
	  private void init() throws Exception
	  {
		  // The tree is built from the root field, so actionPerformed must have filled root
		  // through addChildren first.
		  modelTree = new JTree (root);
		  modelTree.addTreeSelectionListener(new TreeListener());
		  panel1.setLayout(gridBagLayout1);
	      buttonPanel.setLayout(flowLayout1);
	      okButton.setText(Translator.getString("OK"));
	      cancelButton.setText(Translator.getString("Cancel"));
	      okButton.addActionListener(new ChooserDialogPanel_okButton_actionAdapter(this));
	      cancelButton.addActionListener(new ChooserDialogPanel_cancelButton_actionAdapter(this));
	      modelPanel.setLayout(gridLayout1);
	      // The text starts with the translated name of the current model; tree selections later
	      // replace it.
	      modelText.setText("current model :\n"+new ModelNode(currentModel.getName()).toString());
	      getContentPane().add(panel1);
	      // Buttons sit in grid row 1 below the model panel in row 0, and both stretch to fill the
	      // dialog.
	      panel1.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                  ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                  new Insets(29, 16, 12, 15), 208, 4));
	      buttonPanel.add(okButton, null);
	      buttonPanel.add(cancelButton, null);
	      panel1.add(modelPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
	              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
	              new Insets(12, 16, 0, 15), 213, -116));
	      modelPanel.add(treeScrollPane, null);
	      treeScrollPane.getViewport().add(modelTree, null);
	      modelPanel.add(textScrollPane, null);
	      textScrollPane.getViewport().add(modelText, null);
	  }

	  void cancelButton_actionPerformed(ActionEvent e)
	  {
	      dispose();
	  }
	  
	  void okButton_actionPerformed(ActionEvent e)
	  {
	      // OK with nothing selected closes the dialog and leaves the cell unchanged.
	      if (modelTree.getSelectionPath()==null){
	    	  dispose();
	    	  return;
	      }
	      // Preparing for adaptation of properties to the new model
	      EmSimAbstractModel newModel = ModelFactory.createModel((((ModelNode)modelTree.getSelectionPath().getLastPathComponent()).getName())); 
          
	      /*
	       * FIRST  : we clean numeric parameters
	       * SECOND : we adapt properties to model
	       * THIRD  : we adapt properties to context
	       */
	      properties = ModelConstants.cleanNumericParameters(properties);
	      properties = newModel.adaptPropertiesToModel(properties);
	      // Each step receives the previous step's result, so a later adaptation sees the earlier
	      // changes.
	      properties = newModel.adaptPropertiesToContext(cell, graphpad, properties);
	      
	      
	      // Replace old model userObject with a new one
	      GPUserObject object = new GPUserObject(properties);
	      cell.setUserObject(object);
	      // start from an empty attribute map for the selected cell
	      AttributeMap attributeMap = new AttributeMap();
	      // The new model fills an empty map, so attributes it does not set are not part of the
	      // edit.
	      attributeMap = newModel.adaptViewToModel(cell, attributeMap, graphpad);
	      // the attributes go to this cell only, not to the other selected cells
	      getCurrentGraph().getGraphLayoutCache().edit(new Object[] {cell}, attributeMap);
	      dispose();
	  }
	  
	  /**
	   * Only valueChanged does work; the ActionListener method is empty.
	   */
	  class TreeListener implements ActionListener, TreeSelectionListener {
			public TreeListener() {
			}
			public void actionPerformed(ActionEvent event) {
			}
		    /**
		     * Treat events generated when the selection in the model tree
		     * change.
		     */
		    public void valueChanged(TreeSelectionEvent ev) {
		    	// Clearing the selection leaves the text as it was.
		    	if (modelTree.getSelectionPath() == null) {
		    		return;
		    	}
		    	String modelDoc = Translator.getString("selected_model_is") +
		    		((ModelNode)modelTree.getSelectionPath().getLastPathComponent()).toStringCommented() +
		    		Translator.getString("model.advise");
		    	modelText.setText(modelDoc);
		    }
		  };
}

	/**
	 * Forwards OK clicks to the dialog's package-private handler; the cancel adapter below does
	 * the same for Cancel.
	 */
	class ChooserDialogPanel_okButton_actionAdapter implements ActionListener {
		  ChooserDialog adaptee;

		  ChooserDialogPanel_okButton_actionAdapter(ChooserDialog adaptee) {
		    this.adaptee = adaptee;
		  }
		  public void actionPerformed(ActionEvent e) {
		      adaptee.okButton_actionPerformed(e);
		  }
		}

		class ChooserDialogPanel_cancelButton_actionAdapter implements ActionListener {
		  ChooserDialog adaptee;

		  ChooserDialogPanel_cancelButton_actionAdapter(ChooserDialog adaptee) {
		    this.adaptee = adaptee;
		  }
		  public void actionPerformed(ActionEvent e) {
		      adaptee.cancelButton_actionPerformed(e);
		  }
		}
		
		/**
		 * A tree node that holds a model name. JTree shows it through toString, and the OK handler
		 * creates the chosen model from getName.
		 */
		public class ModelNode extends DefaultMutableTreeNode
		{
			String name;
			public ModelNode()
			{
			}
			public ModelNode(String name)
			{
				this.name = name;
			}
			public String getName()
			{
				return name;
			}
			public String toString()
			{
				// A null translation falls back to the raw model name.
				String trans = Translator.getString(name);
				if (trans==null){
					return name;
				}
				else{
					return trans;
				}
			}
			
			public String toStringCommented()
			{
				String trans = Translator.getString(name);
				if (trans==null){
					return name;
				}
				else{
					String comment = Translator.getString(name+".comment");
					if (comment==null){
						return trans;
					}
					else{
						// Example: a name translated as T with comment C yields T followed by a
						// colon, then C on the next line.
						return trans + ":\n" + comment;
					}
				}
			}
		}

}
