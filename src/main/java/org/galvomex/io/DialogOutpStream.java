package org.galvomex.io;

import java.awt.BorderLayout;
import java.io.OutputStream;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
* An output stream whose text is shown in a text area: the output counterpart
* of BoxReader. The text area sits in a panel that can be placed in another
* window (getPanel), or in a dialog of its own.
*/

public class DialogOutpStream extends OutputStream {

  /** The dialog that hosts m_panel; it is shown only when asked for */
  protected JDialog m_outputDialog = new JDialog();
  /** The user interface part of this object, namely a textarea */
  protected JPanel m_panel = null;

  /** The text area that shows what is written */
  protected JTextArea m_box = new JTextArea();

  /** True if the end of the text is kept in sight as text is added */
  protected boolean m_scrollToEnd;

  /**
   * @param title The title of the dialog
   * @param scrollToEnd True to keep the newest text in sight
   * @param showDialog True to show the dialog at once
   */
  public DialogOutpStream( String title, boolean scrollToEnd, boolean showDialog ){
    m_outputDialog.setTitle( title );
    m_scrollToEnd = scrollToEnd;
    m_box.setEditable( false );
    m_panel = new JPanel();
    m_panel.setLayout( new BorderLayout() );
    m_panel.add( new JScrollPane( m_box ), BorderLayout.CENTER );
    // The panel is added to the dialog even when the dialog is not shown. A Swing component has
    // one parent only, so adding getPanel() to another window takes it out of this dialog.
    m_outputDialog.getContentPane().add( m_panel, BorderLayout.CENTER );
    if( showDialog ){
      m_outputDialog.setSize( 400, 400 );
      m_outputDialog.setVisible( true );
    }
  }

  public JPanel getPanel(){
    return m_panel;
  }

  public void write( int b ){
    // A single byte is decoded on its own. A character of several bytes that is written one byte
    // at a time comes out garbled.
    write( new byte[]{ (byte) b }, 0, 1 );
  }

  /** Adds the bytes, read in the default encoding as the print streams write them, to the text */
  public void write( byte[] b, int off, int len ){
    // The bytes are decoded now, on the caller's thread, because the caller may reuse b once write
    // returns and the Runnable runs later.
    final String text = new String( b, off, len );
    // Writers run on any thread; the text area is changed on the event thread, in order.
    SwingUtilities.invokeLater( new Runnable() { public void run(){
      m_box.append( text );
      // Moving the caret to the end makes the scroll pane follow the newest text.
      if( m_scrollToEnd ) m_box.setCaretPosition( m_box.getDocument().getLength() );
    }});
  }
}
