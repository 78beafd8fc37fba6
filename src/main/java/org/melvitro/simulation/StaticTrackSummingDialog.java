/*
 * A Swing dialog that runs static track summing on the current graph and shows the resulting
 * parameters in an editable table. Construction installs a new StaticTrackSumming on the graph,
 * lays out a scrollable text pane above three buttons, and then applies the translated labels. The
 * button adapters and fillParameterTable all lead to initTrackSumming, which reads tracing mode
 * from the check box, starts the run and calls updateParameterTable. That method builds a table
 * model over the run's parameter vector and shows the table in the scroll pane in place of the
 * text. Edits to the value column are written back to the parameters, and clicking a row selects
 * that row's cell in the graph.
 */
package org.melvitro.simulation;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.pad.actions.SelectAllClear;
import org.jgraph.pad.resources.Translator;
import org.melvitro.EmSimGraphpad;
import org.melvitro.models.DefaultNumericParameter;
import org.melvitro.models.ExpressionParameter;
import org.melvitro.pad.EmSimGraph;

public class StaticTrackSummingDialog extends JDialog {
	JScrollPane scrollPane = new JScrollPane();

	JEditorPane jEditorPane1 = new JEditorPane();

	JPanel buttonsPanel = new JPanel();

	JButton detailedButton = new JButton();

	JButton quitButton = new JButton();

	JButton showEmergyButton = new JButton();

	JCheckBox tracingModeCheckBox = new JCheckBox();

	EmSimGraph graph;

	/**
	 * When true, initTrackSumming adds every root cell to the graph selection before starting the
	 * run.
	 */
	boolean toAllNodes = false;

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	ButtonGroup grp = new ButtonGroup();

	protected transient TableModel parametersModel;

	JTable parametersTable = new JTable();

	/**
	 * The parameter vector that the table model reads row by row; updateParameterTable replaces it
	 * on each call.
	 */
	CellParamVector parameters;

	protected EmSimGraphpad graphpad;

