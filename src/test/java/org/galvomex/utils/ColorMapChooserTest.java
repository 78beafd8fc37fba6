/*
 * Checks ColorMapChooser through its package-visible list and spinner: the list's renderer paints
 * a cell in its element's colour, and getColorMap returns one colour for each spinner level.
 */
package org.galvomex.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;

import org.junit.Test;

/** The chooser's list draws each of its colours as a cell of that colour; needs a display. */
public class ColorMapChooserTest {

  @Test
  public void theListShowsColourCells() {
    JList list = new ColorMapChooser().m_list;
    Component cell = list.getCellRenderer().getListCellRendererComponent( list,
        list.getModel().getElementAt( 2 ), 2, false, false );
    // The renderer is asked for element 2, not selected and without focus, so its background is
    // the element's own colour, red here.
    assertEquals( Color.RED, cell.getBackground() );
  }

  @Test
  public void aBlendedMapOfFewerLevelsThanGapsHasAColourInEachLevel() {
    ColorMapChooser chooser = new ColorMapChooser();
    // With the spinner at 3, the map holds exactly three colours: red, yellow and white.
    chooser.m_numberColorsSpinner.setValue( new Integer( 3 ) );
    assertArrayEquals( new Color[] { Color.RED, Color.YELLOW, Color.WHITE }, chooser.getColorMap() );
  }
}
