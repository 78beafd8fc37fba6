/*
 * Modal dialog that edits the inputs of an EmSimGraph's dynamic simulation and then starts it. The
 * constructor calls init to lay out the panels, then initLive to build four table models, swap
 * fresh tables into the scroll panes and wire the buttons. The models read and write the shared
 * state, flows and parameters fields and the graph's simulation settings on every cell access, so
 * each edit goes straight into the simulation's data. The integrate button reaches makeSript,
 * which sets the plot bounds and then either builds, optionally edits, and applies a Galvomex
 * script, or closes the dialog and hands over to dynamic track summing.
 */
package org.melvitro.simulation;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.galvomex.graphics.DoublePoint;
import org.galvomex.plugin.FunctionPlotPlugIn;
import org.jgraph.GPGraphpad;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.pad.resources.Translator;
import org.melvitro.models.DefaultNumericParameter;
import org.melvitro.models.ExpressionParameter;
import org.melvitro.pad.EmSimDocument;
import org.melvitro.pad.EmSimGraph;

public class DynamicSimulationDialog extends JDialog{

    /**
     * When checked, makeSript opens the generated script in an editor before applying it; initLive
     * starts it unchecked.
     */
    JCheckBox showSriptButton = new JCheckBox();
    JCheckBox newWindowButton = new JCheckBox();
    /**
     * updateGraphicSettings copies this box into the plot plug-in's autoscale flag; initLive
     * starts it checked.
     */
    JCheckBox autoscaleButton = new JCheckBox();

    JScrollPane statesScrollPane = new JScrollPane();
    JScrollPane flowsScrollPanel = new JScrollPane();

    JTable stateTable = new JTable();
    JTable flowsTable = new JTable();

    JPanel jPanel2 = new JPanel();
    JScrollPane parametersScrollPane = new JScrollPane();
    JScrollPane windowScrollPane = new JScrollPane();
    JTable parametersTable = new JTable();
    JTable windowTable = new JTable();
    JPanel buttonsPanel = new JPanel();
    JButton integrateButton = new JButton();
    JButton quitButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GPGraphpad graphpad;
    /**
     * The graph of this dialog, whose settings the table models read.
     */
    private EmSimGraph graph;


    /**
     * Built in initLive; each model reads the vectors below whenever a table asks for a cell, so
     * no copy of the data is kept.
     */
    protected transient TableModel flowsModel;
    protected transient TableModel stateModel;
    protected transient TableModel parametersModel;
    protected transient TableModel windowModel;

    /**
     * Assigned in initLive after initDynamicSimulation; the models dereference these, so they must
     * be set before any table paints.
     */
    StateVector state;
    CellParamVector flows;
    CellParamVector parameters;

    private EmSimDocument document;
    private DynamicSimulation simulation;

    /**
     * Colour names shown for state rows 0 to 5; row 3 repeats row 0's colour, and so on.
     */
    private String[] colorList = {"blue","green","red","blue", "green", "red"};

    /** Builds the Dynamic Simulation Modal dialog */

