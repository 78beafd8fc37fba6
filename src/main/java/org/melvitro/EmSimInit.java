package org.melvitro;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.jgraph.GPGraphpad;
import org.jgraph.JGraphpad;
import org.jgraph.graph.GraphConstants;
import org.jgraph.pad.actions.FileNew;
import org.jgraph.pad.actions.FileOpenURL;
import org.jgraph.pad.resources.ImageLoader;
import org.jgraph.pad.resources.Translator;
import org.jgraph.utils.Utilities;
import org.melvitro.models.ModellingConfiguration;
import org.melvitro.pad.actions.EmSimFileOpen;

/**
 *
 * Launcher of the Emergy Simulator graphpad, changing the resource bundle,
 * the icons, and initialising the models at launch.
 */
public class EmSimInit extends JGraphpad
{
    /**
     * The graphpad instance, set in application mode and in applet mode
     */
    private static EmSimGraphpad graphpad;

    /**
     * provide access to the graphpad instance
     * @return
     */
    public static EmSimGraphpad getGraphpad()
    {
        return graphpad;
    }

    public static final String VERSION = "EmSim v_1.3.1";



    /**
     * launches the application: if there are no arguments, asks the user what to open;
     * if there are parameters, launches the Framework and opens the
     * corresponding remote document
     * @param args
     */
    public static void main(String[] args)
    {
        // initialise the global parameter DEFAULTFONT
        GraphConstants.DEFAULTFONT =  UIManager.getDefaults().getFont("Label.font");

        // update resources bundle
        updateEmSimResources();
        // Creates and show the splash picture
        displaySplashPicture();
        // ***********
        // Get the parameters
        String host = null;
        String port = "80";
        String document = null;
        String user = null;
        String file = null;
        String model = null;
        String protocol = "http";
        try
        {
            // With arguments present, no startup dialog is shown, even when no "-d" document is
            // given.
            if (args != null && args.length > 0)
            {
                for (int i = 0; i < args.length; i++)
                {
                    // A flag is taken only when a value follows it, and a repeated flag keeps its
                    // last value. "-h" is tested apart from the chain below, so its value is still
                    // read if it equals another flag.
                    if (args[i].equalsIgnoreCase("-h") && (args.length > i + 1))
                        host = args[i+1];

                    if (args[i].equalsIgnoreCase("-t") && (args.length > i + 1))
                    {
                        protocol = args[i+1];
                    }
                    else if (args[i].equalsIgnoreCase("-p") && (args.length > i + 1))
                    {
                        port = args[i+1];
                    }
                    else if (args[i].equalsIgnoreCase("-d") && (args.length > i + 1))
                    {
                        document = args[i+1];
                    }
                    else if (args[i].equalsIgnoreCase("-u") && (args.length > i + 1))
                    {
                        user = args[i + 1];
                    }
                    else if (args[i].equalsIgnoreCase("-f") && (args.length > i + 1))
                    {
                        file = args[i + 1];
                    }
                    else if (args[i].equalsIgnoreCase("-m") && (args.length > i + 1))
                    {
                        model = args[i + 1];
                    }
                }

                graphpad = new EmSimGraphpad(protocol, host, port, document, user, file, model);
                // The splash window is static and must have been shown by displaySplashPicture
                // before this dispose.
                splash.dispose();

                // load the remote document
                if (document != null && !document.equals(""))
                {
                    URL url = new URL(protocol, host, Integer.parseInt(port), document);
                    graphpad.addDocument(url);
                }
            }
            else
            {
                graphpad = new EmSimGraphpad();
                splash.dispose();
                // ask whether to open an URL, open a local file or start a new drawing
                openFile(false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.err.println(e.getMessage());
        }
    }

    /**
     * applet instanciation : clone this window in a particular graphpad instance
     */
    public void init()
    {
        setLayout(new BorderLayout());
        this.setBackground(Color.white);
        JButton button = new JButton("Start EmSim");
        button.setIcon(GPGraphpad.applicationIcon);
        this.add(button, BorderLayout.CENTER);
        button.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    launchFromApplet();
                }
            });
       button.setPreferredSize(getSize());
       button.revalidate();
       // Launches once at applet start. Each later button click runs it again, pushing the
       // resources again and replacing the static graphpad with a new instance.
       launchFromApplet();
    }

    public void launchFromApplet()
    {

        // update resources bundle
        updateEmSimResources();
        // Creates and show the splash picture
        displaySplashPicture();
        // create the application framework
        graphpad = new EmSimGraphpad(this);
        splash.dispose();
        // ask whether to open an URL, open a local file or start a new drawing
        openFile(false);
        
        // load the document given as the drawpath parameter
        String drawpath = getParameter("drawpath");
        if (drawpath != null && !drawpath.equals(""))
        {
            URL url = null;
            try
            {
                // A code base without an explicit port yields -1 from getPort, which makes the URL
                // use the default HTTP port.
                url = new URL("http",
                              getCodeBase().getHost(),
                              getCodeBase().getPort(),
                              drawpath);
                graphpad.addDocument(url);

            }
            catch (MalformedURLException e)
            {
                JOptionPane.showMessageDialog(
                    graphpad,
                    e.getLocalizedMessage(),
                    Translator.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);

            }
        }
    }

    /**
     * Update the resource bundle to use the Emsim' ones.
     */
    public static void updateEmSimResources()
    {
        // update resources bundle
        // changer les icones    
        ImageLoader.pushSearchPath("/org/melvitro/pad/resources");
        // Pushed rather than replaced, so EmSim icons and strings are searched before the
        // JGraphpad defaults.
        Translator.pushBundle("org.melvitro.pad.resources.EmSim");

        //set the selection stroke to obtain a larger highlight area(selection painter)
        float[] dash =
            {
            5.0f, 5.0f
        };
        // Width 5 with a 5-on/5-off dash from phase 0 and miter limit 10 gives the wider dashed
        // highlight around selected cells.
        GraphConstants.SELECTION_STROKE =
            new BasicStroke(
                5.0f,
                BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER,
                10.0f,
                dash,
                0.0f);
        
    // initialise the notion of models
        ModellingConfiguration.defaultInit();

    }

    /**
     * method to open the data file
     */
    public static void openFile(boolean blank)
    {
        // if there is no parameter set, ask to the user for link the Graphpad to
        Object[] options;
        options = new String[3];
        options[0] = Translator.getString("EmSimInit.openURL");
        options[1] = Translator.getString("EmSimInit.open");
        options[2] = Translator.getString("EmSimInit.new");

        int ans =
            JOptionPane.showOptionDialog(
                graphpad,
                Translator.getString("EmSimInit.question"),
                Translator.getString("EmSimInit.welcome"),
                JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);

        // open option
        switch (ans)
        {
            // The three options map to the dialog's return indexes 0, 1 and 2; closing the dialog
            // returns CLOSED_OPTION (-1), which matches no case and opens nothing.
            case JOptionPane.YES_OPTION: // Open an URL
                (new FileOpenURL(graphpad)).actionPerformed(null);
                break;
            case JOptionPane.NO_OPTION: // Open a file
                (new EmSimFileOpen(graphpad)).actionPerformed(null);
                break;
            case 2: // Start with a new drawing
                (new FileNew(graphpad)).actionPerformed(null);
                break;
        }
    }
    static JWindow splash = new JWindow();

    /**
     * show the splash picture
     */
    private static void displaySplashPicture()
    {
        // create the screen
        ImageIcon bg = ImageLoader.getImageIcon("simulator.gif");
        final JLabel label = new JLabel("Initializing....", SwingConstants.CENTER);
        label.setForeground(Color.black);
        try
        {
            JLabel picture =
                new JLabel(bg)
                {
                    public void paint(Graphics g)
                    {
                        // Text is drawn after the image so it lies on top; coordinates are fixed
                        // pixels within the picture.
                        super.paint(g);
                        Graphics2D g2d = (Graphics2D) g;
                        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                        g2d.setColor(Color.BLACK);
                        Composite comp = g2d.getComposite();
                        g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 0.5f ) );
                        g2d.setComposite(comp);
                        g2d.setFont(
                            new Font(
                                "Arial",
                                Font.BOLD,
                                18));
                        g2d.drawString(
                            "http://simulator-home.example",
                            60,
                            170);

                        // version

                        g2d.drawString(VERSION, 90, 190);
                    }
                };
            splash.getContentPane().add(picture, BorderLayout.CENTER);
            picture.setLayout(new BorderLayout());
            picture.add(label, BorderLayout.SOUTH);
            picture.setBorder(BorderFactory.createRaisedBevelBorder());
            label.setVerticalAlignment(SwingConstants.CENTER);
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
            // The picture has not been laid out yet at this point, so only the height of 24 is
            // fixed here.
            label.setPreferredSize(new Dimension(picture.getWidth(), 24));
            label.setForeground(Color.WHITE);
            // show the splash picture
            splash.pack();
            Utilities.center(splash);
            splash.setVisible(true);

            label.setForeground(Color.BLACK);
            label.setText(Translator.getString("EmSimInit.loading"));
        }
        catch (Exception e)
        {
            // Any failure while building the splash is shown in the label and logged; startup
            // still continues.
            label.setText(e.getMessage());
            e.printStackTrace();
            System.err.println(e.getMessage());
        }
    }
}
