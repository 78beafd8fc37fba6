package org.melvitro.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.galvomex.graphics.GraphicsPanel;
import org.galvomex.graphics.GraphicsStore;
import org.galvomex.interpreter.Galvomex;
import org.galvomex.io.GalvomexIO;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphModel;
import org.jgraph.pad.GPUserObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.melvitro.EmSimGraphpad;
import org.melvitro.EmSimInit;
import org.melvitro.models.EmSimAbstractModel;
import org.melvitro.models.ExpressionParameter;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.ModelFactory;
import org.melvitro.pad.EmSimGraph;
import org.melvitro.pad.EmSimGraphModelFileFormatXML;
import org.melvitro.pad.GraphConstantsPlugin;
import org.melvitro.pad.actions.ConnectToSink;
import org.melvitro.pad.actions.StartSimulation;

/**
 * Start simulation on diagrams drawn with the toolboxes: the quantity evolution integrated and
 * plotted by Galvomex, the static and dynamic emergy track summing, a saved diagram starting its
 * simulation when opened. Needs a display (xvfb-run); the modal dialogs are answered by a thread.
 */
public class SimulationTest {
	/**
	 * Shared by all tests: opened once, and each test adds its own document to it.
	 */
	private static EmSimGraphpad graphpad;

	/** a dialog left waiting fails the test instead of holding the build */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	@BeforeClass
	public static void open() {
		// started as the program starts, without a document to load
		EmSimInit.main(new String[] {"-h", "localhost"});
		graphpad = EmSimInit.getGraphpad();
	}

	@AfterClass
	public static void close() {
		graphpad.getFrame().dispose();
	}

	@Before
	public void newDiagram() {
		graphpad.addDocument();
	}

