package org.galvomex.io;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Reader;
import java.util.Stack;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
* A text area that is used for reading input-strings. It implements a
* Reader and returns user-provided strings for read, obtaining them
* from a text area.<br><br>
*
* This class implements the <i>java.io.Reader</i> interface. Thus it can
* be used with e.g. the java.io.StreamTokenizer class.
*
* @see java.io.StreamTokenizer
*/

public class BoxReader extends java.io.Reader {

  /**
   * The dialog that hosts m_panel; it is only shown by showDialog().
   */
  protected JDialog m_readerDialog = new JDialog();
  /** The user interface part of this object, namely a textarea */
  protected JPanel m_panel = null;

  /** The string buffer for characters */
  protected StringBuffer m_buffer = new StringBuffer();

  /** The text area that  obtains user-supplied text for read */
  protected JTextArea m_box;

  /** An object to synchronise consumer and producer threads */
  protected Object m_readLock = new Object();

  /** True if a user string is available */
  protected boolean m_readyForRead = false;

  /** This is a special character (a command terminator) that is expected to be entered at the end of every command being read */
  protected char m_EOL = ';';

  /** A buffer for our typing commands */
  protected Vector m_commandBuffer = new Vector();

  /** How many command entries are kept */
  protected int m_commandBufferSize = 100;

  /** Current command buffer pinter */
  protected int m_currentCommandIndex = -1;

  /** The currently executed command */
  protected StringBuffer m_commandString = new StringBuffer();

  /** True while the matching opening bracket is being highlighted */
  boolean m_showingCorespBracket = false;

  /** A stack for resolving bracketings */
  private Stack m_bracketStack = new Stack();

  /** A token for resolving bracketings */
  private Object m_stackToken = new Object();

  /**
   * Not used: nothing reads or writes it.
   */
  private String m_bracketingString;

  /**
   * Shared with the timer thread in showCorespBracket, which restores the caret to this position
   * after the highlight.
   */
  int m_originalCaretPosition;

  /** Constructs a new BoxReader with a textarea */
  public BoxReader(){
    m_readerDialog.setTitle("Input");
    m_box = new JTextArea();
    m_box.setDragEnabled(true);
    m_box.getDocument().addDocumentListener( new MyDocumentListener() );

    // While a bracket highlight is shown, typed keys are consumed so they cannot replace the
    // selected bracket.
    m_box.addKeyListener(new KeyAdapter() { 
      public void keyTyped(KeyEvent evt) {
        if(m_showingCorespBracket) evt.consume();
        if(evt.getKeyChar()==')'){
          // Deferred so the typed ')' is already in the document and the caret sits just after it
          // when the scan runs.
          SwingUtilities.invokeLater(new Runnable() { 
            public void run() {
              BoxReader.this.showCorespBracket();
            }
          });
        }
      }
    });

    m_panel = new JPanel();
    m_panel.setLayout( new BorderLayout() );
    JScrollPane scroller = new JScrollPane( m_box );
    m_panel.add( scroller, BorderLayout.CENTER );
    m_readerDialog.getContentPane().add( m_panel, BorderLayout.CENTER );
    addBindings();
  }

  public JPanel getPanel(){
    return m_panel;
  }

