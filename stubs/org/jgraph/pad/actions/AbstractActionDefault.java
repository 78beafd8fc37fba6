/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.actions.AbstractActionDefault):
 * the base of every action of the main window. Its name is its class's simple name, under which
 * the window registers it, labels it and looks it up. Written from the project's calls.
 */
package org.jgraph.pad.actions;

import java.awt.Component;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import org.jgraph.GPGraphpad;
import org.jgraph.pad.GPBarFactory;
import org.jgraph.pad.GPDocument;
import org.jgraph.pad.GPGraph;

public abstract class AbstractActionDefault extends AbstractAction {

  protected GPGraphpad graphpad;

  public AbstractActionDefault() {
    putValue(NAME, getClass().getSimpleName());
  }

  public AbstractActionDefault(GPGraphpad graphpad) {
    this();
    this.graphpad = graphpad;
  }

  public String getName() {
    return (String) getValue(NAME);
  }

  protected GPDocument getCurrentDocument() {
    return graphpad.getCurrentDocument();
  }

  protected GPGraph getCurrentGraph() {
    return graphpad.getCurrentGraph();
  }

  /**
   * Sets the enabled status: by default an action works on the current document, so it is
   * enabled while there is one.
   */
  public void update() {
    setEnabled(graphpad != null && graphpad.getCurrentDocument() != null);
  }

  /**
   * Applies the attributes to each selected cell of the current graph.
   */
  protected void setSelectionAttributes(Map attributes) {
    GPGraph graph = getCurrentGraph();
    graph.getGraphLayoutCache().edit(graph.getSelectionCells(), attributes);
  }

  /**
   * Returns the component that shows this action on a toolbar: a button by default.
   */
  protected Component getToolComponent(String tooltip) {
    JButton button = new JButton(this);
    GPBarFactory.fillToolbarButton(button, getName(), tooltip);
    return button;
  }

  /**
   * Gives the bar factory the toolbar component of this action.
   */
  public Component createToolComponent(String tooltip) {
    return getToolComponent(tooltip);
  }
}