	/**
	 * Every window but the main frame is disposed, so shown() in a later test cannot return a
	 * dialog or plot left by an earlier one.
	 */
	@After
	public void closeDialogsAndPlots() {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++)
			if (windows[i] != graphpad.getFrame())
				windows[i].dispose();
	}

	private static EmSimGraph graph() {
		return (EmSimGraph) graphpad.getCurrentGraph();
	}

	/**
	 * The cell inserted last is taken as the last root, so the helpers rely on insert adding new
	 * roots at the end.
	 */
	private static DefaultGraphCell lastCell() {
		GraphModel model = graph().getModel();
		return (DefaultGraphCell) model.getRootAt(model.getRootCount() - 1);
	}

	/** Draws the cell of a toolbox (0 storage, 1 source, 10 split junction) at the nth place. */
	private static DefaultGraphCell cell(int toolbox, int n) {
		// Each place is 100 to the right of the one before, a 60 by 60 box at y 20: place 2 starts
		// at x 220. The label is empty.
		EmSimGraphpad.getSmartToolBoxes()[toolbox].addCellnPorts("", new Rectangle2D.Double(20 + 100 * n, 20, 60, 60),
			graphpad);
		return lastCell();
	}

	/** Gives the cell the model and its parameters, as the model chooser does. */
	private static void choose(String model, DefaultGraphCell cell) {
		// Numeric parameters are cleaned before the new model adapts them, and the label is kept
		// through cell.toString().
		Map properties = ModelConstants.cleanNumericParameters(((GPUserObject) cell.getUserObject()).getProperties());
		cell.setUserObject(new GPUserObject(cell.toString(), ModelFactory.createModel(model).adaptPropertiesToModel(properties)));
	}

	/**
	 * Runs on the event thread, as the menus do: JGraph's selection model writes its state while
	 * the graph paints, so changing the selection from another thread may break its iteration.
	 */
	private static void onEventThread(Runnable run) {
		try {
			// invokeAndWait blocks until run finishes, so a modal dialog opened by the action
			// holds the caller until that dialog closes. It cannot be called from the event thread
			// itself. What run throws comes back wrapped in a RuntimeException.
			SwingUtilities.invokeAndWait(run);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static DefaultGraphCell sinkUnder(final DefaultGraphCell cell) {
		onEventThread(new Runnable() {
			public void run() {
				// The action is given the cell as the selection, and the selection is cleared
				// after, leaving none for the next action.
				graph().setSelectionCell(cell);
				new ConnectToSink(graphpad).actionPerformed(null);
				graph().clearSelection();
			}
		});
		return lastCell();
	}

	private static void startSimulation() {
		onEventThread(new Runnable() {
			public void run() {
				new StartSimulation(graphpad).actionPerformed(null);
			}
		});
	}

	/** A default pathway from the first port of a cell to the first port of another. */
	private static DefaultGraphCell pathway(DefaultGraphCell from, DefaultGraphCell to) {
		return pathway(from, 0, to);
	}

	private static DefaultGraphCell pathway(DefaultGraphCell from, int port, DefaultGraphCell to) {
		// Every pathway gets a fresh default model whose properties and view it takes, so the
		// tests change values afterwards with set().
		EmSimAbstractModel model = ModelFactory.createModel(ModelFactory.DEFAULT_PATHWAY_MODEL);
		DefaultEdge edge = new DefaultEdge(new GPUserObject("", model.adaptPropertiesToModel(ModelConstants.createMap())));
		Map attributes = new Hashtable();
		attributes.put(edge, model.adaptViewToModel(edge, new AttributeMap(), graphpad));
		ConnectionSet connections = new ConnectionSet();
		// The pathway leaves by the given child port of from and always enters by child 0 of to.
		connections.connect(edge, from.getChildAt(port), to.getChildAt(0));
		graph().getModel().insert(new Object[] {edge}, attributes, connections, null, null);
		return lastCell();
	}

	private static void set(String parameter, DefaultGraphCell cell, double value) {
		ModelConstants.getNumericParameter(parameter, cell).setValue(value);
	}

	/** Defines the simulation mode of the diagram as the mode dialog's OK does. */
	private static SimulationSettings mode() {
		graph().initSimulationSettings();
		graph().getSimulationSettings().setSimulationModeDefined(true);
		return graph().getSimulationSettings();
	}

	/** The showing window of the class, waited for a while, or null. */
	private static Window shown(Class type) throws Exception {
		// There are 100 polls 50 ms apart, about 5 seconds before null, so a test asserting that a
		// dialog is absent waits that long.
		for (int i = 0; i < 100; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++)
				if (type.isInstance(windows[j]) && windows[j].isShowing())
					return windows[j];
			Thread.sleep(50);
		}
		return null;
	}

	private static AbstractButton button(Container container, String text) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			// The search is depth first and returns the first button whose text is exactly equal,
			// or null when there is none.
			if (components[i] instanceof AbstractButton && text.equals(((AbstractButton) components[i]).getText()))
				return (AbstractButton) components[i];
			if (components[i] instanceof Container && button((Container) components[i], text) != null)
				return button((Container) components[i], text);
		}
		return null;
	}

	/** From another thread, presses the button of the next dialog of the class to show. */
	private static void pressWhenShown(final Class type, final String text) {
		// Start this before the action that opens the dialog: the caller stays blocked until the
		// modal dialog closes, so only another thread can answer it.
		Thread presser = new Thread() {
			public void run() {
				try {
					final Dialog dialog = (Dialog) shown(type);
					// The click is made on the event thread, like a user's.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							button(dialog, text).doClick();
						}
					});
				} catch (Exception e) {
				}
			}
		};
		// As a daemon, a presser still waiting does not keep the JVM running.
		presser.setDaemon(true);
		presser.start();
	}

	/** Runs Galvomex statements or a simulation and returns what they printed. */
	private static String printed(Runnable run) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Only the Galvomex out stream is captured.
		GalvomexIO.setOutputStream(GalvomexIO.out, out);
		try {
			run.run();
		} finally {
			// This is restored in finally, so after a failing run the later output goes to
			// System.out again.
			GalvomexIO.setOutputStream(GalvomexIO.out, System.out);
		}
		return out.toString();
	}

	/** The real part of the last result printed. */
	private static double lastResult(String printed) {
		// Results follow the "> " prompt, and a blank last piece is skipped: "> 3.5\n> \n" gives
		// the pieces "", "3.5\n" and "\n", so 3.5. Output with only one piece, and that one blank,
		// throws.
		String[] results = printed.split("> ");
		String last = results[results.length - 1].trim().length() > 0 ? results[results.length - 1] : results[results.length - 2];
		// Only the first space-separated word is parsed.
		return Double.parseDouble(last.trim().split(" ")[0]);
	}

	private static double eval(final String statement) {
		return lastResult(printed(new Runnable() {
			public void run() {
				try {
					// Parse or run errors fail the test.
					new Galvomex(new StringReader(statement)).Start();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}));
	}

	/** A source feeding a storage (10 at first) that drains to a sink. */
	private static DefaultGraphCell chain() {
		DefaultGraphCell source = cell(1, 0);
		DefaultGraphCell storage = cell(0, 1);
		pathway(source, storage);
		// The storage drains into a sink drawn under it.
		pathway(storage, sinkUnder(storage));
		set("initial_storage", storage, 10);
		return storage;
	}

	/**
	 * dQ/dt = 0.5 - 0.1 Q from 10 gives Q(t) = 5 + 5 e^(-0.1 t), so Q(5) is about 8.03. _rk_0 is
	 * read only after the script has run.
	 */
	@Test
	public void quantityEvolutionIntegratesTheGeneratedScriptAndPlotsTheStorage() throws Exception {
		chain();
		mode().setDynamicQuantityEvolutionAsked(true);
		graph().getSimulationSettings().setEndTime(10);
		startSimulation();
		final DynamicSimulationDialog dialog = (DynamicSimulationDialog) shown(DynamicSimulationDialog.class);
		// the end time changed in the dialog is the end of the first plot
		dialog.windowTable.setValueAt("20", 1, 1);
		String printed = printed(new Runnable() {
			public void run() {
				dialog.makeSript(null);
			}
		});
		// The last result the script prints is used as the index of its plot in GraphicsStore.
		assertTrue(GraphicsStore.getAt((int) lastResult(printed)).isShowing());
		// The plot ends at the 20 entered in the dialog, not at the diagram's 10.
		assertEquals(20, GraphicsStore.getAt((int) lastResult(printed)).getPlugIn().bottomRight.x, 0);
		// dQ/dt = 5 * 0.1 - 0.1 Q from Q = 10
		assertEquals(5 + 5 * Math.exp(-0.5), eval("_rk_0(5);"), 0.01);
	}

	/**
	 * After the second diagram's simulation starts, the first dialog must still show its own
	 * diagram's end time of 10.
	 */
	@Test
	public void eachSimulationDialogShowsTheTimesOfItsOwnDiagram() throws Exception {
		chain();
		mode().setDynamicQuantityEvolutionAsked(true);
		graph().getSimulationSettings().setEndTime(10);
		startSimulation();
		DynamicSimulationDialog first = (DynamicSimulationDialog) shown(DynamicSimulationDialog.class);
		graphpad.addDocument();
		chain();
		mode().setDynamicQuantityEvolutionAsked(true);
		startSimulation();
		assertEquals(new Double(10), first.windowTable.getValueAt(1, 1));
	}

	@Test
	public void staticTrackSummingFillsItsTableWithTheEmergyToTheNodes() throws Exception {
		DefaultGraphCell storage = cell(0, 1);
		pathway(cell(1, 0), storage);
		mode().setStaticEmergyTrackSummingAsked(true);
		startSimulation();
		StaticTrackSummingDialog dialog = (StaticTrackSummingDialog) shown(StaticTrackSummingDialog.class);
		// With no outflow, the storage's one inflow carries all of E0 = 5.
		assertEquals(2, dialog.parametersTable.getRowCount());
		assertEquals("5.0", dialog.parametersTable.getValueAt(0, 2));
		// Element 1 of the parameters is the storage's row.
		assertSame(storage, dialog.parameters.getElement(1).getCell());
		assertEquals("E0 = 5.0", dialog.parametersTable.getValueAt(1, 2));
	}

	@Test
	public void emergySplitsWithTheQuantityFlowsAndEachTrackPassesANodeOnce() {
		DefaultGraphCell source = cell(1, 0);
		DefaultGraphCell a = cell(0, 1);
		DefaultGraphCell c = cell(0, 2);
		DefaultGraphCell d = cell(0, 3);
		DefaultGraphCell unreached = cell(0, 4);
		set("quantity_flow", pathway(source, a), 1);
		set("quantity_flow", pathway(source, c), 3);
		// Together with the c to d loop, this gives two paths from the source to d, both through
		// c.
		pathway(a, c);
		pathway(c, d);
		pathway(d, c);
		StaticTrackSumming summing = new StaticTrackSumming(graph());
		// A target that no pathway reaches gets no sum.
		summing.setTargetNodes(new Object[] {a, d, unreached});
		summing.startTrackSumming();
		Map sums = new Hashtable();
		CellParamVector parameters = summing.getTrackSumParameters();
		for (int i = 0; i < parameters.size(); i++)
			if (parameters.getElement(i).getNumericParameter() instanceof ExpressionParameter)
				sums.put(parameters.getElement(i).getCell(),
					((ExpressionParameter) parameters.getElement(i).getNumericParameter()).getLocalExpression());
		// a gets 1 of the 4 leaving the source: 5 · 1/(1+3) = 1.25. d gets both shares through c,
		// 1.25 + 3.75 = 5.0, and the loop from d back to c is not summed again.
		assertEquals("E0*D0/(D0+D1) = 1.25", sums.get(a));
		assertEquals("E0*D0/(D0+D1)+E0*D1/(D0+D1) = 5.0", sums.get(d));
		assertNull(sums.get(unreached));
		// the flows of a split are not known: its sum has no value
		set("quantity_flow", (DefaultGraphCell) parameters.getElement(1).getCell(), 0);
		set("quantity_flow", (DefaultGraphCell) parameters.getElement(2).getCell(), 0);
		// With both flows at 0, D0 + D1 = 0, so only the expression is left.
		summing.setTargetNodes(new Object[] {a});
		summing.startTrackSumming();
		assertEquals("E0*D0/(D0+D1)",
			((ExpressionParameter) summing.getTrackSumParameters().getElement(3).getNumericParameter()).getLocalExpression());
	}

	@Test
	public void dynamicTrackSummingRunsItsScriptAndPlotsTheEmergyToTheSelectedNode() throws Exception {
		// The dynamic share to the storage is 0.5 / (0.5 + 1.5) = 0.25, so its emergy is 5 · 0.25
		// = 1.25, against a static share of 1.
		DefaultGraphCell source = cell(1, 0);
		DefaultGraphCell storage = cell(0, 1);
		// its static share, 1 / (1 + 0), does not hold over time
		set("quantity_flow", pathway(source, storage), 1);
		set("pseudo_conductivity", pathway(source, sinkUnder(storage)), 0.3);
		mode().setDynamicEmergyTrackSummingAsked(true);
		startSimulation();
		DynamicTrackSummingDialog dialog = (DynamicTrackSummingDialog) shown(DynamicTrackSummingDialog.class);
		// The selected node is the one whose emergy the script plots.
		graph().setSelectionCell(storage);
		// run twice: the dialog stays registered with the track summing that replaces the first
		for (int run = 0; run < 2; run++) {
			// what Continue of the detailed emergy does
			dialog.initTrackSumming(null);
			final DynamicSimulationDialog simulation = (DynamicSimulationDialog) shown(DynamicSimulationDialog.class);
			assertTrue(simulation.stateTable.isShowing());
			simulation.windowTable.setValueAt("50", 1, 1);
			// makeSript opens a modal script editor, so its OK is pressed by a thread started
			// first.
			pressWhenShown(ScriptEditor.class, "OK");
			String printed = printed(new Runnable() {
				public void run() {
					simulation.makeSript(null);
				}
			});
			GraphicsPanel plot = GraphicsStore.getAt((int) lastResult(printed));
			assertTrue(plot.isShowing());
			// drawn with the plot settings of the simulation, over the time window of the dialog
			assertTrue(plot.getPlugIn().autoScale);
			// The plot ends at the 50 entered in the dialog.
			assertEquals(50, plot.getPlugIn().bottomRight.x, 0);
		}
		// the flows 5 * 0.1 to the storage and 5 * 0.3 to the sink share the emergy 5
		assertEquals(1.25, eval("emergy(40);"), 1e-9);
		assertEquals("determined by dynamical diagram", dialog.parametersTable.getValueAt(1, 2));
		assertEquals("E0*D0/(D0+D1)", dialog.parametersTable.getValueAt(3, 2));
	}

	@Test
	public void aDiagramSavedWithItsModeStartsItsSimulationWhenOpened() throws Exception {
		chain();
		mode().setDynamicQuantityEvolutionAsked(true);
		File file = File.createTempFile("diagram", ".jgx");
		file.deleteOnExit();
		// The diagram is written with the project's format and reopened as a new document, which
		// then becomes the current graph.
		EmSimGraphModelFileFormatXML.instance().write(file.toURI().toURL(), graph(), graph().getModel());
		graphpad.addDocument(file.toURI().toURL());
		DynamicSimulationDialog dialog = (DynamicSimulationDialog) shown(DynamicSimulationDialog.class);
		assertSame(graph(), dialog.getSimulation().getGraph());
		// The chain has one storage, hence one state.
		assertEquals(1, dialog.state.size());
	}

	@Test
	public void aCellNotProperlyConnectedIsSelectedAndNothingStarts() throws Exception {
		DefaultGraphCell storage = chain();
		// The split has no pathways, so it is not properly connected.
		DefaultGraphCell split = cell(10, 2);
		mode().setDynamicQuantityEvolutionAsked(true);
		// This answers the message about the unconnected split. It is started before the action,
		// which blocks on it.
		pressWhenShown(Dialog.class, "OK");
		startSimulation();
		assertFalse(GraphConstantsPlugin.isProperlyConnected(split.getAttributes()));
		assertTrue(GraphConstantsPlugin.isProperlyConnected(storage.getAttributes()));
		assertEquals(1, graph().getSelectionCount());
		assertSame(split, graph().getSelectionCell());
		// Giving null here takes about 5 seconds of waiting.
		assertNull(shown(DynamicSimulationDialog.class));
	}

	@Test
	public void aSourceWithAShortLabelLeavesTheOtherNamesOfTheScript() throws Exception {
		// The label "a" is the source's name in the script.
		EmSimGraphpad.getSmartToolBoxes()[1].addCellnPorts("a", new Rectangle2D.Double(20, 20, 60, 60), graphpad);
		DefaultGraphCell source = lastCell();
		choose(ModelFactory.CUSTOM_FLOW_SOURCE_MODEL, source);
		((ExpressionParameter) ModelConstants.getNumericParameter("flow(t)", source)).setLocalExpression("2");
		// A flow of 2 into a storage with no outflow gives 2 · 5 = 10 at t = 5, from an empty
		// storage.
		DefaultGraphCell storage = cell(0, 1);
		pathway(source, storage);
		mode().setDynamicQuantityEvolutionAsked(true);
		startSimulation();
		final DynamicSimulationDialog dialog = (DynamicSimulationDialog) shown(DynamicSimulationDialog.class);
		printed(new Runnable() {
			public void run() {
				dialog.makeSript(null);
			}
		});
		// the flow of the source "a" is substituted, not the "a" of "delta"
		assertEquals(10, eval("_rk_0(5);"), 0.01);
	}

	@Test
	public void theSecondOutflowOfAConstantSplitIsTheRestOfItsInflow() throws Exception {
		DefaultGraphCell split = cell(10, 1);
		choose(ModelFactory.SPLIT_CONSTANT_OUT_MODEL, split);
		set("split_constant_outflow", split, 0.2);
		pathway(cell(1, 0), split);
		// Ports 1 and 2 of the split are its outflows, and pathway() enters it by port 0.
		pathway(split, 1, cell(0, 2));
		pathway(split, 2, cell(0, 3));
		mode().setDynamicQuantityEvolutionAsked(true);
		startSimulation();
		DynamicSimulationDialog dialog = (DynamicSimulationDialog) shown(DynamicSimulationDialog.class);
		assertEquals("K0", dialog.stateTable.getValueAt(0, 1));
		assertEquals("(K1*K2-K0)", dialog.stateTable.getValueAt(1, 1));
	}

	@Test
	public void aNumericParameterKeepsItsValueWhenTextIsEntered() throws Exception {
		DefaultGraphCell storage = cell(0, 1);
		pathway(cell(1, 0), storage);
		mode().setStaticEmergyTrackSummingAsked(true);
		startSimulation();
		StaticTrackSummingDialog dialog = (StaticTrackSummingDialog) shown(StaticTrackSummingDialog.class);
		dialog.dispose();
		// the message that the value is kept
		pressWhenShown(JDialog.class, "OK");
		// The message shown while the value is set is answered by the presser started above.
		dialog.parametersTable.setValueAt("five", 0, 2);
		assertEquals("5.0", dialog.parametersTable.getValueAt(0, 2));
	}
}