  /**
   * Briefly selects the '(' matching the ')' just before the caret. Scanning back from caret-1,
   * the first character seen is that ')', so the stack is never empty on entry. Example: in
   * "(a(b))" with the caret at 6, the scan stops at index 0. The stack is always empty again when
   * this method returns.
   */
  final void showCorespBracket(){
    String s = m_box.getText();
    m_originalCaretPosition = m_box.getCaretPosition();
    int i;
    // go back to find the opening bracket
    for( i = m_originalCaretPosition - 1; i >= 0 ; --i ){
      if( s.charAt(i) == ')' ){
        m_bracketStack.push( m_stackToken );
      }
      if( s.charAt(i) == '(' && ! m_bracketStack.empty() ){
        m_bracketStack.pop();
      }
      // The stack empties exactly when the ')' that was typed has found its partner, so i then
      // indexes that '('.
      if( m_bracketStack.empty() ){
        break;
      }
    }
    if( m_bracketStack.empty() ){
      m_showingCorespBracket = true;
      // Selects one character, the matching '('.
      m_box.setCaretPosition( i );
      m_box.moveCaretPosition( i + 1);
      // The caret is restored 50 ms later on the event thread, and m_showingCorespBracket is
      // cleared only after that.
      new Thread() { public void run(){ 
        try{
          Thread.sleep(50); 
        }catch(Exception e){}
        SwingUtilities.invokeLater(new Runnable() { public void run() {
          // a key pressed meanwhile (backspace) may have shortened the text
          m_box.setCaretPosition( Math.min( m_originalCaretPosition, m_box.getDocument().getLength() ) );
          m_showingCorespBracket = false;
        }});
      }}.start();
    }
    else{
      // No partner was found, so leftover tokens are dropped and the typed ')' itself is selected
      // instead.
      m_bracketStack.removeAllElements();
      m_box.setCaretPosition( m_originalCaretPosition );
      m_box.moveCaretPosition( m_originalCaretPosition - 1 );
    }
  }

  /** A blocking method that waits until the user enters a terminated command
  * and then copies characters from the reader's buffer into the given array.
  * Every command terminated by m_EOL is added to the command history.
  * 
  * @param cbuf A character array to read info to
  * @param off The offset
  * @param len The number of characters that can be read
  * @return The number of characters copied
  */
  public int read(char[] cbuf, int off, int len) throws java.io.IOException {
    // Blocks while no terminated command is pending. The document listener appends one to
    // m_buffer before it notifies; the check is made under the lock so no notify is missed.
    // wait for a call from a user thread
    try{
      synchronized( m_readLock ){
        while( m_buffer.length() == 0 ){
          m_readLock.wait();
        }
      }
    }catch( InterruptedException ie ){
      Thread.currentThread().interrupt();
      throw new java.io.InterruptedIOException();
    }
    int i;
    // Copies at most len characters and stops early once m_buffer is exhausted, then clears the
    // ready flag; the next call blocks while m_buffer is empty.
    for( i = 0; i < len; ++i ){
      // buffer exhausted
      if( i == m_buffer.length() ){
        m_readyForRead = false;
        break;
      }
      // add to current command
      char c = m_buffer.charAt(i);
      cbuf[off+i] = c;
      m_commandString.append(c);
      // Each command terminator closes one history entry, so a buffer holding several commands
      // yields several entries.
      if( c == m_EOL ){
        // add to command-list
        addToCommandBuffer();
      }
    }
    // Only the characters handed out are removed, so a partly read buffer keeps its tail for the
    // next call.
    m_buffer.delete(0, i);
    return i;
  }

  /** Closes this reader; does nothing */
  public void close(){}

  /**
   * Assumes m_commandString is non-empty, which holds because it is only called right after a
   * terminator is appended. Up to two leading line-break characters are stripped. These are left
   * over from the previous command's "\n" or "\r\n".
   */
  protected void addToCommandBuffer(){
    int charsToDelete = 0;
    char c1 = m_commandString.charAt(0);
    if( c1 == '\n' || c1 == '\r' ) charsToDelete++;
    if( m_commandString.length() > 1 ){
      char c2 = m_commandString.charAt(1);
      if( c2 == '\n' || c2 == '\r' ) charsToDelete++;
    }
    m_commandString.delete(0, charsToDelete);
    m_commandBuffer.add( m_commandString.toString() );
    // The history keeps at most m_commandBufferSize (100) entries, dropping the oldest first.
    if( m_commandBuffer.size() > m_commandBufferSize ){
      m_commandBuffer.remove(0);
    }
    // Browsing restarts from the newest entry after every command.
    m_currentCommandIndex = m_commandBuffer.size() - 1;
    m_commandString.delete(0, m_commandString.length());
  }

