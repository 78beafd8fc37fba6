package org.melvitro;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URL;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.ToolTipManager;

import org.jgraph.GPGraphpad;
import org.jgraph.JGraphpad;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.GraphUndoManager;
import org.jgraph.pad.DefaultGraphModelFileFormatXML;
import org.jgraph.pad.GPGraph;
import org.jgraph.pad.GPInternalFrame;
import org.jgraph.pad.GPMarqueeHandler;
import org.jgraph.pad.actions.SelectAllClear;
import org.jgraph.pad.resources.Translator;
import org.melvitro.pad.EmSimDocument;
import org.melvitro.pad.EmSimGraph;
import org.melvitro.pad.EmSimGraphModelFileFormatXML;
import org.melvitro.pad.EmSimMarqueeHandler;
import org.melvitro.pad.actions.ConnectToSink;
import org.melvitro.pad.actions.EmSimAbout;
import org.melvitro.pad.actions.EmSimFileOpen;
import org.melvitro.pad.actions.EmSimFileSave;
import org.melvitro.pad.actions.EmSimFileSaveAs;
import org.melvitro.pad.actions.ModelChooser;
import org.melvitro.pad.actions.ModelEditor;
import org.melvitro.pad.actions.RotateSelection;
import org.melvitro.pad.actions.SetUpSimulation;
import org.melvitro.pad.actions.ShowDiagramInfo;
import org.melvitro.pad.actions.StartSimulation;
import org.melvitro.pad.actions.SwitchViewMode;
import org.melvitro.pad.actions.toolboxes.AbstractSmartToolBox;
import org.melvitro.pad.actions.toolboxes.ToolBoxAmplifier;
import org.melvitro.pad.actions.toolboxes.ToolBoxConnector;
import org.melvitro.pad.actions.toolboxes.ToolBoxConsumer;
import org.melvitro.pad.actions.toolboxes.ToolBoxFlipflop;
import org.melvitro.pad.actions.toolboxes.ToolBoxInteraction;
import org.melvitro.pad.actions.toolboxes.ToolBoxProducer;
import org.melvitro.pad.actions.toolboxes.ToolBoxRegulation;
import org.melvitro.pad.actions.toolboxes.ToolBoxSource;
import org.melvitro.pad.actions.toolboxes.ToolBoxSplitJunction;
import org.melvitro.pad.actions.toolboxes.ToolBoxStorage;
import org.melvitro.pad.actions.toolboxes.ToolBoxSystem;
import org.melvitro.pad.actions.toolboxes.ToolBoxTransaction;

public class EmSimGraphpad extends GPGraphpad
{

    /**
     * Relative path, resolved against the process working directory.
     */
    public static File buffer = new File("buffer.text");
    /**
     * The marquee handler of the graphpad
     */
    private EmSimMarqueeHandler emSimMarqueeHandler;

    /**
     * Create an empty instance of GPGraphpad
     */
    public EmSimGraphpad()
    {
        super();
    }

    /**
     * Create a clone graphpad to support applet mode
     * @param graphpad to clone
     */
    public EmSimGraphpad(JGraphpad graphpad)
    {
        super(graphpad);
    }

    /**
     * Create the graphpad object for the application mode
     * with the given connection parameters
     * @param protocol
     * @param host
     * @param port
     * @param document
     * @param user
     * @param file
     * @param model
     */
    public EmSimGraphpad(String protocol, String host, String port, String document, String user, String file, String model)
    {
        super(null, protocol, host, port, document, user, file, model, null);
    }
    /**
     * Smart toolboxes
     *
     */
    private static AbstractSmartToolBox[] smartToolBoxes =
        {
        new ToolBoxStorage(), new ToolBoxSource(),
        new ToolBoxFlipflop(),
        new ToolBoxAmplifier(),
        new ToolBoxConsumer(),
        new ToolBoxRegulation(),
        new ToolBoxTransaction(),
        new ToolBoxSystem(),
        new ToolBoxProducer(),
        new ToolBoxInteraction(),
        new ToolBoxSplitJunction()
    };

    public static AbstractSmartToolBox[] getSmartToolBoxes()
    {
        return smartToolBoxes;
    }

    /**
     * Fills the action map with the default and the Emergy Simulator actions
     */
    public void fillDefaultActionMap()
    {
        // The map is keyed by Action.NAME, so any action registered later with an equal name
        // replaces an earlier entry.
        for (int i = 0; i < this.defaultActions.length; i++)
            defaultActionMap.put(defaultActions[i].getValue(Action.NAME),
                                 defaultActions[i]);

        // A failure while building any EmSim action is only logged; the default actions put above
        // stay registered either way.
        try
        {
            {

                // Insert subtoolboxes
                for (int i = 0; i < smartToolBoxes.length; i++ )
                {
                    // Every graphpad instance rebinds these static, shared toolboxes to itself, so
                    // they act on whichever graphpad last filled its action map.
                    smartToolBoxes[i].setGraphpad(this);
                    // Each toolbox must implement Action; a ClassCastException here goes to the
                    // catch below and skips the remaining toolboxes and all actions after them.
                    Action action = (Action) smartToolBoxes[i];
                    defaultActionMap.put(
                        action.getValue(Action.NAME),
                        action);

                }
                Action[] actions =
                    {
                    new ToolBoxConnector(this),
                    new StartSimulation(this),
                    new SetUpSimulation(this),
                    new RotateSelection(this),
                    new ModelChooser(this),
                    new ConnectToSink(this),

                    new ModelEditor(this),
                    new SwitchViewMode(this),
                    new EmSimFileSave(this),
                    new EmSimFileSaveAs(this),
                    new EmSimFileOpen(this),
                    new EmSimAbout(this),
                    new ShowDiagramInfo(this)
                };
                for (int i = 0; i < actions.length; i++ )
                {
                    defaultActionMap.put(
                        actions[i].getValue(Action.NAME),
                        actions[i]);
                }
            }
        }
        catch (Exception e)
        {
            System.err.println("impossible to load some Emergy Simulator Actions"+e);
        }
    }

