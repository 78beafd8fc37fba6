/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.GPLibraryPanel): a panel of cell
 * libraries, one chosen in a combo box and shown below it. Written from the project's calls.
 */
package org.jgraph.pad;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GPLibraryPanel extends JPanel {

  protected JComboBox combo = new JComboBox();

  /**
   * The icons path, the configurations and the default index are not used by this stand-in.
   */
  public GPLibraryPanel(String iconsPath, String[] configList, int defaultIndex) {
    super(new BorderLayout());
    add(combo, BorderLayout.NORTH);
    combo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (getComponentCount() > 1)
          remove(1);
        if (combo.getSelectedItem() != null)
          add((Component) combo.getSelectedItem(), BorderLayout.CENTER);
        revalidate();
      }
    });
  }

  public ScrollablePanel addLibrary(String name) {
    ScrollablePanel panel = new ScrollablePanel(name);
    combo.addItem(panel);
    combo.setSelectedItem(panel);
    return panel;
  }

  public ScrollablePanel getPanel() {
    return (ScrollablePanel) combo.getSelectedItem();
  }

  /**
   * A library: a scrollable panel that holds its cells in a graph given by getGraph.
   */
  public class ScrollablePanel extends JScrollPane {

    protected String name;

    public ScrollablePanel(String name) {
      this.name = name;
    }

    public GPGraph getGraph() {
      return null;
    }

    public String toString() {
      return name;
    }
  }
}
