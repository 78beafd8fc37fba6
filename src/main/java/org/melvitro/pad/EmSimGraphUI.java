/*
 * Ends in-place label editing on a graph by removing the editor component and, when the graph is
 * to be told, storing a new GPUserObject built from the edited text and the old user object's
 * properties map. The cell, editor and focus state are captured first, then the editing fields are
 * cleared, then the editor is stopped or cancelled, and only then is the graph updated.
 */
package org.melvitro.pad;

import java.awt.Component;
import java.util.Map;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphCellEditor;
import org.jgraph.pad.GPGraphUI;
import org.jgraph.pad.GPUserObject;

public class EmSimGraphUI extends GPGraphUI {

	/*
	 * Keeps the properties of the edited cell's user object when its label
	 * is changed.
	 */
	protected void completeEditing(
        boolean messageStop,
        boolean messageCancel,
        boolean messageGraph) {
        if (stopEditingInCompleteEditing
            && editingComponent != null) {
            // Local copies are needed because editingCell, editingComponent and cellEditor are
            // cleared below while their old values are still used.
            Component oldComponent = editingComponent;
            Object cell = editingCell;
            GraphCellEditor oldEditor = cellEditor;
            Object newValue = oldEditor.getCellEditorValue();
            // Focus is checked before the component is removed, since afterward it can no longer
            // hold focus.
            boolean requestFocus =
                ((graph != null)
                    && (graph.hasFocus()
                        || editingComponent.hasFocus()));
            // Cleared before the editor is stopped or cancelled, so a call back into
            // completeEditing from the editor finds editingComponent null and does nothing.
            editingCell = null;
            editingComponent = null;
            if (messageStop)
                oldEditor.stopCellEditing();
            else if (messageCancel)
                oldEditor.cancelCellEditing();
            graph.remove(oldComponent);
            if (requestFocus)
                graph.requestFocus();
            // Requires the cell to be a DefaultGraphCell holding a GPUserObject; any other cell
            // ends in a ClassCastException here.
            if (messageGraph) {
            	// cell is DefaultGraphCell
            	DefaultGraphCell tmpCell = (DefaultGraphCell)cell;
            	// userObject GPUserObject
            	GPUserObject oldUserObject = (GPUserObject)tmpCell.getUserObject();
            	// gets the properties from oldUserObject
            	Map oldProperties = oldUserObject.getProperties();
            	// creates a new GPUserObject with the newValue and the old properties
            	GPUserObject gpUserObject = new GPUserObject(newValue.toString(), oldProperties);
                graphLayoutCache.valueForCellChanged(cell,gpUserObject);
            }
            updateSize();
            // Remove Editor Listener
            if (oldEditor != null && cellEditorListener != null)
                oldEditor.removeCellEditorListener(cellEditorListener);
            cellEditor = null;
        }
    }
	
}
