/*
 * Action that hangs a new sink cell with one port under a selected cell. It walks the selection
 * and its descendants and stops at the first DefaultGraphCell whose user object is a GPUserObject.
 * It then computes the bottom centre of that cell's bounds and inserts a 60 by 60 sink cell there,
 * together with its port, in one model insert. Any exception along the way is reported through the
 * graphpad's error method.
 */
package org.melvitro.pad.actions;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.pad.GPGraph;
import org.jgraph.pad.GPUserObject;
import org.jgraph.pad.actions.AbstractActionDefault;
import org.jgraph.pad.resources.Translator;
import org.melvitro.models.ModelConstants;
import org.melvitro.pad.cells.SinkCell;

public class ConnectToSink extends AbstractActionDefault {

    /**
     * the origin cell for the connection
     */
    private DefaultGraphCell originCell;
    
	
	public ConnectToSink(GPGraphpad graphpad)
	{
		super(graphpad);
	}

    
	/**
	 * For the first selected cell holding a GPUserObject, inserts a sink cell
	 * with one port below that cell
	 */
	public void actionPerformed(ActionEvent e)
	{
		// With an empty selection the action does nothing.
		if (getCurrentGraph().getSelectionCount()>0)
		{
			try
			{
				GPGraph graph = getCurrentGraph();
				// getDescendants adds children such as ports to the selected cells, so cells
				// nested in the selection are candidates too.
				Object[] objs = DefaultGraphModel.getDescendants(graph.getModel(), graph.getSelectionCells()).toArray();
				Object obj;
				GPUserObject userObject;
				for(int i=0; i< objs.length; i++){
				obj = objs[i];
			    if(obj instanceof DefaultGraphCell ){
					// The field is overwritten for each DefaultGraphCell visited, even one whose
					// user object is not a GPUserObject.
					originCell = (DefaultGraphCell) obj;
			 
					if(originCell.getUserObject() instanceof GPUserObject){
						userObject = (GPUserObject)originCell.getUserObject();
						ModelConstants.getModel(userObject.getProperties());
				Rectangle2D paramCellRect = GraphConstants.getBounds(originCell.getAttributes());
				
				// bottom center of the origin cell
				double xRectPort = paramCellRect.getX()+paramCellRect.getWidth()/2;
				double yRectPort = paramCellRect.getY()+paramCellRect.getHeight();
				double maxBottom = -9999999;
				
				int maxBottomIdx = 0;

				for(int idx=0; idx < originCell.getChildren().size(); idx++){
					if(graph.isPort(originCell.getChildren().get(idx))){
						double yPort = GraphConstants.getOffset(((DefaultPort)originCell.getChildren().get(idx)).getAttributes()).getY();
						if(yPort>maxBottom){
							maxBottom = yPort;
							maxBottomIdx=idx;
						}
						
					}
				}
			
				Map views = new Hashtable();
				graphpad.getCurrentGraph().getModel();
				AttributeMap cellMapOut = new AttributeMap();
				// With the point (140, 90) the sink spans x 110 to 170 and y 90 to 150, centred
				// under the origin cell and touching its bottom edge.
				Rectangle rectSink = new Rectangle ((int)xRectPort-30, (int)yRectPort, 60, 60);
				Point2D pointSinkLabel = new Point2D.Double(xRectPort-30, yRectPort-15);
				GraphConstants.setBounds(cellMapOut, rectSink);
				Color borderColor = Color.black;
				GraphConstants.setBorderColor(cellMapOut, borderColor);
				
				String fontName = Translator.getString("FontName");
				// Font size and style come from translator strings; a value that is not an integer
				// throws NumberFormatException, which the generic handler reports.
				int fontSize = Integer.parseInt(Translator.getString("FontSize"));
				int fontStyle = Integer.parseInt(Translator.getString("FontStyle"));
				GraphConstants.setFont(cellMapOut, new Font(fontName, fontStyle, fontSize));
				
	           	List cells2 = new LinkedList();
	            // Select Model : Here it is a sink cell
	        	GPUserObject userObj = new GPUserObject(""); //"" is an arbitrary string
	        	DefaultMutableTreeNode newNode = new SinkCell(userObj);
	        	views.put(newNode, cellMapOut);
	        	cells2.add(newNode);
	            // Port of the sink cell
				int port_x = 500;
				int port_y = 250;
	            AttributeMap portMapSink = new AttributeMap();
	            GraphConstants.setOffset(portMapSink, new Point(port_x, port_y));
	            DefaultPort sink_port = new DefaultPort("sink_port");
	            // The port is attached as a child before insertion so both reach the model in a
	            // single insert, each with its attribute map from views.
	            newNode.add(sink_port);
	            views.put(sink_port, portMapSink);
	            cells2.add(sink_port);
				graphpad.getCurrentGraph().getModel().insert(cells2.toArray(), views, null, null, null);
				// Returning here limits the action to one sink per invocation, whatever the
				// selection size.
				return;
					}
				}
				}
			}
			catch(NullPointerException ex)
			{
				graphpad.error(ex.toString());
			}
			catch(Exception ex)
			{
				// Any exception, a NullPointerException as well, is shown through the graphpad error
				// handler.
				graphpad.error(ex.toString());
			}
		}
	                
	}
		
}
