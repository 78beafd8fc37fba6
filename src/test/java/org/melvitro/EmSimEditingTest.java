/*
 * Exercises EmSim's editing actions on a graphpad built once for the class, with a new document
 * added before each test so that every test draws into an empty graph. Cells come straight from
 * the smart toolboxes. Dialogs are opened by running an action later on the event thread and are
 * then polled for among all windows. Buttons are pressed by their text, and the event queue is
 * drained afterwards. Saved diagrams are checked by writing the graph to a temporary XML file and
 * reading it into a new EmSimGraph.
 */
package org.melvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.VertexView;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.melvitro.models.AbstractNumericParameter;
import org.melvitro.models.ModelConstants;
import org.melvitro.pad.EmSimGraph;
import org.melvitro.pad.EmSimGraphModelFileFormatXML;
import org.melvitro.pad.GraphConstantsPlugin;
import org.melvitro.pad.actions.ModelChooser;
import org.melvitro.pad.actions.ModelEditor;
import org.melvitro.pad.actions.RotateSelection;
import org.melvitro.pad.actions.SetUpSimulation;
import org.melvitro.pad.actions.ShowDiagramInfo;
import org.melvitro.pad.actions.SwitchViewMode;
import org.melvitro.pad.cell_views.PolygonView;
import org.melvitro.simulation.SimulationSettings;

/**
 * The editing actions of EmSim, their dialogs driven as a user would. Needs a display (xvfb-run).
 */
public class EmSimEditingTest {
	private static EmSimGraphpad graphpad;

	@BeforeClass
	public static void open() {
		// The resources are loaded before the graphpad is built, as the program's start does.
		EmSimInit.updateEmSimResources();
		graphpad = new EmSimGraphpad();
	}

	@AfterClass
	public static void close() {
		graphpad.getFrame().dispose();
	}

	@Before
	public void newDiagram() {
		// The added document becomes the current one, so graph() returns the empty graph just
		// made.
		graphpad.addDocument();
	}

	private static EmSimGraph graph() {
		return (EmSimGraph) graphpad.getCurrentGraph();
	}

	/**
	 * Adds the toolbox's cell and its ports in a 60 by 60 square at (20, 20). The last root is the
	 * cell just inserted. It is selected so that actions working on the selection apply to it.
	 */
	private static DefaultGraphCell drawCell(int toolbox) {
		EmSimGraphpad.getSmartToolBoxes()[toolbox].addCellnPorts("", new Rectangle2D.Double(20, 20, 60, 60), graphpad);
		GraphModel model = graph().getModel();
		DefaultGraphCell cell = (DefaultGraphCell) model.getRootAt(model.getRootCount() - 1);
		graph().setSelectionCell(cell);
		return cell;
	}

	/** The graph saved and opened again. */
	private static EmSimGraph reopened() throws Exception {
		File file = File.createTempFile("diagram", ".jgx");
		file.deleteOnExit();
		EmSimGraphModelFileFormatXML.instance().write(file.toURI().toURL(), graph(), graph().getModel());
		// A new graph over an empty model, so that what is checked comes only from the file.
		EmSimGraph opened = new EmSimGraph(new DefaultGraphModel());
		EmSimGraphModelFileFormatXML.instance().read(file.toURI().toURL(), null, opened);
		return opened;
	}

