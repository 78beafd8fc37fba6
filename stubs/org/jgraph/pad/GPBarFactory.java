/*
 * Stands in for the JGraphpad host application (org.jgraph.pad.GPBarFactory): builds the menu bar,
 * the toolbars and the popup menus of the main window from the strings of the resource bundles.
 * A bar key ("menubar", "toolbar", "toolboxes", a menu or popup key) holds the names of its items
 * separated by spaces, "-" for a separator; an item of the menu bar is a menu key, any other item
 * is the name of a registered action. The label of a name is the string of name + "Label", its
 * toolbar image the file named by name + "Image". Written from the project's calls.
 */
package org.jgraph.pad;

import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

import org.jgraph.GPGraphpad;
import org.jgraph.pad.actions.AbstractActionDefault;
import org.jgraph.pad.resources.ImageLoader;
import org.jgraph.pad.resources.Translator;

public class GPBarFactory {

  protected GPGraphpad graphpad;

  public GPBarFactory(GPGraphpad graphpad) {
    this.graphpad = graphpad;
  }

  /**
   * Returns the label of a name, or the name itself when it has none.
   */
  public static String getLabel(String name) {
    String label = Translator.getString(name + "Label");
    return label == null ? name : label;
  }

  /**
   * Gives the button the image, the label and the tooltip of the action name.
   */
  public static void fillToolbarButton(AbstractButton button, String name, String tooltip) {
    button.setIcon(ImageLoader.getImageIcon(Translator.getString(name + "Image")));
    button.setText(getLabel(name));
    button.setToolTipText(tooltip);
    button.setFocusable(false);
  }

  public JMenuBar createMenuBar() {
    JMenuBar bar = new JMenuBar();
    String[] menus = getItems("menubar");
    for (int i = 0; i < menus.length; i++) {
      JMenu menu = new JMenu(getLabel(menus[i]));
      fillMenu(menu.getPopupMenu(), menus[i]);
      bar.add(menu);
    }
    return bar;
  }

  public JToolBar createToolBar(String key, int orientation) {
    JToolBar bar = new JToolBar(orientation);
    String[] names = getItems(key);
    for (int i = 0; i < names.length; i++) {
      Action action = (Action) graphpad.defaultActionMap.get(names[i]);
      if (names[i].equals("-"))
        bar.addSeparator();
      else if (action instanceof AbstractActionDefault)
        bar.add(((AbstractActionDefault) action).createToolComponent(getLabel(names[i])));
    }
    return bar;
  }

  protected JPopupMenu createPopupMenu(String key) {
    JPopupMenu menu = new JPopupMenu();
    fillMenu(menu, key);
    return menu;
  }

  private void fillMenu(JPopupMenu menu, String key) {
    String[] names = getItems(key);
    for (int i = 0; i < names.length; i++) {
      Action action = (Action) graphpad.defaultActionMap.get(names[i]);
      if (names[i].equals("-")) {
        menu.addSeparator();
      } else if (action != null) {
        JMenuItem item = menu.add(action);
        item.setText(getLabel(names[i]));
      }
    }
  }

  private static String[] getItems(String key) {
    String items = key == null ? null : Translator.getString(key);
    if (items == null)
      return new String[0];
    StringTokenizer tokens = new StringTokenizer(items);
    String[] names = new String[tokens.countTokens()];
    for (int i = 0; i < names.length; i++)
      names[i] = tokens.nextToken();
    return names;
  }
}