    /**
     * Get the marquee handler instance in use
     */
    public GPMarqueeHandler getMarqueeHandler()
    {
        // Created on first use, after construction, so the handler receives a fully built
        // graphpad.
        if (emSimMarqueeHandler == null)
            emSimMarqueeHandler = new EmSimMarqueeHandler(this);
        return emSimMarqueeHandler;
    }

    /**
     * Adds a new blank document to the desktop pane
     */
    public void addDocument()
    {
        addDocument(null, null, null, null);
    }

    /**
     * Adds a new EmSimDocument to the desktop pane
     */
    public void addDocument(URL url)
    {
        DefaultGraphModelFileFormatXML xml =  EmSimGraphModelFileFormatXML.instance();        
        try
        {
            // The file is read into a fresh model and graph, which are then handed to the
            // four-argument overload so the same setup and zoom apply.
            DefaultGraphModel model = new DefaultGraphModel();
            EmSimGraph graph = new EmSimGraph(model);
            xml.read(url, null, graph);
            addDocument(url, graph, model, null);
        }
        catch (Exception e)
        {
            // On any read failure no document is added; the user only sees the error with the URL
            // and format.
            JOptionPane.showMessageDialog(getFrame(), e + "\nFile=" + url + "\nFileFormat=" + xml, Translator.getString("Error"), JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Adds a new EmSimDocument to the desktop pane
     */
    public void addDocument(URL url, GPGraph graph, GraphModel model, GraphUndoManager undo)
    {

        // Null model or graph yields an empty diagram, and a new graph is always built on the
        // model used here.
        if (model == null)
            model = new DefaultGraphModel();
        if (graph == null)
            graph = new EmSimGraph(model);

        graph.setDragEnabled(false);
        graph.setJumpToDefaultPort(true);
        graph.setInvokesStopCellEditing(true);
        graph.setCloneable(true);

        // All documents of this graphpad share the single lazily created marquee handler.
        graph.setMarqueeHandler(getMarqueeHandler());

        // Construct Document and Frame
        EmSimDocument document = new EmSimDocument(this, url, graph, model);

        GPInternalFrame frame = new GPInternalFrame(document);
        addGPInternalFrame(frame);
        frame.show();


        // scale the zoom according to the size of the diagram
        Rectangle2D bounds = getCurrentGraph().getCellBounds(getCurrentGraph().getRoots());
        if (bounds != null)
        {
            Dimension size = getCurrentDocument().getScrollPane().getViewport().getExtentSize();

            double scale;
            // Scales along the axis with the smaller ratio, so the diagram fits on both. Example:
            // viewport 800x600, diagram ending at x=400, y=500: 800/400=2.0 > 600/500=1.2, so
            // scale = 600/500 = 1.2.
            if (size.getWidth() / (bounds.getX() + bounds.getWidth())
                <
                size.getHeight() / (bounds.getY() + bounds.getHeight()))
            {
                // Divides by the diagram's right edge, not its width, so the empty margin from the
                // origin is kept in view. Edges at 0 on both axes give Infinity, which the clamp
                // below turns into 16.
                scale = size.getWidth() / (bounds.getX() + bounds.getWidth());
            } else {
                scale = size.getHeight() / (bounds.getY() + bounds.getHeight());
            }
            // keep the scale between 0.01 and 16
            scale = Math.max(Math.min(scale, 16.), 0.01);
            getCurrentGraph().setScale(scale);
            update();
        }

        ToolTipManager.sharedInstance().registerComponent(graph);

        // clear the selection
        new SelectAllClear(this).actionPerformed(null);

        // The cast requires any graph passed in to be an EmSimGraph; another GPGraph subclass
        // throws ClassCastException here.
        if (((EmSimGraph) graph).getSimulationSettings().isSimulationModeDefined())
        {
            // if the diagram is not in edition mode, start the simulation in the simulation mode
            new StartSimulation(this).actionPerformed(null);
        }
        // grabs the focus
        frame.grabFocus();

    }

    /**
     * Retourne le document emsim courant.
     */
    public EmSimDocument getCurrentEmSimDocument()
    {
        // Only valid while the current document is an EmSimDocument, as every addDocument overload
        // here creates.
        return (EmSimDocument) super.getCurrentDocument();
    }

}
