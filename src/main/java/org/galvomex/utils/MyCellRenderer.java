package org.galvomex.utils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows each Color entry of a list as a cell filled with that colour, labelled with its red,
 * green and blue values; the selected cell is framed.
 */
public class MyCellRenderer extends JLabel implements ListCellRenderer {

  public MyCellRenderer(){
    // A JLabel paints its background only when it is opaque.
    setOpaque(true);
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus){
    // Every entry must be a Color; anything else throws ClassCastException.
    Color color = (Color)value;
    setText(color.getRed() + ", " + color.getGreen() + ", " + color.getBlue());
    setBackground(color);
    //the label stays readable on dark and light colours
    setForeground((color.getRed() + color.getGreen() + color.getBlue()) < 384 ? Color.WHITE : Color.BLACK);
    setBorder(isSelected ? BorderFactory.createLineBorder(list.getSelectionBackground(), 3)
                         : BorderFactory.createEmptyBorder(3, 3, 3, 3));
    return this;
  }
}