  /** Obtain the text area that supplies user input */
  public JTextArea getBox(){
    return m_box;
  }
 
  /** Place feed text into the user-strings area. This gets out the
  * suspended thread blocked in waiting for strings
  * to this BoxReader object.
  *
  * @param text A piece of text to feed some command-interpreter's reader.
  */
  public void consumeText( String text ){
    m_box.requestFocus();
    // setText fires the document listener too. If the text ends with a terminator and a line
    // break, it is also appended to m_buffer there.
    m_box.setText( text );
    m_readyForRead = true;
    synchronized( m_readLock ){
      m_readLock.notify();
    }
  }

  /** Place this object into a dialog window */
  public void showDialog(){
    m_readerDialog.setSize(400,400);
    m_readerDialog.setVisible(true);
  }

  /** Adds additional key bindings. Does it EVERY time a BoxReader is created */
  protected void addBindings(){
    InputMap i_map = m_box.getInputMap();
    ActionMap a_map = m_box.getActionMap();
    // clipboard paste
    i_map.put( KeyStroke.getKeyStroke( KeyEvent.VK_INSERT, Event.SHIFT_MASK ), "_paste" );
    a_map.put( "_paste", new AbstractAction(){ public void actionPerformed( ActionEvent evt ){
      m_box.paste();
    } } );
    // clipboard copy
    i_map.put( KeyStroke.getKeyStroke( KeyEvent.VK_INSERT, Event.CTRL_MASK ), "copy-to-clipboard" );
    // Historybuffer up
    i_map.put( KeyStroke.getKeyStroke( KeyEvent.VK_UP, Event.ALT_MASK ), "bufferUp" );
    // Shows the entry at the index, then moves back one. At -1 it stops at the oldest entry.
    a_map.put( "bufferUp", new AbstractAction() { public void actionPerformed( ActionEvent evt ){
      if( m_currentCommandIndex < 0 ) return;
      m_box.setText( (String) m_commandBuffer.elementAt( m_currentCommandIndex-- ) );
    } });
    // Historybuffer down
    i_map.put( KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, Event.ALT_MASK ), "bufferDown" );
    a_map.put( "bufferDown", new AbstractAction() { public void actionPerformed( ActionEvent evt ){
      // The box is cleared first, so moving past the newest entry leaves it empty.
      m_box.setText("");
      if( m_currentCommandIndex < m_commandBuffer.size() - 1 )
        m_box.setText( (String) m_commandBuffer.elementAt( ++m_currentCommandIndex ) );
    } });
  }

  /**
   * Detects a finished command. The whole text must end in m_EOL followed by "\n" or "\r\n".
   * Example: "x;\n" has size 3, with ';' at 1 (size-2) and '\n' at 2 (size-1).
   */
  protected class MyDocumentListener implements DocumentListener {
    public void insertUpdate( DocumentEvent evt ){
      int offset = evt.getOffset();
      int length = evt.getLength();
      String s = m_box.getText();
      int size = s.length();
      int cmdTerminIndex = s.lastIndexOf( m_EOL );
      int linefeedIndex = s.lastIndexOf( '\n' );
      int crIndex = s.lastIndexOf( '\r' );
      if( linefeedIndex == size - 1 && 
         ( cmdTerminIndex == size - 2 || cmdTerminIndex == size - 3 && crIndex == size - 2 ) ){
        // command is terminated
        m_buffer.append( s );
        // Selecting all makes the next typing replace the command already handed to the reader.
        SwingUtilities.invokeLater( new Runnable() { public void run(){ m_box.selectAll(); } });
        m_readyForRead = true;
        synchronized( m_readLock ){
          m_readLock.notify();
        }
      }
    }
    public void removeUpdate( DocumentEvent evt ){}
    public void changedUpdate( DocumentEvent evt ){}
  }


}
