/*
 * Dialog that runs track summing in dynamic mode. The constructor registers it with the graph's
 * static and dynamic track summing tools. initTrackSumming opens the dynamic simulation dialog.
 * startDynamicTrackSumming later swaps in a fresh DynamicTrackSumming, runs it and rebuilds the
 * parameters table. The table reads the parameters held by the static track summing tool, so
 * values edited in the table are written back to those same parameter objects.
 */
package org.melvitro.simulation;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.jgraph.pad.resources.Translator;
import org.melvitro.EmSimGraphpad;
import org.melvitro.models.DefaultNumericParameter;
import org.melvitro.models.ExpressionParameter;

/**
 * The <code>DynamicTrackSummingDialog</code> extends the <code>StaticTrackSummingDialog</code>.
 * A view to do a tracking on a graph in dynamic mode : quantity are computed with the differential
 * equations of the simulator.
 */
public class DynamicTrackSummingDialog extends StaticTrackSummingDialog {
  /** the simulator graphpad */
  private EmSimGraphpad graphpad;


  /**
   * @param frame
   * @param title
   * @param modal
   * @param graphpad
   */
  public DynamicTrackSummingDialog(Frame frame, String title, boolean modal,
      EmSimGraphpad graphpad) {
    super(frame, title, modal, graphpad);
    this.graphpad = graphpad;
    setTitle(title);
    // Both tools get a back reference to this dialog; the dynamic one is registered again in
    // startDynamicTrackSumming because that method replaces it.
    graph.getStaticTrackSumming().setStaticTrackSummingDialog(this);
    graph.getDynamicTrackSumming().setDynamicTrackSummingDialog(this);
  }


  @Override
  public void initTrackSumming(ActionEvent e) {

    // The simulation dialog is owned by the window holding the graph and is not modal, so the
    // graph stays usable while it is open.
    Frame frame =
      (Frame) SwingUtilities.windowForComponent(graph);

    //creates the dynamicSimulationDialog attributed to the graph
    graph.getDynamicSimulation().setDynamicSimulationDialog(
      new DynamicSimulationDialog(
        frame, "", false,
        graph,
        getGraphpad()));

    //displays the simulation Panel
    graph.getDynamicSimulation().getDynamicSimulationDialog().setVisible(true);
  }


  /**
   * starts the dynamic tracking
   */
  public void startDynamicTrackSumming() {
    //do all the cells are selected ?
    if(toAllNodes) {
      //yes
      graph.addSelectionCells(graph.getRoots());
    }
    //creates a typed track summing tool
    graph.setDynamicTrackSumming(
        new DynamicTrackSumming(graph));
    // The tool was just replaced, so the registration made in the constructor no longer applies
    // and must be repeated before the tracking starts.
    graph.getDynamicTrackSumming().setDynamicTrackSummingDialog(this);
    //do the tracking
    graph.getDynamicTrackSumming().startTrackSumming();
    //updates the parameters table

    updateParameterTable();
  }


  /**
   * update the parameters table of track summing with the computed value from the dynamical diagram.
   */
  @Override
  public void updateParameterTable() {
    // Rows come from the static track summing tool's parameter list, even in dynamic mode.
    parameters = graph.getStaticTrackSumming().getTrackSumParameters();

    // the initial model
    parametersModel = new AbstractTableModel() {
      public int getColumnCount() {
        return 3;
      }


      public int getRowCount() {
        return parameters.size();
      }


      public Object getValueAt(int rowIndex, int columnIndex) {
        if(columnIndex == 0) {

          return parameters.getSymbolicName(rowIndex);
        }
        else if(columnIndex == 1) {
          return parameters.getElement(rowIndex).getNumericParameter().getName();
        }
        else {
          // A "quantity_flow" parameter gets a fixed text instead of a number, because the
          // dynamical diagram computes its value.
          if("quantity_flow".equals(
              parameters.getElement(rowIndex).getNumericParameter().getName())) {
            return "determined by dynamical diagram";
          }
          else if(parameters.getElement(rowIndex).getNumericParameter() instanceof
                  DefaultNumericParameter) {
            // Numeric values are shown as strings, for example 2.5 becomes "2.5", so the column
            // holds text like the expression rows.
            return
                new Double( ( (DefaultNumericParameter) parameters.getElement(rowIndex).
                             getNumericParameter()).
                           getValue()).toString();
          }
          else {
            if(parameters.getElement(rowIndex).getNumericParameter() instanceof
               ExpressionParameter) {
              return ( (ExpressionParameter)
                      parameters.
                      getElement(rowIndex).getNumericParameter()).
                  getLocalExpression();

            }
          }
        }

        // Reached only for a value-column row whose parameter is neither numeric nor an
        // expression.
        return null;
      }


      @Override
      public String getColumnName(int column) {
        if(column == 0) {
          return Translator.getString("Parameters");
        }
        else if(column == 1) {
          return Translator.getString("Types");
        }

        return Translator.getString("Values");
      }


      @Override
      public Class getColumnClass(int columnIndex) {
        // The type of a column is taken from its value in row 0.
        return getValueAt(0, columnIndex).getClass();

      }


      @Override
      public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the value column can be edited; the names and types stay fixed.
        if((columnIndex == 0) || (columnIndex == 1)) {
          return false;
        }

        return true;
      }


      @Override
      public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        if(columnIndex == 2) {
          if(parameters.getElement(rowIndex).getNumericParameter() instanceof
             DefaultNumericParameter) {
            // The edited text is parsed as a double, so text such as "abc" makes
            // Double.parseDouble throw and leaves the value unchanged.
            parameters.getElement(rowIndex).setValue(Double.parseDouble(aValue.
                toString()));
          }
          else if(parameters.getElement(rowIndex).getNumericParameter()
                  instanceof ExpressionParameter) {
            // Expression parameters keep the edited text as their local expression without parsing
            // it.
            parameters.getElement(rowIndex).setLocalExpression(aValue.
                toString());
          }

        }
      }

    };
    parametersTable.setModel(parametersModel);
    // The rebuilt table is put into the scroll pane's viewport.
    scrollPane.getViewport().add(parametersTable, null);

  }


  /**
   * @return the simulator graphpad
   */
  @Override
  public EmSimGraphpad getGraphpad() {
    return graphpad;
  }


  /**
   * @param graphpad
   */
  @Override
  public void setGraphpad(EmSimGraphpad graphpad) {
    this.graphpad = graphpad;
  }

}