    public DynamicSimulationDialog(Frame frame, String title, boolean modal,EmSimGraph graph, GPGraphpad graphpad) {
        // The graph must be non-null, since its dynamic simulation is fetched at once.
        super(frame, title, modal);
        this.graph=graph;
        this.simulation = graph.getDynamicSimulation();
        // A failure in init or initLive is only printed; the dialog is still built, possibly
        // without its tables or listeners.
        try {
            init();
            initLive(graphpad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the table models, loads the simulation's vectors, labels and wires the controls, then
     * places new tables in the scroll panes that init laid out and sizes the dialog from the
     * graphpad.
     */
    public void initLive(GPGraphpad graphpad) {
        stateModel = new AbstractTableModel() {
            public int getColumnCount() { return 5; }
            public int getRowCount() { return state.size();}
            public Object getValueAt(int row, int col) {
                // Columns: 0 the derivative label, e.g. "dX / dt =" for a state named X; 1 its
                // expression; 2 its initial storage; 3 its plot colour; 4 its plot scale.
                if(col == 0)
                    return "d" + state.getSymbolicName(row) + " / dt =";
                else if (col == 1)
                    return state.getElement(row).getExpression();
                else if (col == 2)
                    return new Double(state.getInitialStorage(row));
                else if (col == 3)
                    if(row<6)
                        return colorList[row];
                    else
                        return "and so one...";
                else
                    return new Double(state.getElement(row).getNumericParameter().getScale());
            }
            public String getColumnName(int column) {
                if(column == 0)
                    return Translator.getString("StateVariations");
                else if (column == 1)
                    return Translator.getString("StateExpressions");
                else if (column == 2)
                    return Translator.getString("InitCond");
                else if (column == 3)
                    return Translator.getString("StateColor");
                else
                    return Translator.getString("StateScale");
            }
            // The column class comes from the row 0 value, so Double columns get JTable's numeric
            // renderer and editor; this needs at least one row.
            public Class getColumnClass(int colum) { return getValueAt(0, colum).getClass(); }
            // Initial condition, colour and scale are editable, but setValueAt stores only columns
            // 2 and 4, so colour edits are dropped.
            public boolean isCellEditable(int row, int col){
                if(col == 0 || col == 1)
                    return false;
                return true;
            }
            public void setValueAt(Object value, int row, int col) {
                // Edited text is parsed with Double.parseDouble, so "2.5" sets that row's initial
                // storage to 2.5.
                if(col == 2)
                    state.setInitialStorage(Double.parseDouble(value.toString()), row);
                if(col == 4)
                {
                    double val = Double.parseDouble(value.toString());
                    state.getElement(row).getNumericParameter().setScale(val);

                }
            }
        };

        flowsModel = new AbstractTableModel() {
            public int getColumnCount() { return 3; }
            public int getRowCount() { return flows.size(); }
            public Object getValueAt(int row, int col) {
                return "todo";
            }
            public String getColumnName(int column) {
                if (column == 0)
                    return Translator.getString("Flows");
                else if (column == 1)
                    return Translator.getString("StateExpressions");
                else
                    return Translator.getString("StateScale");
            }
            public Class getColumnClass(int colum) { return getValueAt(0, colum).getClass(); }
            public boolean isCellEditable(int row, int col){
                if(col == 0 || col == 1)
                    return false;
                return true;
            }
            public void setValueAt(Object value, int row, int col) {
                if(col == 2)
                    state.setInitialStorage(Double.parseDouble(value.toString()), row);
                if(col == 4)
                {
                    double val = Double.parseDouble(value.toString());
                    state.getElement(row).getNumericParameter().setScale(val);
                }
            }
        };

        // Shows each parameter's symbolic name, the name of its numeric parameter, and its value
        // as text.
        parametersModel = new AbstractTableModel() {
            public int getColumnCount() { return 3; }
            public int getRowCount() { return parameters.size(); }
            public Object getValueAt(int row, int col) {
                if(col == 0)
                    return parameters.getSymbolicName(row);
                else if (col == 1)
                    return parameters.getElement(row).getNumericParameter().getName();
                else
                { if(parameters.getElement(row).getNumericParameter() instanceof DefaultNumericParameter)
                {
                    DefaultNumericParameter param = (DefaultNumericParameter)parameters.getElement(row).getNumericParameter();
                    return new Double(param.getValue()).toString();
                }
                else if (parameters.getElement(row).getNumericParameter() instanceof ExpressionParameter)
                {
                    ExpressionParameter param = (ExpressionParameter)parameters.getElement(row).getNumericParameter();
                    return param.getLocalExpression();
                }
                else
                    return null;
                }
            }
            public String getColumnName(int column) {
                if(column == 0)
                    return Translator.getString("Parameters");
                else if (column == 1)
                    return Translator.getString("Types");
                else
                    return Translator.getString("Values");
            }
            // Column 2 values are strings for both parameter kinds, so edits arrive as text.
            public Class getColumnClass(int column) { return getValueAt(0, column).getClass(); }
            public boolean isCellEditable(int row, int col){
                if(col == 0 || col == 1)
                    return false;
                return true;
            }
            public void setValueAt(Object value, int row, int col) {
                if (col == 2)
                {
                    // The edit is routed by parameter kind: numbers are parsed and set, and text
                    // that fails to parse is reported through graphpad.error while the old value
                    // stays; expression parameters take the text as their new local expression;
                    // other kinds ignore the edit.
                    if(parameters.getElement(row).getNumericParameter() instanceof DefaultNumericParameter)
                        try {
                            parameters.getElement(row).setValue(Double.parseDouble(value.toString()));
                        } catch (NumberFormatException e) {
                            // the value is kept
                            graphpad.error(Translator.getString("ModelEditor.notANumber") + " "
                                    + parameters.getSymbolicName(row) + " = " + value);
                        }
                    else if(parameters.getElement(row).getNumericParameter() instanceof ExpressionParameter)
                        parameters.getElement(row).setLocalExpression(value.toString());
                }
            }
        };

        // Three fixed rows over the graph's simulation settings: initial time, end time and number
        // of steps, each read and written as a double.
        windowModel = new AbstractTableModel() {
            public int getColumnCount() { return 2; }
            public int getRowCount() { return 3; }
            public Object getValueAt(int row, int col) {
                if (col == 0)
                    if(row == 0)
                        return Translator.getString("initial_time");
                    else if (row==1)
                        return Translator.getString("end_time");
                    else
                        return Translator.getString("steps");
                else
                    if(row == 0)
                        return new Double(graph.getSimulationSettings().getInitialTime());
                    else if (row==1)
                        return new Double(graph.getSimulationSettings().getEndTime());
                    else
                        return new Double(graph.getSimulationSettings().getSteps());
            }
            public String getColumnName(int column) {
                if(column == 0)
                    return Translator.getString("IntegrationOptions");
                else
                    return Translator.getString("Values");
            }
            public Class getColumnClass(int colum) { return getValueAt(0, colum).getClass(); }
            public boolean isCellEditable(int row, int col){
                if(col == 0)
                    return false;
                return true;
            }
            // Every value is parsed from text; steps are stored through setSteps as a double, e.g.
            // "200" becomes 200.0.
            public void setValueAt(Object value, int row, int col) {
                if (col == 1)
                {
                    if (row == 0)
                        graph.getSimulationSettings().setInitialTime(Double.parseDouble(value.toString()));
                    else if (row == 1)
                        graph.getSimulationSettings().setEndTime(Double.parseDouble(value.toString()));
                    else
                        graph.getSimulationSettings().setSteps(Double.parseDouble(value.toString()));
                }
            }
        };

        // The vectors are fetched after initDynamicSimulation, so the tables show what that call
        // leaves in the simulation.
        simulation.initDynamicSimulation();
        state = graph.getDynamicSimulation().getStateVector();
        flows = graph.getDynamicSimulation().getFlowsToPlot();
        parameters = simulation.getParametersVector();
        // The button label shows which path makeSript will take: track summing or plain
        // integration.
        if(graph.getSimulationSettings().isDynamicEmergyTrackSummingAsked())
            integrateButton.setText(Translator.getString("TrackSumming"));
        else
            integrateButton.setText(Translator.getString("Integrate"));

        integrateButton.addActionListener(new DynamicSimulationDialog_integrateButton_actionAdapter(this));
        quitButton.setText(Translator.getString("Quit"));
        quitButton.addActionListener(new DynamicSimulationDialog_quitButton_actionAdapter(this));
        setTitle(Translator.getString("DynamicDialog"));
        showSriptButton.setText(Translator.getString("ShowSrcipt"));
        newWindowButton.setText(Translator.getString("NewWin"));
        autoscaleButton.setText(Translator.getString("Autoscale"));
        newWindowButton.setSelected(true);
        autoscaleButton.setSelected(true);
        showSriptButton.setSelected(false);
        // New tables bound to the models replace the instances created as fields; the viewport
        // adds below put them on screen.
        windowTable = new JTable(windowModel);
        parametersTable = new JTable(parametersModel);
        stateTable = new JTable(stateModel);
        flowsTable = new JTable(stateModel);
        // The expression column gets half the graphpad width, e.g. 400 pixels for an 800-pixel
        // graphpad.
        stateTable.getColumnModel().getColumn(1).setPreferredWidth((int)(graphpad.getSize().getWidth()/2));
        flowsTable.getColumnModel().getColumn(1).setPreferredWidth((int)(graphpad.getSize().getWidth()/2));
        // Clicking a state row selects that state's cell in the simulation's graph; a click with
        // no row selected (index -1) does nothing.
        stateTable.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e) {
                int selected = stateTable.getSelectedRow();
                if(selected == -1)
                    return;
                DefaultGraphCell cell = state.getElement(selected).getCell();
                simulation.getGraph().setSelectionCell(cell);
            }
        });
        // As for states, clicking a parameter row selects that parameter's cell in the graph.
        parametersTable.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e) {
                int selected = parametersTable.getSelectedRow();
                if(selected == -1)
                    return;
                DefaultGraphCell cell = parameters.getElement(selected).getCell();
                simulation.getGraph().setSelectionCell(cell);
            }
        });
        // Adding to a viewport sets its view, so these replace the tables that init placed there.
        parametersScrollPane.getViewport().add(parametersTable, null);
        windowScrollPane.getViewport().add(windowTable, null);
        statesScrollPane.getViewport().add(stateTable, null);
        flowsScrollPanel.getViewport().add(flowsTable, null);
        // The dialog is as wide as the graphpad and 40% as tall, e.g. 1000 by 320 for a 1000 by
        // 800 graphpad.
        this.setSize((int)(graphpad.getSize().getWidth()),  (int)(0.4 * graphpad.getSize().getHeight()));
    }

    /**
     * Lays out the content pane as one column: states at row 0, the flows pane at row 1 only if
     * flows is non-null and non-empty when init runs, and the options panel at row 2.
     */
    void init() throws Exception {
        getContentPane().setLayout(gridBagLayout2);
        jPanel2.setLayout(gridBagLayout1);
        stateTable.setMinimumSize(new Dimension(20, 20));
        stateTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        flowsTable.setMinimumSize(new Dimension(20, 20));
        flowsTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        windowTable.setMinimumSize(new Dimension(20, 20));
        windowTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        parametersTable.setMinimumSize(new Dimension(20, 20));
        parametersTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        buttonsPanel.add(showSriptButton, null);
        buttonsPanel.add(autoscaleButton, null);
        buttonsPanel.add(newWindowButton, null);
        buttonsPanel.add(integrateButton, null);
        buttonsPanel.add(quitButton, null);
        // Inside jPanel2 the parameters pane fills column 0 across three rows, the integration
        // window table sits at column 1 row 1 and the buttons at column 1 row 2.
        jPanel2.add(windowScrollPane, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 1, 0, 1), 0, 47));


        // The 448-pixel internal x padding makes the parameters pane much wider than the
        // right-hand column.
        jPanel2.add(parametersScrollPane, new GridBagConstraints(0, 0, 1, 3, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 1, 0, 1), 448, 40));
        parametersScrollPane.getViewport().add(parametersTable, null);
        windowScrollPane.getViewport().add(windowTable, null);

        jPanel2.add(buttonsPanel, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(0, 1, 0, 1), 39, 0));

        getContentPane().add(statesScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 1, 0, 1), 33, 41));
        if((flows==null) || (flows.size()==0));
        else
            getContentPane().add(flowsScrollPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 1, 0, 1), 33, 41));
        getContentPane().add(jPanel2, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 1, 0, 1), 0, 0));
    }

    /**
     * Closes and releases the dialog; edits were already written into the vectors and settings as
     * each cell changed.
     */
    void quitButton_actionPerformed(ActionEvent e) {

        dispose();
    }

    /**
     * Runs when the integrate button fires. Without track summing, it asks the simulation to build
     * its Galvomex script, lets the user edit it when the show-script box is checked, stores the
     * edited text back and applies it to integrate. With track summing, it closes this dialog and
     * starts the track summing dialog, which must already be set on the graph's
     * DynamicTrackSumming.
     */
    public void makeSript(ActionEvent e) {
        // Plot bounds must be set before the script is made, since the script carries them.
        updateGraphicSettings();
        if(! graph.getSimulationSettings().isDynamicEmergyTrackSummingAsked())
        {
            simulation.makeGalvomexScript();
            if(showSriptButton.isSelected())
            {
                // The window holding this dialog is cast to Frame to own the script editor.
                Frame f = (Frame) SwingUtilities.windowForComponent(this);
                ScriptEditor scriptDialog = new ScriptEditor(f, Translator.getString("ScriptDialog"), true);
                scriptDialog.setScript(simulation.getGalvomexScript());
                scriptDialog.pack();
                scriptDialog.setLocationRelativeTo(f);
                // The editor is modal, so this call blocks until it closes.
                scriptDialog.setVisible(true);
                // Cancelling the editor stops here, so the integration is not applied.
                if (scriptDialog.isQuitAsked())
                    return;
                simulation.setGalvomexScript(scriptDialog.getScript());
            }
            simulation.applyGalvomexScript(simulation.getGalvomexScript());//Integration
        }
        else
        {
            dispose();
            simulation.getGraph().getDynamicTrackSumming().getDynamicTrackSummingDialog().startDynamicTrackSumming();
        }

    }

    /**
     * Sets the plot's x range to the simulation time window and its y range to a fixed 10 to -10;
     * e.g. times 0 to 100 give corners (0,10) and (100,-10). The autoscale box is copied last.
     */
    public void updateGraphicSettings() {
        FunctionPlotPlugIn fonctionPlotPlugIn = graph.getSimulationSettings().getFunctionPlotPlugIn();
        double x_min = graph.getSimulationSettings().getInitialTime();
        double x_max = graph.getSimulationSettings().getEndTime();
        fonctionPlotPlugIn.setUpperLeft(new DoublePoint(x_min,10));
        fonctionPlotPlugIn.setBottomRight(new DoublePoint(x_max,-10));
        fonctionPlotPlugIn.setAutoScale(autoscaleButton.isSelected());
    }

    public EmSimDocument getDocument() {
        return document;
    }

    public void setDocument(EmSimDocument document) {
        this.document = document;
    }

    public DynamicSimulation getSimulation() {
        return simulation;
    }

    /**
     * Replaces the simulation that makeSript uses; the tables keep the vectors fetched in
     * initLive.
     */
    public void setSimulation(DynamicSimulation simulation) {
        this.simulation = simulation;
    }
}
