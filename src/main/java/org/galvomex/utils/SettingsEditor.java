package org.galvomex.utils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An editor of the general settings that the program reads: the debug mode and the folder where
 * files are opened and saved, whose "settings" folder holds the plug-in settings. OK applies the
 * values, Cancel leaves them; both close the window and nothing else.
 */
public class SettingsEditor extends JFrame {

  /**
   * The fields are filled when the editor is made; settings changed later elsewhere are not shown.
   */
  JCheckBox m_debugMode = new JCheckBox( "Debug mode", GeneralSettings.inDebugMode() );
  JTextField m_galvomexPath = new JTextField( GeneralSettings.getGalvomexPath(), 30 );

  public SettingsEditor() {
    super( "Settings" );
    JPanel fields = new JPanel( new GridLayout( 0, 1 ) );
    fields.add( m_debugMode );
    fields.add( new JLabel( "Folder of files and settings:" ) );
    fields.add( m_galvomexPath );

    JPanel buttons = new JPanel();
    JButton button = new JButton( "OK" );
    button.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        GeneralSettings.setDebugMode( m_debugMode.isSelected() );
        // The text is trimmed and applied without a check that the folder exists. ModelFactory and
        // getSettingsPath use it on their next call.
        GeneralSettings.setGalvomexPath( m_galvomexPath.getText().trim() );
        dispose();
      }
    } );
    buttons.add( button );
    button = new JButton( "Cancel" );
    button.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        dispose();
      }
    } );
    buttons.add( button );

    getContentPane().add( fields, BorderLayout.CENTER );
    getContentPane().add( buttons, BorderLayout.SOUTH );
    // Closing the window applies nothing, as Cancel does.
    setDefaultCloseOperation( DISPOSE_ON_CLOSE );
    pack();
  }

  /** Opens the editor; closing it leaves the program running. */
  public static void main( String[] args ) {
    new SettingsEditor().setVisible( true );
  }
}
