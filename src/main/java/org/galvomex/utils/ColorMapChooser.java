package org.galvomex.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ColorMapChooser extends JPanel{

  JList m_list;
  DefaultListModel m_listModel = new DefaultListModel();
  BlendedColors m_blendedColorsView = new BlendedColors(this);

  JRadioButton m_directColorsButton;
  JRadioButton m_blendedColorsButton;
  JRadioButton m_alternatingColorsButton;

  JSpinner m_numberColorsSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 1000000, 1));
 
  TitledBorder m_previewTitledBorder;

  //This is to keep the value on block return after beeing
  //reset by the directcolor selection. 
  Integer m_numberRegister = Integer.valueOf(1);

  Color m_lastChosenColor = Color.WHITE;

  final String m_previewTitle = "Preview ("; 

  //output type
  static final int s_directColors = 0;
  static final int s_blendedColors = 1;
  static final int s_alternatingColors = 2;

  //constructors
  public ColorMapChooser(){
    doConstructor();
    //The default list
    resetStandard();
  }

  public ColorMapChooser(Color[] colors, int type, int length){
    doConstructor();
    resetInitial(colors, type, length);
  }

  public void resetInitial(Color[] colors, int type, int length){
    m_listModel.removeAllElements();
    for(int i=0; i<colors.length; i++)
      m_listModel.addElement(colors[i]);
    switch(type){
      case(s_directColors):
        m_directColorsButton.setSelected(true);
        break;
      case(s_blendedColors):
        m_blendedColorsButton.setSelected(true);
        break;
      // Unknown type values select alternating, the same as the static getColorMap.
      default://alternating here.
        m_alternatingColorsButton.setSelected(true);
        break;
    }
    //here we want to keep the private status clear.
    m_numberRegister = Integer.valueOf(length);
    m_numberColorsSpinner.setValue(m_numberRegister);
    m_blendedColorsView.repaint();
  }

  public void resetStandard(){
    m_listModel.removeAllElements();
    m_listModel.addElement(Color.WHITE);
    m_listModel.addElement(Color.YELLOW);
    m_listModel.addElement(Color.RED);
    m_listModel.addElement(Color.GREEN);
    m_listModel.addElement(Color.BLUE);
    m_listModel.addElement(Color.BLACK);
  }

  private void doConstructor(){
    //Buttons panel creation and setup
    //----------------------------------------------------------
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridLayout(8,1));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

    ActionListener do_it = new ActionListener(){
      public void actionPerformed(ActionEvent evt) {
        //The radiobuttons don't need list reconfiguration.
        if("Exact Colors".equals(evt.getActionCommand())||
           "Blended Colors".equals(evt.getActionCommand())||
           "Alternating Colors".equals(evt.getActionCommand())){
          // A mode change leaves the list as it is. It only updates the preview and the spinner.
          m_blendedColorsView.repaint();
          setSpinner();
          return;
        }

        // The index is read before any change to the list, so the branches below act on the
        // selection as it was at the click.
        int index = m_list.getSelectedIndex();
        if("Empty".equals(evt.getActionCommand()))
          m_listModel.removeAllElements();
        else if("New".equals(evt.getActionCommand())){
          Color newColor =  JColorChooser.showDialog(m_list, "Choose New Color", 
		m_lastChosenColor);
	  if(newColor != null){
            // New colors go to the top of the list and become the selection.
            m_listModel.add(0, newColor);
	    m_lastChosenColor = newColor;
	    m_list.setSelectedIndex(0);
	  }
        }
        else if("Delete".equals(evt.getActionCommand())){
	  if(isAnythingSelected()){
            m_listModel.removeElementAt(index);
	    // After the last row is deleted, the selection moves to the new last row. Otherwise it
	    // stays at the same index, which is now the next item.
	    if(index == m_listModel.getSize())
              m_list.setSelectedIndex(index-1);
	    else
              m_list.setSelectedIndex(index);
	  }
        }
        else if("Edit".equals(evt.getActionCommand())){
	  if(!isAnythingSelected())
	    return;
          Color value = JColorChooser.showDialog(m_list, "Edit Color", 
               (Color)m_list.getSelectedValue());
	  //if canceled, don't touch the data
	  if(value!=null){
            // Replacing in place keeps the item's position and selection.
            m_listModel.removeElementAt(index);
            m_listModel.add(index, value);
	    //keep track of the last color for cancelation of more
	    //newcolors
	    m_lastChosenColor = value;
	    m_list.setSelectedIndex(index);
	  }
        }
        else if("Move up".equals(evt.getActionCommand())){
	  if(!isAnythingSelected())
	    return;
          if(index > 0){
            Object obj = m_listModel.remove(index);
            m_listModel.add(index-1, obj);
	    m_list.setSelectedIndex(index-1);
          }	
        }
        else if("Move down".equals(evt.getActionCommand())){
	  if(!isAnythingSelected())
	    return;
          // The last item cannot move further down.
          if(index != (m_listModel.getSize()-1) && index != -1){
            Object obj = m_listModel.remove(index);
            m_listModel.add(index+1, obj);
	    m_list.setSelectedIndex(index+1);
          }
        }
        else if("ByWavelength".equals(evt.getActionCommand())){
          m_listModel.removeAllElements();
          m_listModel.addElement(new Color(255,0,255));
          m_listModel.addElement(Color.BLUE);
          m_listModel.addElement(new Color(0,255,255));
          m_listModel.addElement(Color.GREEN);
          m_listModel.addElement(Color.YELLOW);
          m_listModel.addElement(Color.RED);
        }
        else if("Standard".equals(evt.getActionCommand())){
          resetStandard();
        }

        m_blendedColorsView.repaint();
	//If newcolors needs to be seletected first so that if it's the same
	//value, it is first selected.
	setSpinner();
      }
    };
    JButton button = new JButton("New color");
    button.setActionCommand("New");
    button.addActionListener(do_it);
    buttonPanel.add(button);

    button = new JButton("Delete color");
    button.setActionCommand("Delete");
    button.addActionListener(do_it);
    buttonPanel.add(button);

    button = new JButton("Edit color");
    button.setActionCommand("Edit");
    button.addActionListener(do_it);
    buttonPanel.add(button);

    button = new JButton("Empty list");
    button.setActionCommand("Empty");
    button.addActionListener(do_it);
    buttonPanel.add(button);

    button =  new JButton("Move color up");
    button.setActionCommand("Move up");
    button.addActionListener(do_it);
    buttonPanel.add(button);

    button = new JButton("Move color down");
    button.setActionCommand("Move down");
    button.addActionListener(do_it);
    buttonPanel.add(button);

    button = new JButton("Reset(by wavelength)");
    button.setActionCommand("ByWavelength");
    button.addActionListener(do_it);
    buttonPanel.add(button);

    button = new JButton("Reset(standard)");
    button.setActionCommand("Standard");
    button.addActionListener(do_it);
    buttonPanel.add(button);

    //The list representation of the colors 
    m_list = new JList(m_listModel);
    m_list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    m_list.setLayoutOrientation(JList.VERTICAL);
    m_list.setCellRenderer(new MyCellRenderer());
    JScrollPane listScroller = new JScrollPane(m_list);

    //The ouput objects panel.
    //----------------------------------------------------------
    JPanel outputPanel = new JPanel(new GridLayout(1,0));
    outputPanel.setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
        "Output selection"));

    ButtonGroup outputGroup = new ButtonGroup();
    m_directColorsButton = new JRadioButton("Exact Colors");
    outputGroup.add(m_directColorsButton);
    m_directColorsButton.setActionCommand("Exact Colors");
    m_directColorsButton.addActionListener(do_it);
    outputPanel.add(m_directColorsButton);
    m_blendedColorsButton = new JRadioButton("Blended Colors");
    outputGroup.add(m_blendedColorsButton);
    m_blendedColorsButton.setActionCommand("Blended Colors");
    m_blendedColorsButton.addActionListener(do_it);
    outputPanel.add(m_blendedColorsButton);
    m_blendedColorsButton.setSelected(true);
    m_alternatingColorsButton = new JRadioButton("Alternating Colors");
    outputGroup.add(m_alternatingColorsButton);
    m_alternatingColorsButton.setActionCommand("Alternating Colors");
    m_alternatingColorsButton.addActionListener(do_it);
    outputPanel.add(m_alternatingColorsButton);

    //The number and the amounts
    //Panel and the titled border
    JPanel panel = new JPanel();
    panel.setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
        "Number of levels:"));
    panel.add(m_numberColorsSpinner);
    outputPanel.add(panel);

    //The colorblending Panel...
    //----------------------------------------------------------
    JPanel bottomPanel = new JPanel(new BorderLayout());
    m_previewTitledBorder = BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
        m_previewTitle);
    bottomPanel.setBorder(m_previewTitledBorder);
    bottomPanel.add(m_blendedColorsView, BorderLayout.CENTER);

    //Putting all together
    //---------------------------------------------------------
    JPanel innerPanel = new JPanel(new GridLayout(1,0));
    innerPanel.add(buttonPanel);
    innerPanel.add(listScroller);
    innerPanel.add(bottomPanel);

    setLayout(new BorderLayout());
    add(innerPanel, BorderLayout.CENTER);
    add(outputPanel, BorderLayout.SOUTH);
  }

  private boolean isAnythingSelected(){
    if(m_list.getSelectedIndex() == -1){
      JOptionPane.showMessageDialog(this, "Select/create an item from/in the list of colors...",
	"No selection...", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * Exact mode ties the level count to the list size. The user's count is first saved in
   * m_numberRegister, while the spinner is still free, and then restored when another mode is
   * picked.
   */
  private void setSpinner(){
    if(m_directColorsButton.isSelected()){
      //this also should de-constraint the number
      if(m_numberColorsSpinner.isEnabled())
        m_numberRegister = (Integer)m_numberColorsSpinner.getValue();
      m_numberColorsSpinner.setValue(Integer.valueOf(m_listModel.getSize()));
      m_numberColorsSpinner.setEnabled(false);
    }
    else{
      m_numberColorsSpinner.setEnabled(true);
      m_numberColorsSpinner.setValue(m_numberRegister);
    }
  }

  public Color[] getChosenColors(){
    Color[] colors = new Color[m_listModel.getSize()];
    for(int i=0; i<colors.length; i++)
      colors [i] = (Color)m_listModel.get(i);
    return colors;
  }

  /**
   * Returns null when no output button is selected, or when the blended or alternating maps get no
   * colors.
   */
  public Color[] getColorMap(){
    Color[] colors = null;
    if(m_directColorsButton.isSelected())
      colors = getDirectColors(getChosenColors());
    else if(m_blendedColorsButton.isSelected())
      colors = getBlendedColors(((Integer)m_numberColorsSpinner.getValue()).intValue(),
	getChosenColors());
    else if(m_alternatingColorsButton.isSelected())
      colors = getAlternatingColors(((Integer)m_numberColorsSpinner.getValue()).intValue(),
	getChosenColors());
    return colors;
  }

  /**
   * If no radio button is selected, this reports direct colors.
   */
  public int getTypeSelection(){
    //default is direct colors
    int value = s_directColors;
    if(m_directColorsButton.isSelected())
      value = s_directColors;
    else if(m_blendedColorsButton.isSelected())
      value = s_blendedColors;
    else if(m_alternatingColorsButton.isSelected())
      value = s_alternatingColors;
    return value;
  }

  //----------------------------------------------------------
  public static Color[] getColorMap(int length, Color[] colors, int type){
    // Any type other than direct or blended is treated as alternating.
    Color[] colorMap = null;
    switch(type){
      case(s_directColors):
        colorMap = getDirectColors(colors);
        break;
      case(s_blendedColors):
        colorMap = getBlendedColors(length, colors);
        break;
      default://alternating here.
        colorMap = getAlternatingColors(length, colors);
        break;
    }
    return colorMap;
  }

  public static Color[] getDirectColors(Color[] chosenColors){
    Color[] colorMap = new Color[chosenColors.length];
    for(int j=0; j<colorMap.length; j++){
      // The order is reversed so index 0 holds the last chosen color, the same as the blended and
      // alternating maps.
      colorMap[colorMap.length-1-j] = chosenColors[j];
    }
    return colorMap;
  }

  public static Color[] getBlendedColors(int length, Color[] chosenColors){
    //to adapt to beeing call with null chosencolor.
    Color[] colorMap = new Color[length];
    // Returns null, not an empty array, for null or empty colors or zero length. Callers such as
    // paintComponent test for null.
    if(chosenColors==null || chosenColors.length==0 || length==0)
      return null;

    //A single color would result on a division by zero in next step.
    Color[] colors;
    // A single color is doubled to give one gap of a flat color.
    if(chosenColors.length == 1)
    {
      colors = new Color[2];
      colors[0] = chosenColors[0];
      colors[1] = chosenColors[0];
    }
    else
      colors = chosenColors;

    // Each of the colors.length-1 gaps gets length/(n-1) rows, rounded down. With 100 levels and 4
    // colors that is 33 rows per gap, so 99 rows are filled and one is left for the trailer. With
    // fewer levels than gaps each gap gets one row until the levels run out, so the levels take
    // the first chosen colors.
    int segmentLength = Math.max(1, length/(colors.length-1));
    float redPartition, greenPartition, bluePartition;
    int counter = 0;
    Color tempColor = null;
    for(int i=0; i< colors.length-1 && i*segmentLength < length; i++){
      redPartition = (float)(colors[i+1].getRed() - colors[i].getRed())/segmentLength;
      greenPartition = (float)(colors[i+1].getGreen() - colors[i].getGreen())/segmentLength;
      bluePartition = (float)(colors[i+1].getBlue() - colors[i].getBlue())/segmentLength;
      for(int j=0; j<segmentLength; j++){
        // The map is filled from the end backwards, so the first chosen color lands at the highest
        // index. Once the loop ends, counter holds the lowest index that was written.
        counter = colorMap.length - ((i*segmentLength)+j) -1;
        colorMap[counter] = new Color ((int)(colors[i].getRed() + j*redPartition),
                                            (int)(colors[i].getGreen() + j*greenPartition),
                                            (int)(colors[i].getBlue() + j*bluePartition));
        tempColor = colorMap[counter];
      }
    }
    //Now the trailer, for the rounding errors.
    while(counter>0){
      colorMap[counter-1] = tempColor;
      counter--;
    }
    return colorMap;
  }

  public static Color[] getAlternatingColors(int length, Color[] chosen){

    Color[] colorMap = new Color[length];
    if(chosen==null || chosen.length==0 || length==0)
      return null;

    // counterI full cycles go through the chosen colors in reverse, then counterIRest remainder
    // slots. For length 7 and 3 colors: two full cycles, then one slot holding the last color.
    int counterI = length/chosen.length;
    int counterIRest = length%chosen.length;
    int counter = 0;
    int alter = 0;
    for(int i=0; i<counterI; i++)
      for(int j=0; j<chosen.length; j++){
        counter = i*chosen.length + j;
        alter = chosen.length-1-j;
        colorMap[counter] = new Color(chosen[alter].getRed(),
					chosen[alter].getGreen(),
					chosen[alter].getBlue());
    }
    //The rest starts right after the last complete cycle.
    for(int i=0; i<counterIRest; i++){
      alter = chosen.length-1-i;
      colorMap[counterI*chosen.length+i] = new Color(chosen[alter].getRed(),
					chosen[alter].getGreen(),
					chosen[alter].getBlue());
    }
    return colorMap;
  }

  //In the paint method, the colormap or the list can be changed even
  //when the panel isn't repainted. Then, the last config, not the current,
  //will be printed. Below is a fix. Note that the rootPane is not accessible
  //during implementation.
  //----------------------------------------------------------
  public static class BlendedColors extends JPanel{
    boolean m_isRepainted;
    private final ColorMapChooser m_parent;

    public BlendedColors(ColorMapChooser parent){
      super();
      m_parent = parent;
      m_isRepainted = false;
    }
    private final int segmentLength = 3;
    protected void paintComponent(Graphics g) {
      Color[] colors = null;
      String append = " levels):";
      if(m_parent.m_directColorsButton.isSelected()){
        m_parent.m_previewTitledBorder.setTitle(new StringBuffer().append(m_parent.m_previewTitle).
		append(m_parent.m_listModel.getSize()).
		append(append).toString());
        colors = getDirectColors(m_parent.getChosenColors());
      }
      else if(m_parent.m_blendedColorsButton.isSelected()){
        m_parent.m_previewTitledBorder.setTitle(new StringBuffer().append(m_parent.m_previewTitle).
		append(getSize().height).
		append(append).toString());
        colors = getBlendedColors(getSize().height, m_parent.getChosenColors());
      }
      else if(m_parent.m_alternatingColorsButton.isSelected()){
        // Alternating preview bands are segmentLength pixels high, so the level count is height/3.
        int len = getSize().height/segmentLength;
        m_parent.m_previewTitledBorder.setTitle(new StringBuffer().append(m_parent.m_previewTitle).
		append(len).
		append(append).toString());
        colors = getAlternatingColors(len, m_parent.getChosenColors());
      }

      //complete hack. The repaint goes to the paint method
      //before the updation of all the structures are done.
      //It repaints twice to allow this. 
      //Then if the number of levels is increased, the repaint is
      //not fired and the ievels are not displayed but with the next
      //animation, all is updated. If the number of levels is reduced,
      //the repaint is fired and the excess of levels is displayed
      //ince, after that, all is updated. Then I chose to repaint the
      //parent widget and this way I update all every single panel at
      //my convenience.
      if(!m_isRepainted){
	// Every second paint triggers a repaint of the whole root pane, so that the title border and
	// other panels catch up with the state. The flag stops this from looping forever.
	getRootPane().repaint();
	m_isRepainted = true;
      }
      else
        m_isRepainted = false; 

      if(colors == null){
        super.paintComponent(g);
        return;
      }

      if(m_parent.m_directColorsButton.isSelected()){
        super.paintComponent(g);//to clear prev area but not now prev width
        for(int i=0; i<colors.length; i++){
          g.setColor(colors[colors.length-1-i]);
          // Each exact color fills a band of 9 pixels (segmentLength squared) starting at i*9.
          g.fillRect(0, i*segmentLength*segmentLength, //offset
			getSize().width, (i+1)*segmentLength*segmentLength);//end
        }
        //Don't erase only the exact size, or cut changing in number
        //from large to small before preview updates; before next paint.
        g.setColor(getBackground());
        //The list size is <= height so it should work.
        g.fillRect(0, m_parent.m_listModel.getSize()*segmentLength*segmentLength,
	         getSize().width, getSize().height);
      }
      else if(m_parent.m_blendedColorsButton.isSelected()){
        // The blended map has exactly height entries, one per pixel row. Row i is drawn mirrored
        // at colors.length-i-1.
        for(int i=0; i<getSize().height; i++){
          g.setColor(colors[i]);
	  //move it only if really necessary... and reflect it!
          g.drawLine(0, colors.length-i-1, getSize().width, colors.length-i-1);
        }
      }
      else if(m_parent.m_alternatingColorsButton.isSelected()){
        int len = getSize().height/segmentLength;
        for(int i=0; i<len; i++){
          g.setColor(colors[colors.length-1-i]);
          g.fillRect(0, i*segmentLength, getSize().width,
		segmentLength*(i+1));
        }
      }
    }
  } 
  //----------------------------------------------------------

  public static void main(String[] args){
    JFrame frame = new JFrame();
    frame.addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
        System.exit(0);
      }
    });
    frame.getContentPane().add(new ColorMapChooser());
    frame.setSize(300, 300);
    frame.pack();
    frame.setVisible(true);
  }
}