	public StaticTrackSummingDialog(Frame frame, String title, boolean modal, EmSimGraphpad graphpad) {
		super(frame, title, modal);
		this.graphpad = graphpad;
		this.graph = (EmSimGraph) graphpad.getCurrentGraph();
		setSize((int) (0.5 * graphpad.getSize().getWidth()), (int) (0.3 * graphpad.getSize().getHeight()));

		// Every button and fillParameterTable reach this instance later through
		// graph.getStaticTrackSumming(), so a new dialog starts from a fresh instance.
		graph.setStaticTrackSumming(new StaticTrackSumming(graph));
		try {
			init();
			initLive(); // got to be all displayed before
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void initLive() {
		parametersTable = new JTable(parametersModel);

		jEditorPane1.setText(Translator.getString("StaticTrackSummingText1"));
		detailedButton.setText(Translator.getString("DetailedEmergy"));
		showEmergyButton.setText(Translator.getString("ShowEmergy"));
		quitButton.setText(Translator.getString("Quit"));
		tracingModeCheckBox.setText(Translator.getString("TracingMode"));
		tracingModeCheckBox.setSelected(true);
		setTitle(Translator.getString("StaticTrackSummingTitle"));
		// The selected row number is used directly as an index into the parameter vector, so table
		// row order must match vector order.
		parametersTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int i = parametersTable.getSelectedRow();

				if (i == -1) {
					return; // exit if no row is selected
				}
				DefaultGraphCell stateCell = parameters.getElement(i).getCell();
				graph.setSelectionCell(stateCell);
			}
		});
	}

	public void fillParameterTable() {
		try {
			toAllNodes = true;
			graph.getStaticTrackSumming().setSilent(true);
			// The event argument is not read by initTrackSumming, so null is allowed here. If the
			// run throws, the catch below only prints the exception, and toAllNodes and silent
			// mode both stay true.
			initTrackSumming(null);
			toAllNodes = false;
			graph.getStaticTrackSumming().setSilent(false);
			updateParameterTable();
			// to avoid problems, select all cells, clear them, fill modif!
			new SelectAllClear(graphpad).actionPerformed(null);
		} catch (Exception ex) {
			System.out.println(ex);
		}
	}

	/**
	 * Component initialization
	 * 
	 * @throws Exception
	 */
	private void init() throws Exception {
		getContentPane().setLayout(gridBagLayout1);
		quitButton.addActionListener(new StaticTrackSummingDialog_quitButton_actionAdapter(this));
		detailedButton.addActionListener(new StaticTrackSummingDialog_detailedButton_actionAdapter(this));
		showEmergyButton.addActionListener(new StaticTrackSummingDialog_showEmergyButton_actionAdapter(this));
		// The scroll pane takes grid row 0 with 88 pixels of extra internal height, and the button
		// panel takes row 1. The tracing check box is not added here, because the detailed
		// button's option dialog shows it instead.
		getContentPane().add(
				scrollPane,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 1, 0, 1), 0, 88));
		getContentPane().add(buttonsPanel,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 1, 0, 1), 180, 15));
		scrollPane.getViewport().add(jEditorPane1, null);
		buttonsPanel.add(detailedButton, null);
		buttonsPanel.add(showEmergyButton, null);
		buttonsPanel.add(quitButton, null);
	}

	public JEditorPane getJEditorPane1() {
		return jEditorPane1;
	}

	public void setJEditorPane1(JEditorPane jEditorPane1) {
		this.jEditorPane1 = jEditorPane1;
	}

	void quitButton_actionPerformed(ActionEvent e) {
		dispose();
	}

	public void initTrackSumming(ActionEvent e){
		// This only adds to the existing selection, so cells that were already selected stay
		// selected.
		if (toAllNodes)
			graph.addSelectionCells(graph.getRoots());
		// Tracing mode is read again before each run; the show-emergy adapter clears the box
		// before it calls this method.
		graph.getStaticTrackSumming().setTracingMode(tracingModeCheckBox.isSelected());
		graph.getStaticTrackSumming().startTrackSumming();
		updateParameterTable();
	}
	public void updateParameterTable() {
		parameters = graph.getStaticTrackSumming().getTrackSumParameters();
		// The anonymous model reads the parameters field, not a copy, so any later reassignment of
		// that field also changes what this model returns.
		parametersModel = new AbstractTableModel() {
			public int getColumnCount() {
				return 3;
			}

			public int getRowCount() {
				return parameters.size();
			}

			// Column 0 holds the symbolic name and column 1 the parameter's name. Column 2 holds
			// the value as text: for example, a DefaultNumericParameter holding 2.5 gives "2.5",
			// and an ExpressionParameter gives its local expression.
			public Object getValueAt(int r, int c) {
				if (c == 0)
					return parameters.getSymbolicName(r);
				else if (c == 1)
					return parameters.getElement(r).getNumericParameter().getName();
				else
					// c = 2
					{
					if (parameters.getElement(r).getNumericParameter() instanceof DefaultNumericParameter)
						return new Double(((DefaultNumericParameter) parameters.getElement(r).getNumericParameter())
								.getValue()).toString();
					else if (parameters.getElement(r).getNumericParameter() instanceof ExpressionParameter)
						return ((ExpressionParameter) parameters.getElement(r).getNumericParameter())
								.getLocalExpression();
				}
				// Reached only for column 2 when the parameter is neither of the two handled
				// types.
				return null;
			}

			public String getColumnName(int c) {
				if (c == 0)
					return Translator.getString("Parameters");
				else if (c == 1)
					return Translator.getString("Types");
				else
					return Translator.getString("Values");
			}

			public Class getColumnClass(int c) {
				// The class is taken from row 0, so column 2 reports String for both numeric and
				// expression rows.
				return getValueAt(0, c).getClass();
			}

			public boolean isCellEditable(int r, int c) {
				// Names and types are read-only; only the value column accepts edits.
				if (c == 0 || c == 1)
					return false;
				else
					return true;
			}

			// For numeric parameters the edited text must parse as a double, else the value is kept
			// and the user told so. For other parameter types the edit is dropped.
			public void setValueAt(Object obj, int r, int c) {
				if (c == 2) {
					if (parameters.getElement(r).getNumericParameter() instanceof DefaultNumericParameter)
						try {
							// For example, "3e2" is stored as 300.0, while "abc" raises
							// NumberFormatException and leads to the error message below.
							parameters.getElement(r).setValue(Double.parseDouble(obj.toString()));
						} catch (NumberFormatException e) {
							graphpad.error(Translator.getString("ModelEditor.notANumber") + " "
									+ parameters.getSymbolicName(r) + " = " + obj);
						}
					else if (parameters.getElement(r).getNumericParameter() instanceof ExpressionParameter)
						parameters.getElement(r).setLocalExpression(obj.toString());
				}
			}
		};
		parametersTable.setModel(parametersModel);
		// A viewport holds a single view, so adding the table here replaces the explanatory text
		// pane that was shown since construction.
		scrollPane.getViewport().add(parametersTable, null);
	}

	public EmSimGraphpad getGraphpad() {
		return graphpad;
	}

	public void setGraphpad(EmSimGraphpad graphpad) {
		this.graphpad = graphpad;
	}

	public JCheckBox getTracingModeCheckBox() {
		return tracingModeCheckBox;
	}

	public void setTracingModeCheckBox(JCheckBox tracingModeCheckBox) {
		this.tracingModeCheckBox = tracingModeCheckBox;
	}
	/**
	 * @return Returns the toAllNodes.
	 */
	public boolean isToAllNodes() {
		return toAllNodes;
	}
	/**
	 * @param toAllNodes The toAllNodes to set.
	 */
	public void setToAllNodes(boolean toAllNodes) {
		this.toAllNodes = toAllNodes;
	}
}
