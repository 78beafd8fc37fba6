/*
 * Lets the user edit the numeric parameters of the selected cells' models in a table dialog.
 * actionPerformed sets up the graph's simulation settings, then calls edit once per selected cell
 * that holds a GPUserObject. edit fills a table from the cell's CellParamVector and shows it in an
 * OK/Cancel dialog. After OK it copies comments and changed values back into the same parameter
 * objects, marking the changed ones as edited. Row i of the table always stands for element i of
 * that vector.
 */
package org.melvitro.pad.actions;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.pad.GPUserObject;
import org.jgraph.pad.actions.AbstractActionDefault;
import org.jgraph.pad.resources.Translator;
import org.melvitro.models.AbstractNumericParameter;
import org.melvitro.models.ExpressionParameter;
import org.melvitro.models.ModelConstants;
import org.melvitro.pad.EmSimGraph;
import org.melvitro.simulation.CellParamVector;

public class ModelEditor extends AbstractActionDefault {

	public ModelEditor(GPGraphpad graphpad) {
		super(graphpad);
	}

	/**
	 * For each selected cell holding a GPUserObject, shows the numeric and expression parameters
	 * of its model (once the simulation modes are set up, only those of the chosen modes) in a
	 * table; OK stores the values and comments entered into the parameters of the cell.
	 */
	public void actionPerformed(ActionEvent e) {
		if (getCurrentGraph().getSelectionCount() > 0) {
			try {
				// A graph that is not an EmSimGraph throws a ClassCastException here, which the
				// catch below reports as an error.
				EmSimGraph graph = (EmSimGraph) getCurrentGraph();
				// Runs before any edit, since edit reads the graph's simulation settings to decide
				// whether to filter by mode.
				graph.initSimulationSettings();
				Object[] cells = graph.getSelectionCells();
				for (int i = 0; i < cells.length; i++) {
					// Selected cells without a GPUserObject are skipped without a message.
					if (cells[i] instanceof DefaultGraphCell
						&& ((DefaultGraphCell) cells[i]).getUserObject() instanceof GPUserObject)
						edit(graph, (DefaultGraphCell) cells[i]);
				}
			} catch (Exception ex) {
				// An exception from one cell's edit ends the loop, so the cells after it in the
				// selection are not edited.
				graphpad.error(ex.toString());
			}
		}
	}

	protected void edit(EmSimGraph graph, DefaultGraphCell cell) {
		String title = Translator.getString("ModelEditorTitle") + ": "
			+ Translator.getString(ModelConstants.getModel(cell).getName());
		// A model with no numeric parameters gets only an information message and no table.
		if (ModelConstants.getMapOfNumericParameters(ModelConstants.getModelParametersMap(cell)).isEmpty()) {
			JOptionPane.showMessageDialog(graphpad, Translator.getString("ModelEditor.noParameter"), title,
				JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		boolean filtered = graph.getSimulationSettings().isSimulationModeDefined();
		final CellParamVector parameters = filtered
			? ModelConstants.getFilteredVectorOfNumericParameters(cell, graph.getDynamicSimulation())
			: ModelConstants.getVectorOfNumericParameters(cell);
		// columns: name, type, value (a number, or the expression of an expression parameter),
		// comment; the value only where the parameter is editable
		DefaultTableModel rows = new DefaultTableModel(new Object[] {Translator.getString("Parameters"),
			Translator.getString("Types"), Translator.getString("Values"), Translator.getString("Comment")}, 0) {
			public boolean isCellEditable(int row, int column) {
				// The row index works for parameters because rows are added below in the vector's
				// own order.
				return column == 3 || (column == 2 && parameters.getElement(row).getNumericParameter().getEditable());
			}
		};
		for (int i = 0; i < parameters.size(); i++) {
			AbstractNumericParameter parameter = parameters.getElement(i).getNumericParameter();
			String type = Translator.getString(parameter.getType());
			// When Translator has no text for the type and returns null, the raw type string is
			// shown.
			rows.addRow(new Object[] {parameter.getName(), type == null ? parameter.getType() : type,
				parameter instanceof ExpressionParameter ? ((ExpressionParameter) parameter).getLocalExpression()
					: "" + parameter.getValue(), parameter.getComment()});
		}
		JTable table = new JTable(rows);
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(650, 200));
		Object[] message = {filtered ? Translator.getString("ModelEditor.filtered") : "", scrollPane};
		String[] options = {Translator.getString("OK"), Translator.getString("Cancel")};
		int answer = JOptionPane.showOptionDialog(graphpad, message, title, JOptionPane.DEFAULT_OPTION,
			JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
		// Only the first option, OK, is index 0; Cancel gives 1 and closing the dialog gives -1,
		// and both leave every parameter unchanged.
		if (answer != 0)
			return;
		// a value still being typed when OK was pressed counts too
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		for (int i = 0; i < parameters.size(); i++) {
			AbstractNumericParameter parameter = parameters.getElement(i).getNumericParameter();
			String value = ("" + rows.getValueAt(i, 2)).trim();
			Object comment = rows.getValueAt(i, 3);
			// An emptied comment cell is stored as null rather than as an empty string.
			parameter.setComment(comment == null || comment.equals("") ? null : comment.toString());
			// Comments are saved even for rows whose value cannot be edited; only the value step
			// is skipped.
			if (!rows.isCellEditable(i, 2))
				continue;
			if (parameter instanceof ExpressionParameter) {
				if (!value.equals(((ExpressionParameter) parameter).getLocalExpression())) {
					((ExpressionParameter) parameter).setLocalExpression(value);
					parameter.setEdited(true);
				}
			} else {
				try {
					// Values are compared as numbers, not text: typing "2.50" over 2.5 parses
					// equal, so the parameter is neither set nor marked edited.
					if (Double.parseDouble(value) != parameter.getValue()) {
						parameter.setValue(Double.parseDouble(value));
						parameter.setEdited(true);
					}
				} catch (NumberFormatException ex) {
					// A bad number is reported and leaves that parameter's old value, and the loop
					// goes on to the following rows.
					graphpad.error(Translator.getString("ModelEditor.notANumber") + " " + parameter.getName()
						+ " = " + value);
				}
			}
		}
	}
}
