package org.melvitro.pad;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.jgraph.pad.GPAboutDialog;
import org.jgraph.pad.resources.Translator;
import org.jgraph.utils.HTMLPane;

public class EmSimAboutDialog extends GPAboutDialog{

      public EmSimAboutDialog(Frame frame, String title, ImageIcon image){
        super(frame, title, image);
        // The fixed 450x320 size and setResizable(false) keep the absolute bounds set below inside
        // the window; the about text pane runs from x 40 to 440.
        this.setSize(new Dimension(450, 320));
        JTabbedPane tabbedPane = new JTabbedPane();
        JPanel mainPanel = new JPanel();
        JPanel historyPanel = new JPanel();

        tabbedPane.addTab(Translator.getString("About"), mainPanel);
        tabbedPane.addTab(Translator.getString("Credits"), historyPanel);
        
        getContentPane().add(tabbedPane);
        setLocationRelativeTo(frame);
        setResizable(false);
        
        
        JLabel name = new JLabel("EmSim");
        name.setFont(name.getFont().deriveFont(Font.PLAIN,12f));
        JLabel author = new JLabel("by Alex Sample");
        author.setFont(author.getFont().deriveFont(Font.PLAIN,12f));
        // The upper year is read from the system calendar each time the dialog is built, so this
        // line changes with the year without any edit.
        JLabel copy = new JLabel("(C) 2003-"+Calendar.getInstance().get(Calendar.YEAR));
        copy.setFont(copy.getFont().deriveFont(Font.PLAIN,12f));
        JLabel sys = new JLabel("Java:"+System.getProperty("java.version")+
            " OS: "+System.getProperty("os.name"));
        sys.setFont(sys.getFont().deriveFont(Font.PLAIN,12f));
        copy.setBounds(40,200,360,25);
        name.setBounds(40,5,360,30);
        author.setBounds(40,33,360,25);
        String aboutText = Translator.getString("EmSimAboutText");
          
        HTMLPane aboutPane = new HTMLPane();
        aboutPane.setOpaque(false);
        aboutPane.setText(aboutText);
        aboutPane.setBounds(40,65,400,140);
        aboutPane.setFont(copy.getFont());
        aboutPane.setEditable(false);

        mainPanel.setLayout(null);
        mainPanel.add(name);
        mainPanel.add(author);
        mainPanel.add(aboutPane);
        mainPanel.add(copy);
        
        JTextArea history = new JTextArea();

        // The text area sits in the centre of a BorderLayout inside a scroll pane, so it fills the
        // tab and scrolls when the credits are longer than the tab.
        historyPanel.setLayout(new BorderLayout());
        historyPanel.add(new JScrollPane(history), BorderLayout.CENTER);

        history.setOpaque(false);
        history.setText("Special thanks to:"+"\n"
        +"\n"
        +"Jordan Example that tutored the work placement,"+"\n"
        +"\n"
        +"The JGraph team that provided the required open source"+"\n"
        +"for graph handling under java; see www.jgraph.com,"+"\n"
        +"\n"
        +"Sam Placeholder the GalvoMex developer who provided a quality"+"\n"
        +"code and updated it especially for EmSim, see www.galvomex.org,"+"\n"
        +"\n"
        +"Casey Tester who tested and entered the examples from"+"\n"
        +"the Computer Minimodels Odum's book."+"\n"
        +"\n"
        +"Finally, don't forget, open source ecology software will"+"\n"
        +"only take of if phD students and other people get involved,"+"\n"
        +"so whether you are student, professor or any kind of programmer"+"\n"
        +"don't hesitate to imply yourself to make EmSim better!"+"\n"
        +"Contact the LEIA from Unicamp or even me at author@mail.example") ;
        // setText leaves the caret at the end of the text. Moving it to 0 makes the scroll pane
        // open at the top of the credits.
        history.setCaretPosition(0);
        history.setEditable(false);

      }
    }
