/*
 * Drives EmSim on one graphpad for the class, with a new document for each test. Cells are drawn
 * either by mouse events sent straight to the marquee handler, while a toolbox or the line button
 * is selected, or directly from a toolbox. describe renders a graph model as text. Three diagrams
 * are compared line by line this way: the drawn one, the same one after the XML file is saved and
 * read, and the one EmSimInit.main loads from a local HTTP server.
 */
package org.melvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

import org.galvomex.graphics.DoublePoint;
import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.PortView;
import org.jgraph.pad.GPUserObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.melvitro.models.AbstractNumericParameter;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.ModelFactory;
import org.melvitro.pad.EmSimCellFactory;
import org.melvitro.pad.EmSimGraph;
import org.melvitro.pad.EmSimGraphModelFileFormatXML;
import org.melvitro.pad.EmSimMarqueeHandler;
import org.melvitro.pad.actions.ConnectToSink;
import org.melvitro.pad.actions.toolboxes.AbstractSmartToolBox;
import org.melvitro.pad.cells.SinkCell;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * EmSim drawing a diagram with the mouse, connecting to a sink, saving, opening and loading a
 * diagram from a web server. Needs a display (xvfb-run).
 */
public class EmSimTest {
	private static EmSimGraphpad graphpad;

	@BeforeClass
	public static void open() {
		EmSimInit.updateEmSimResources();
		graphpad = new EmSimGraphpad();
	}

	@AfterClass
	public static void close() {
		graphpad.getFrame().dispose();
	}

	@Before
	public void newDiagram() {
		graphpad.addDocument();
	}

	private static EmSimGraph graph() {
		return (EmSimGraph) graphpad.getCurrentGraph();
	}

