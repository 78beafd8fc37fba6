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
  JScrollPane jScrollPane1 = new JScrollPane();
  /** The area on which the text is displayed */
  JTextArea jEditorPane1 = new JTextArea();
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
    jEditorPane1.setText(script);
  }


  public String getScript() {
    return jEditorPane1.getText();
  }


  private void jbInit() throws Exception {
    this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    jEditorPane1.setDebugGraphicsOptions(0);
    jEditorPane1.setOpaque(false);
    jEditorPane1.setWrapStyleWord(true);
    quitButton.setText(Translator.getString("Quit"));
    quitButton.addActionListener(new
                                 ScriptEditor_quitButton_actionAdapter(this));
    okButton.setText(Translator.getString("OK"));
    okButton.addActionListener(new
                               ScriptEditor_okButton_actionAdapter(this));
    buttonsPanel.add(okButton, null);
    buttonsPanel.add(quitButton, null);
    jEditorPane1.setSize( (int) (EmSimInit.getGraphpad().getSize().getWidth() /
                                 1.5),
                         (int) (EmSimInit.getGraphpad().getSize().getHeight() /
                                1.5));
    jEditorPane1.setAutoscrolls(true);
    jEditorPane1.setLineWrap(true);
    panel.add(jEditorPane1);
    jScrollPane1.getViewport().add(panel);
    // the script scrolls in the size given to the text area and the buttons stay under it, as
    // the scripts (plot settings included) run longer than the screen is high
    jScrollPane1.setPreferredSize(jEditorPane1.getSize());
    this.getContentPane().add(jScrollPane1);
    this.getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

  }


  /**
   * invoked if any action performed on okButton
   * @param e
   */
  void okButton_actionPerformed(ActionEvent e) {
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
    return quitAsked;
  }

}