	/** Runs the action as the menu does and returns the dialog it shows. */
	private static JDialog show(final Action action) throws Exception {
		// invokeLater rather than invokeAndWait, because a modal dialog would block the call until
		// it closed; dialog() waits for it on this thread instead.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				action.actionPerformed(null);
			}
		});
		return dialog();
	}

	/** The dialog showing, once it shows. */
	private static JDialog dialog() throws Exception {
		// Polls up to 100 times, 100 ms apart, about ten seconds in all, and returns the first
		// showing JDialog it finds.
		for (int i = 0; i < 100; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++)
				if (windows[j] instanceof JDialog && windows[j].isShowing())
					return (JDialog) windows[j];
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog shown");
	}

	/** Presses the button of the dialog, then waits for the action to finish. */
	private static void press(JDialog dialog, String text) throws Exception {
		final List buttons = components(dialog, AbstractButton.class);
		for (int i = 0; i < buttons.size(); i++) {
			final AbstractButton button = (AbstractButton) buttons.get(i);
			// Every button with that text is clicked, not only the first one found.
			if (button.getText().equals(text))
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						button.doClick();
					}
				});
		}
		// The empty task runs only after the events queued by the click, so the action's work on
		// the event thread is done when press returns.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Searches the whole component tree depth first, and also searches a match that is itself a
	 * container. The list keeps tree order, and the tests' indices rely on that order.
	 */
	private static List components(Container container, Class type) {
		List found = new ArrayList();
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i]))
				found.add(children[i]);
			if (children[i] instanceof Container)
				found.addAll(components((Container) children[i], type));
		}
		return found;
	}

	/**
	 * Column 0 holds the parameter names; the result is -1 when no row matches.
	 */
	private static int row(JTable table, String parameter) {
		for (int i = 0; i < table.getRowCount(); i++)
			if (table.getValueAt(i, 0).equals(parameter))
				return i;
		return -1;
	}

	@Test
	public void rotateTurnsThePolygonAndThePortsOfTheSelectedCell() {
		// A quarter turn of (1000, 500) about (500, 500): the point 500 to the right of the centre
		// ends 500 below it, at (500, 1000).
		Point2D.Double turned = RotateSelection.Rotate(new Point2D.Double(1000, 500), new Point2D.Double(500, 500), Math.PI / 2);
		assertEquals(500, turned.getX(), 1e-9);
		assertEquals(1000, turned.getY(), 1e-9);
		// Toolbox 3 draws the amplifier, whose polygon view draws the turn.
		DefaultGraphCell amplifier = drawCell(3);
		GraphModel model = graph().getModel();
		RotateSelection rotate = new RotateSelection(graphpad);
		rotate.actionPerformed(null);
		// Each action turns the selected cell by 90 degrees. Its ports turn with it: child 0 moves
		// from (330, 500) to (500, 330), and child 2 ends at the rotated tip (500, 660).
		assertEquals(90, GraphConstantsPlugin.getRotationAngle(model.getAttributes(amplifier)));
		// the tip of the triangle (660, 500) points down, and so does the out port
		PolygonView view = (PolygonView) graph().getGraphLayoutCache().getMapping(amplifier, false);
		assertTrue(view.renderer.NestedRotate(view, Math.PI / 2).contains(new Point(500, 660)));
		assertEquals(new Point(500, 660), GraphConstants.getOffset(model.getAttributes(model.getChild(amplifier, 2))));
		assertEquals(new Point(500, 330), GraphConstants.getOffset(model.getAttributes(model.getChild(amplifier, 0))));
		// four turns bring it back
		for (int i = 0; i < 3; i++)
			rotate.actionPerformed(null);
		// The fourth turn brings the angle back to 0 rather than 360.
		assertEquals(0, GraphConstantsPlugin.getRotationAngle(model.getAttributes(amplifier)));
		assertEquals(new Point(330, 500), GraphConstants.getOffset(model.getAttributes(model.getChild(amplifier, 0))));
		// a storage's view draws no turn, so neither it nor its ports turn
		DefaultGraphCell storage = drawCell(0);
		// The storage's port offset is taken before the turn, so it can be compared after the
		// turn.
		Object port = model.getChild(storage, 0);
		Point2D offset = GraphConstants.getOffset(model.getAttributes(port));
		rotate.actionPerformed(null);
		assertEquals(0, GraphConstantsPlugin.getRotationAngle(model.getAttributes(storage)));
		assertEquals(offset, GraphConstants.getOffset(model.getAttributes(port)));
	}

	@Test
	public void theModelChosenForOneSelectedCellLeavesTheOthersAsTheyAre() throws Exception {
		DefaultGraphCell storage = drawCell(0);
		DefaultGraphCell source = drawCell(1);
		graph().setSelectionCells(new Object[] {storage, source});
		GraphModel model = graph().getModel();
		Color background = GraphConstants.getBackground(model.getAttributes(source));
		// The chooser opens one dialog for each selected cell in turn: the storage's first, then
		// the source's.
		JDialog dialog = show(new ModelChooser(graphpad));
		// the storage's dialog: its second model (inductive storage), then OK
		((JTree) components(dialog, JTree.class).get(0)).setSelectionRow(2);
		press(dialog, "OK");
		// the source's dialog
		press(dialog(), "Cancel");
		assertEquals("inductive_storage_model", ModelConstants.getModel(storage).getName());
		// Cancelling the source's dialog leaves its look unchanged, shown by its background
		// colour.
		assertEquals(background, GraphConstants.getBackground(model.getAttributes(source)));
	}

	@Test
	public void aValueEnteredInTheModelEditorReachesTheSimulationAndTheFile() throws Exception {
		DefaultGraphCell storage = drawCell(0);
		JDialog dialog = show(new ModelEditor(graphpad));
		JTable table = (JTable) components(dialog, JTable.class).get(0);
		int row = row(table, "initial_storage");
		// In the editor table, column 2 holds the value and column 3 the comment.
		table.setValueAt("42", row, 2);
		table.setValueAt("litres", row, 3);
		// A value that is not a number, entered for a second parameter, to see it rejected.
		table.setValueAt("many", row(table, "real_time_storage"), 2);
		press(dialog, "OK");
		// the wrong number is reported and kept out
		press(dialog(), "OK");
		AbstractNumericParameter parameter = ModelConstants.getNumericParameter("initial_storage", storage);
		// getEdited marks the value as entered in the editor.
		assertEquals(42, parameter.getValue(), 0);
		assertTrue(parameter.getEdited());
		assertEquals(0, ModelConstants.getNumericParameter("real_time_storage", storage).getValue(), 0);
		// shown again when the editor opens again; Cancel changes nothing
		dialog = show(new ModelEditor(graphpad));
		table = (JTable) components(dialog, JTable.class).get(0);
		// The value is shown in its double form, 42.0, when the editor opens again.
		assertEquals("42.0", table.getValueAt(row(table, "initial_storage"), 2));
		table.setValueAt("7", row(table, "initial_storage"), 2);
		press(dialog, "Cancel");
		assertEquals(42, parameter.getValue(), 0);
		// The simulation is initialised before the script is made; the storage's initial value
		// appears in it as the assignment _0 = 42.0.
		graph().getDynamicSimulation().initDynamicSimulation();
		assertTrue(graph().getDynamicSimulation().makeGalvomexScript().contains("_0 = 42.0;"));
		// The storage is the only cell, so it is root 0 of the reopened graph; its value and its
		// comment both survive the file.
		parameter = ModelConstants.getNumericParameter("initial_storage",
			(DefaultGraphCell) reopened().getModel().getRootAt(0));
		assertEquals(42, parameter.getValue(), 0);
		assertEquals("litres", parameter.getComment());
	}

	@Test
	public void setUpSimulationStoresTheModesAndTheModelEditorShowsTheirParameters() throws Exception {
		drawCell(1);
		SimulationSettings settings = graph().getSimulationSettings();
		JDialog dialog = show(new SetUpSimulation(graphpad));
		// Boxes are in tree order; as the assertions show, the second box asks for static emergy
		// track summing.
		List boxes = components(dialog, javax.swing.JCheckBox.class);
		((AbstractButton) boxes.get(1)).setSelected(true);
		press(dialog, "Cancel");
		// After Cancel the mode stays undefined, although a box was ticked.
		assertFalse(settings.isSimulationModeDefined());
		dialog = show(new SetUpSimulation(graphpad));
		boxes = components(dialog, javax.swing.JCheckBox.class);
		((AbstractButton) boxes.get(1)).setSelected(true);
		press(dialog, "OK");
		assertTrue(settings.isSimulationModeDefined());
		assertTrue(settings.isStaticEmergyTrackSummingAsked());
		assertFalse(settings.isDynamicQuantityEvolutionAsked());
		assertTrue(reopened().getSimulationSettings().isStaticEmergyTrackSummingAsked());
		// only the parameters of static emergy track summing are shown
		dialog = show(new ModelEditor(graphpad));
		JTable table = (JTable) components(dialog, JTable.class).get(0);
		// The table is read after the dialog closes; it still holds the rows it was built with.
		press(dialog, "Cancel");
		assertEquals(1, table.getRowCount());
		assertEquals("emergy_to", table.getValueAt(0, 0));
	}

	@Test
	public void switchViewModeAggregatesTheSplitJunctionsAndBack() throws Exception {
		// Toolbox 10 draws a junction that can be shown either detailed or aggregated.
		DefaultGraphCell junction = drawCell(10);
		GraphModel model = graph().getModel();
		SwitchViewMode switchViewMode = new SwitchViewMode(graphpad);
		switchViewMode.actionPerformed(null);
		assertEquals("aggregated", GraphConstantsPlugin.getViewMode(model.getAttributes(junction)));
		// The mode is set both in the model's attributes and in the cell's view in the layout
		// cache.
		assertEquals("aggregated", GraphConstantsPlugin.getViewMode(((VertexView) graph().getGraphLayoutCache()
			.getMapping(junction, false)).getAllAttributes()));
		// one aggregated cell is enough for the whole diagram to go back to the detailed view
		DefaultGraphCell other = drawCell(10);
		// The new junction is detailed and the first one is aggregated; both end up detailed.
		switchViewMode.actionPerformed(null);
		assertEquals("detailed", GraphConstantsPlugin.getViewMode(model.getAttributes(junction)));
		assertEquals("detailed", GraphConstantsPlugin.getViewMode(model.getAttributes(other)));
	}

	@Test
	public void theDiagramNotesAreEditedAndSaved() throws Exception {
		graph().getSimulationSettings().setAutors("A. Author");
		JDialog dialog = show(new ShowDiagramInfo(graphpad));
		// Text components in tree order: 0 is the description, 1 the authors, 2 the last update
		// and 4 the changes; index 3 is not used here.
		List fields = components(dialog, JTextComponent.class);
		assertEquals("A. Author", ((JTextComponent) fields.get(1)).getText());
		((JTextComponent) fields.get(0)).setText("A pond.\nIts fish and algae.");
		((JTextComponent) fields.get(2)).setText("2024-05-01");
		((JTextComponent) fields.get(4)).setText("first draft");
		press(dialog, "OK");
		// Every note is read back from the saved file, including the authors set before the dialog
		// opened.
		SimulationSettings notes = reopened().getSimulationSettings();
		assertEquals("A pond.\nIts fish and algae.", notes.getTextAboutGraph());
		assertEquals("A. Author", notes.getAutors());
		assertEquals("2024-05-01", notes.getLastudapte());
		assertEquals("first draft", notes.getChanges());
	}
}