	/** Presses, drags and releases the left button from one point of the graph to another. */
	private static void drag(final Point2D from, final Point2D to) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// On the event thread the handler receives press, drag and release in that order,
				// as a real drag would send them.
				EmSimMarqueeHandler handler = (EmSimMarqueeHandler) graphpad.getMarqueeHandler();
				handler.mousePressed(event(MouseEvent.MOUSE_PRESSED, from));
				handler.mouseDragged(event(MouseEvent.MOUSE_DRAGGED, to));
				handler.mouseReleased(event(MouseEvent.MOUSE_RELEASED, to));
			}
		});
	}

	private static MouseEvent event(int id, Point2D p) {
		// Each event has the graph as source, one click, the left button held, and its coordinates
		// truncated to int.
		return new MouseEvent(graph(), id, 0, MouseEvent.BUTTON1_DOWN_MASK, (int) p.getX(), (int) p.getY(), 1,
			false, MouseEvent.BUTTON1);
	}

	/** Where a port of the cell is, on the screen of the graph. */
	private static Point2D port(Object cell, int index) {
		Object port = graph().getModel().getChild(cell, index);
		// The port view's location is in graph coordinates; toScreen maps it to the point a mouse
		// event must hit.
		return graph().toScreen(((PortView) graph().getGraphLayoutCache().getMapping(port, false)).getLocation());
	}

	private static Object drawCell(int toolbox, double x, double y) {
		EmSimGraphpad.getSmartToolBoxes()[toolbox].addCellnPorts("", new Rectangle2D.Double(x, y, 60, 60), graphpad);
		GraphModel model = graph().getModel();
		// The last root is the cell just added.
		return model.getRootAt(model.getRootCount() - 1);
	}

	/** The cells in order: type, bounds, ports, the ends of the edges, model and parameters. */
	private static String describe(GraphModel model) {
		// Writes one line for each root. An edge gives the labels of its end ports and the classes
		// of their parents; a vertex gives its type and bounds. Then come each child port's label
		// and offset and the model class. A cell whose value is a GPUserObject also gets its
		// numeric parameters, put in a TreeMap so they print sorted by name, and equal diagrams
		// give equal text.
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < model.getRootCount(); i++) {
			Object cell = model.getRootAt(i);
			if (model.isEdge(cell))
				s.append("edge " + model.getValue(model.getSource(cell)) + " of " + model.getParent(model.getSource(cell)).getClass().getSimpleName()
					+ " to " + model.getValue(model.getTarget(cell)) + " of " + model.getParent(model.getTarget(cell)).getClass().getSimpleName());
			else
				s.append(EmSimCellFactory.getType(cell) + " " + GraphConstants.getBounds(model.getAttributes(cell)).getFrame());
			for (int j = 0; j < model.getChildCount(cell); j++)
				s.append(" port " + model.getValue(model.getChild(cell, j))
					+ GraphConstants.getOffset(model.getAttributes(model.getChild(cell, j))));
			s.append(" " + ModelConstants.getModel(cell).getClass().getSimpleName());
			if (model.getValue(cell) instanceof GPUserObject) {
				Map parameters = new TreeMap();
				for (Iterator it = ((GPUserObject) model.getValue(cell)).getProperties().entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					if (entry.getValue() instanceof AbstractNumericParameter)
						parameters.put(entry.getKey(), new Double(((AbstractNumericParameter) entry.getValue()).getValue()));
				}
				s.append(" " + parameters);
			}
			s.append("\n");
		}
		return s.toString();
	}

	@Test
	public void aDragWithAToolboxPressedDrawsItsCellWithItsModel() throws Exception {
		AbstractSmartToolBox[] toolBoxes = EmSimGraphpad.getSmartToolBoxes();
		for (int i = 0; i < toolBoxes.length; i++) {
			toolBoxes[i].getButton().setSelected(true);
			// Each toolbox drags its own 60 by 60 square, 80 pixels right of the one before, so
			// the cells do not overlap; root i is then toolbox i's cell.
			drag(new Point2D.Double(20 + 80 * i, 20), new Point2D.Double(80 + 80 * i, 80));
		}
		// a click without a drag draws nothing
		drag(new Point2D.Double(20, 200), new Point2D.Double(20, 200));
		// The toolbox selected last is unselected again.
		toolBoxes[toolBoxes.length - 1].getButton().setSelected(false);
		GraphModel model = graph().getModel();
		// The click at (20, 200) added no root, so there is exactly one root for each toolbox.
		assertEquals(toolBoxes.length, model.getRootCount());
		for (int i = 0; i < toolBoxes.length; i++) {
			Object cell = model.getRootAt(i);
			assertEquals(toolBoxes[i].getCellType(), EmSimCellFactory.getType(cell));
			// Models are compared by class, against a new model of the toolbox's model type.
			assertEquals(ModelFactory.createModel(toolBoxes[i].getModelType()).getClass(), ModelConstants.getModel(cell).getClass());
			assertEquals(toolBoxes[i].getXPortsList().length, model.getChildCount(cell));
		}
	}

	@Test
	public void aFlipflopHasItsEightPortsInEightPlaces() {
		// Toolbox 2 draws the flipflop. The set of offsets has 8 members only when no two ports
		// share a place.
		Object flipflop = drawCell(2, 20, 20);
		GraphModel model = graph().getModel();
		Set offsets = new HashSet();
		for (int i = 0; i < model.getChildCount(flipflop); i++)
			offsets.add(GraphConstants.getOffset(model.getAttributes(model.getChild(flipflop, i))));
		assertEquals(8, offsets.size());
	}

	@Test
	public void aLineDragFromAPortToAnotherDrawsAPathway() throws Exception {
		Object storage = drawCell(0, 20, 20);
		Object source = drawCell(1, 200, 20);
		JGraph graph = graph();
		((EmSimMarqueeHandler) graphpad.getMarqueeHandler()).getButtonLine().setSelected(true);
		// With the line button selected, a drag from storage port 3 to source port 7 connects
		// them.
		drag(port(storage, 3), port(source, 7));
		// a drag ending off any port draws nothing
		drag(port(storage, 3), new Point2D.Double(150, 300));
		((EmSimMarqueeHandler) graphpad.getMarqueeHandler()).getButtonLine().setSelected(false);
		GraphModel model = graph.getModel();
		// Two cells and one edge: the edge is root 2, and the drag that ended off a port added
		// nothing.
		assertEquals(3, model.getRootCount());
		Object edge = model.getRootAt(2);
		assertEquals(model.getChild(storage, 3), model.getSource(edge));
		assertEquals(model.getChild(source, 7), model.getTarget(edge));
		assertEquals(ModelFactory.DEFAULT_PATHWAY_MODEL, ModelConstants.getModel(edge).getName());
	}

	@Test
	public void connectToSinkAddsASinkUnderTheCell() {
		Object storage = drawCell(0, 20, 20);
		graph().setSelectionCell(storage);
		new ConnectToSink(graphpad).actionPerformed(null);
		GraphModel model = graph().getModel();
		assertEquals(2, model.getRootCount());
		Object sink = model.getRootAt(1);
		assertTrue(sink instanceof SinkCell);
		// The sink's top edge equals the storage's bottom edge exactly.
		assertEquals(GraphConstants.getBounds(model.getAttributes(storage)).getMaxY(),
			GraphConstants.getBounds(model.getAttributes(sink)).getY(), 0);
	}

	/** A storage, a source, a pathway between them, a changed parameter and changed settings. */
	private static String drawDiagram() throws Exception {
		Object storage = drawCell(0, 20, 20);
		Object source = drawCell(1, 200, 20);
		((EmSimMarqueeHandler) graphpad.getMarqueeHandler()).getButtonLine().setSelected(true);
		// The pathway runs from source port 7 to storage port 3, so describe lists its ends in
		// that order.
		drag(port(source, 7), port(storage, 3));
		((EmSimMarqueeHandler) graphpad.getMarqueeHandler()).getButtonLine().setSelected(false);
		// The initial storage 42, the end time 250 and the plot corner (3, 7) differ from their
		// defaults, so a round trip has to carry each of them.
		ModelConstants.getNumericParameter("initial_storage", (org.jgraph.graph.DefaultGraphCell) storage).setValue(42);
		graph().getSimulationSettings().setEndTime(250);
		graph().getSimulationSettings().getFunctionPlotPlugIn().setUpperLeft(new DoublePoint(3, 7));
		return describe(graph().getModel());
	}

	@Test
	public void aSavedDiagramOpensEqual() throws Exception {
		String drawn = drawDiagram();
		File file = File.createTempFile("diagram", ".jgx");
		file.deleteOnExit();
		EmSimGraphModelFileFormatXML.instance().write(file.toURI().toURL(), graph(), graph().getModel());
		EmSimGraph opened = new EmSimGraph(new DefaultGraphModel());
		EmSimGraphModelFileFormatXML.instance().read(file.toURI().toURL(), null, opened);
		// The reopened model must match the drawn one in every cell, port, edge end, model and
		// parameter.
		assertEquals(drawn, describe(opened.getModel()));
		assertEquals(250, opened.getSimulationSettings().getEndTime(), 0);
		// the encoder writes the plot corner after the settings object
		assertEquals(7, opened.getSimulationSettings().getFunctionPlotPlugIn().getUpperLeft().getY(), 0);
	}

	@Test
	public void startedWithAHostPortAndDocumentItLoadsTheDiagram() throws Exception {
		String drawn = drawDiagram();
		File file = File.createTempFile("diagram", ".jgx");
		file.deleteOnExit();
		EmSimGraphModelFileFormatXML.instance().write(file.toURI().toURL(), graph(), graph().getModel());
		final byte[] content = Files.readAllBytes(file.toPath());
		// Port 0 lets the system pick a free port, which is read back for the -p argument.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// Every path under /diagrams/ gets the saved file, so the document name given to main only
		// has to fall under it.
		server.createContext("/diagrams/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// The length is known, so the response is sent with a fixed length.
				exchange.sendResponseHeaders(200, content.length);
				OutputStream out = exchange.getResponseBody();
				out.write(content);
				out.close();
			}
		});
		server.start();
		try {
			// -h gives the host, -p the port and -d the document path. The assertions that follow
			// expect the diagram to be loaded when main returns.
			EmSimInit.main(new String[] {"-h", "localhost", "-p", "" + server.getAddress().getPort(), "-d", "/diagrams/d.jgx"});
			assertEquals(drawn, describe(EmSimInit.getGraphpad().getCurrentGraph().getModel()));
			assertEquals(250, ((EmSimGraph) EmSimInit.getGraphpad().getCurrentGraph()).getSimulationSettings().getEndTime(), 0);
		} finally {
			server.stop(0);
			EmSimInit.getGraphpad().getFrame().dispose();
		}
	}
}
