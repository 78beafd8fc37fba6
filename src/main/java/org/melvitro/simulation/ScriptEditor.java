package org.melvitro.simulation;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jgraph.pad.resources.Translator;
import org.melvitro.EmSimInit;

/**
 * The <code>ScriptEditor</code> class is an editor displayed in a graph edition pane for writing in.
 */
public class ScriptEditor
    extends JDialog {

  /** the base panel of the Dialog */
  JPanel panel = new JPanel();
  /** panel enabling the JTextArea to be scroll if overflow occurs*/
  JScrollPane scrollPane = new JScrollPane();
  /** The area on which the text is displayed */
  JTextArea scriptArea = new JTextArea();
  /** panel containing the 2 possible buttons */
  JPanel buttonsPanel = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  /** button to quit the dialog */
  JButton quitButton = new JButton();
  /** button to validates the written script */
  JButton okButton = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /** indicates if the user asked quit the dialog */
  private boolean quitAsked = false;


  public ScriptEditor(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // A failing layout step is only printed, and the dialog is still returned, possibly half
    // built.
    try {
      jbInit();

    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }


  public ScriptEditor() {
    this(null, "", false);
  }


  public void setScript(String script) {
    scriptArea.setText(script);
  }


  public String getScript() {
    return scriptArea.getText();
  }


  private void jbInit() throws Exception {
    // Closing the window only hides it and leaves quitAsked false, so a closed editor reads as
    // confirmed, not quit.
    this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    scriptArea.setDebugGraphicsOptions(0);
    scriptArea.setOpaque(false);
    scriptArea.setWrapStyleWord(true);
    quitButton.setText(Translator.getString("Quit"));
    quitButton.addActionListener(new
                                 ScriptEditor_quitButton_actionAdapter(this));
    okButton.setText(Translator.getString("OK"));
    okButton.addActionListener(new
                               ScriptEditor_okButton_actionAdapter(this));
    buttonsPanel.add(okButton, null);
    buttonsPanel.add(quitButton, null);
    // The area takes two thirds of the main graphpad window in each direction, e.g. 1200 x 900
    // gives 800 x 600. The graphpad must exist before this dialog is built.
    scriptArea.setSize( (int) (EmSimInit.getGraphpad().getSize().getWidth() /
                                 1.5),
                         (int) (EmSimInit.getGraphpad().getSize().getHeight() /
                                1.5));
    scriptArea.setAutoscrolls(true);
    scriptArea.setLineWrap(true);
    panel.add(scriptArea);
    scrollPane.getViewport().add(panel);
    // the script scrolls in the size given to the text area and the buttons stay under it, as
    // the scripts (plot settings included) run longer than the screen is high
    scrollPane.setPreferredSize(scriptArea.getSize());
    this.getContentPane().add(scrollPane);
    this.getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

  }


  /**
   * invoked if any action performed on okButton
   * @param e
   */
  void okButton_actionPerformed(ActionEvent e) {
    // OK closes without setting quitAsked; the caller reads the text with getScript afterwards.
    this.dispose();
  }


  /**
   * invoked if any action performed on quitButton
   * @param e
   */
  void quitButton_actionPerformed(ActionEvent e) {
    this.dispose();
    quitAsked = true;
  }


  /**
   * @return The value of the quitAsked property.
   *         returns true if quit option performed by the user; false else.
   */
  public boolean isQuitAsked() {
    // Nothing resets the flag, so after one quit this editor keeps reporting quit.
    return quitAsked;
  }

}
