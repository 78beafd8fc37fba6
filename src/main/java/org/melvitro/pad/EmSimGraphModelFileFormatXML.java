package org.melvitro.pad;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.PortView;
import org.jgraph.pad.DefaultGraphModelFileFormatXML;
import org.jgraph.pad.GPGraph;
import org.jgraph.pad.GPUserObject;
import org.melvitro.EmSimGraphpad;
import org.melvitro.models.DefaultNumericParameter;
import org.melvitro.models.ModelParameterInterface;
import org.melvitro.simulation.SimulationSettings;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The EmSim file format (.jgx). A diagram is written as
 * <pre>
 * &lt;emsim&gt;
 *   &lt;settings&gt; the graph's SimulationSettings &lt;/settings&gt;
 *   &lt;cell id="0" type="storage"&gt;             (type from EmSimCellFactory.getType)
 *     &lt;attributes&gt; the view attributes, bounds included &lt;/attributes&gt;
 *     &lt;property key="model_object" parameter="true"&gt; the model &lt;/property&gt;
 *     &lt;property key="value"&gt; the label &lt;/property&gt;
 *     &lt;port id="1" name="common_port_n0"&gt; &lt;attributes&gt;...&lt;/attributes&gt; &lt;/port&gt;
 *   &lt;/cell&gt;
 *   &lt;edge id="9" source="1" target="5"&gt; attributes and properties &lt;/edge&gt;
 * &lt;/emsim&gt;
 * </pre>
 * Children other than ports nest in their cell the same way. Every value is an object of
 * java.beans.XMLEncoder: the models, the parameters and the settings by their own encodeXML,
 * read back by their decodeXML through the file EmSimGraphpad.buffer; a cell whose user object
 * is not a GPUserObject keeps its text as a label attribute.
 */
public class EmSimGraphModelFileFormatXML extends DefaultGraphModelFileFormatXML {

	/**
	 * Created by the first call of instance() and shared after that.
	 */
	private static EmSimGraphModelFileFormatXML instance;

	/** reads back what encodeXML wrote */
	private ModelParameterInterface parameterDecoder = new DefaultNumericParameter();

	public static EmSimGraphModelFileFormatXML instance() {
		if (instance == null)
			instance = new EmSimGraphModelFileFormatXML();
		return instance;
	}

	public void write(URL file, GPGraph graph, GraphModel model) throws Exception {
		Object[] roots = new Object[model.getRootCount()];
		for (int i = 0; i < roots.length; i++)
			roots[i] = model.getRootAt(i);
		// ids first, since an edge may name a port written after it
		Map ids = new Hashtable();
		// An id is the cell's position in the list of the roots and all their descendants. Ports
		// and edges are numbered too, so edges can name them.
		List cells = DefaultGraphModel.getDescendants(model, roots);
		for (int i = 0; i < cells.size(); i++)
			ids.put(cells.get(i), new Integer(i));
		// The declared UTF-8 must match the writer opened below.
		StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<emsim>\n");
		// not indented, since encodeXML would indent the lines of a text of the diagram notes too
		if (graph instanceof EmSimGraph && ((EmSimGraph) graph).getSimulationSettings() != null)
			xml.append("  <settings>\n"
				+ ((EmSimGraph) graph).getSimulationSettings().encodeXML("") + "  </settings>\n");
		// Only roots are written here; writeCell writes children nested inside them.
		for (int i = 0; i < roots.length; i++)
			writeCell(xml, model, roots[i], ids, "  ");
		xml.append("</emsim>\n");
		Writer out = new OutputStreamWriter(new FileOutputStream(toFile(file)), "UTF-8");
		try {
			out.write(xml.toString());
		} finally {
			out.close();
		}
	}

	private void writeCell(StringBuffer xml, GraphModel model, Object cell, Map ids, String indent) {
		Object userObject = model.getValue(cell);
		String tag;
		xml.append(indent);
		if (model.isEdge(cell)) {
			tag = "edge";
			xml.append("<edge id=\"" + ids.get(cell) + "\"");
			// An end whose port is not in the model gets no attribute, and read leaves that end
			// unconnected.
			if (ids.get(model.getSource(cell)) != null)
				xml.append(" source=\"" + ids.get(model.getSource(cell)) + "\"");
			if (ids.get(model.getTarget(cell)) != null)
				xml.append(" target=\"" + ids.get(model.getTarget(cell)) + "\"");
		} else if (model.isPort(cell)) {
			tag = "port";
			xml.append("<port id=\"" + ids.get(cell) + "\"");
		} else {
			tag = "cell";
			xml.append("<cell id=\"" + ids.get(cell) + "\" type=\""
				+ escape(EmSimCellFactory.getType(cell)) + "\"");
		}
		// Ports keep their text as name, other cells as label. A GPUserObject is written as
		// properties instead.
		if (userObject != null && !(userObject instanceof GPUserObject))
			xml.append((tag.equals("port") ? " name=\"" : " label=\"") + escape(userObject.toString()) + "\"");
		xml.append(">\n");
		String inner = indent + "  ";
		xml.append(inner + "<attributes>\n" + encode(encodable(model.getAttributes(cell)), inner + "  ")
			+ inner + "</attributes>\n");
		if (userObject instanceof GPUserObject) {
			Iterator it = ((GPUserObject) userObject).getProperties().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				Object value = entry.getValue();
				xml.append(inner + "<property key=\"" + escape(entry.getKey().toString()) + "\"");
				// parameter="true" is what tells read to use parameterDecoder instead of
				// XMLDecoder. The cell's id is passed to encodeXML.
				if (value instanceof ModelParameterInterface)
					xml.append(" parameter=\"true\">\n"
						+ ((ModelParameterInterface) value).encodeXML(inner + "  ", ((Integer) ids.get(cell)).intValue()));
				else
					xml.append(">\n" + encode(value, inner + "  "));
				xml.append(inner + "</property>\n");
			}
		}
		for (int i = 0; i < model.getChildCount(cell); i++)
			writeCell(xml, model, model.getChild(cell, i), ids, inner);
		xml.append(indent + "</" + tag + ">\n");
	}

	/**
	 * The value written by XMLEncoder, without the lines of the XML header and the java element.
	 */
	private String encode(Object value, String indent) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// No indentation from the encoder, because encode indents every line itself.
		XMLEncoder encoder = new XMLEncoder(bytes, "UTF-8", true, 0);
		encoder.writeObject(value);
		encoder.close();
		String xml;
		try {
			xml = bytes.toString("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		// Keeps what lies between the end of the java start tag and "</java>". For example, "<java
		// class=...>\n<string>a</string>\n</java>" gives "<string>a</string>".
		xml = xml.substring(xml.indexOf('>', xml.indexOf("<java")) + 1, xml.lastIndexOf("</java>")).trim();
		return indent + xml.replaceAll("\n", "\n" + indent) + "\n";
	}

	/**
	 * A copy of the attributes whose geometric values XMLEncoder can write: rectangles and points
	 * as JGraph's serializable ones, and a port view in a list of points as its location.
	 */
	private Map encodable(Map attributes) {
		Map map = new Hashtable();
		Iterator it = attributes.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			map.put(entry.getKey(), encodable(entry.getValue()));
		}
		return map;
	}

	/**
	 * Rectangles become JGraph's serializable rectangle, because XMLEncoder writes those and
	 * buffer lets their class through.
	 */
	private Object encodable(Object value) {
		if (value instanceof Rectangle2D) {
			Rectangle2D r = (Rectangle2D) value;
			return new AttributeMap.SerializableRectangle2D(r.getX(), r.getY(), r.getWidth(), r.getHeight());
		}
		// A port view is written as its location, which the next step then converts.
		if (value instanceof PortView)
			value = ((PortView) value).getLocation();
		// java.awt.Point is kept as it is, since XMLEncoder writes it and it is in CLASSES. Other
		// Point2D values become SerializablePoint2D.
		if (value instanceof Point2D && !(value instanceof Point))
			return new AttributeMap.SerializablePoint2D(((Point2D) value).getX(), ((Point2D) value).getY());
		// Lists, such as the points of an edge, are copied element by element into an ArrayList.
		if (value instanceof List) {
			List list = new ArrayList();
			for (Iterator it = ((List) value).iterator(); it.hasNext();)
				list.add(encodable(it.next()));
			return list;
		}
		return value;
	}

	public GraphModel read(URL file, Hashtable properties, GPGraph graph) throws Exception {
		InputStream in = file.openStream();
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} finally {
			in.close();
		}
		Map ids = new Hashtable();
		List cells = new ArrayList();
		Map attributes = new Hashtable();
		List edges = new ArrayList();
		try {
			// Only the root's child elements are read here: settings, or a top-level cell or edge.
			for (Node node = document.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
				if (!(node instanceof Element))
					continue;
				Element element = (Element) node;
				if (element.getTagName().equals("settings") && graph instanceof EmSimGraph)
					((EmSimGraph) graph).setSimulationSettings(
						new SimulationSettings().decodeXML(buffer(element)));
				else
					readCell(element, null, ids, cells, attributes, edges);
			}
		} finally {
			// Deleted even when reading fails. Every buffer call overwrites this one file, so each
			// value is decoded before the next buffer call.
			EmSimGraphpad.buffer.delete();
		}
		// Edges are connected only after every element is read, since an edge may name a port that
		// comes later in the file.
		ConnectionSet connections = new ConnectionSet();
		for (int i = 0; i < edges.size(); i++) {
			Element element = (Element) edges.get(i);
			Object edge = ids.get(element.getAttribute("id"));
			// getAttribute gives "" for a missing end. No cell has that id, so the end stays
			// unconnected.
			if (ids.get(element.getAttribute("source")) != null)
				connections.connect(edge, ids.get(element.getAttribute("source")), true);
			if (ids.get(element.getAttribute("target")) != null)
				connections.connect(edge, ids.get(element.getAttribute("target")), false);
		}
		GraphModel model = graph.getModel();
		// All cells, nested ones included, go into the graph's own model in one insert, with
		// attributes keyed by cell.
		model.insert(cells.toArray(), attributes, connections, null, null);
		return model;
	}

	private void readCell(Element element, DefaultGraphCell parent, Map ids, List cells, Map attributes,
			List edges) throws Exception {
		Map map = new Hashtable();
		// The label is used only if the element has no property. The first property replaces it
		// with a GPUserObject over map, and later properties add to that same map.
		Object userObject = element.hasAttribute("label") ? element.getAttribute("label") : null;
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && ((Element) node).getTagName().equals("property")) {
				Element property = (Element) node;
				File buffer = buffer(property);
				map.put(property.getAttribute("key"), property.getAttribute("parameter").equals("true")
					? parameterDecoder.decodeXML(buffer) : decode(buffer));
				userObject = new GPUserObject(map);
			}
		}
		DefaultGraphCell cell;
		if (element.getTagName().equals("port"))
			cell = new DefaultPort(element.getAttribute("name"));
		else if (element.getTagName().equals("edge")) {
			cell = new DefaultEdge(userObject);
			// Kept so the second pass can read source and target.
			edges.add(element);
		} else
			cell = EmSimCellFactory.createCell(element.getAttribute("type"), userObject);
		ids.put(element.getAttribute("id"), cell);
		cells.add(cell);
		// Nesting comes from parent.add, while the flat cells list feeds the single insert.
		if (parent != null)
			parent.add(cell);
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element))
				continue;
			Element child = (Element) node;
			// The decoded value must be a Map, or the cast fails and reading stops.
			if (child.getTagName().equals("attributes"))
				attributes.put(cell, new AttributeMap((Map) decode(buffer(child))));
			else if (!child.getTagName().equals("property"))
				readCell(child, cell, ids, cells, attributes, edges);
		}
	}

	/**
	 * Writes the XMLEncoder statements held by the element as a document of its own into the
	 * buffer file: the object, then any statements that the encoder put after it.
	 */
	private File buffer(Element element) throws Exception {
		// decoding creates the objects and calls the methods that the file names, so only what
		// write gives XMLEncoder is let through
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element && !isEncodedValue((Element) node))
				throw new IOException("Not a value of a diagram: " + element.getTagName());
		// This is reached only when every child element passed isEncodedValue; nothing is written
		// otherwise.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter text = new StringWriter();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element)
				transformer.transform(new DOMSource(node), new StreamResult(text));
		// Overwrites the one shared buffer file. The returned File holds this element only until
		// the next call.
		Writer out = new OutputStreamWriter(new FileOutputStream(EmSimGraphpad.buffer), "UTF-8");
		try {
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<java class=\"java.beans.XMLDecoder\">\n"
				+ text + "\n</java>\n");
		} finally {
			out.close();
		}
		return EmSimGraphpad.buffer;
	}

	/**
	 * XMLEncoder element names; any other tag makes buffer refuse the value.
	 */
	private static final List XML_ELEMENTS = Arrays.asList(new String[] {"object", "void", "array", "null",
		"boolean", "byte", "char", "short", "int", "long", "float", "double", "string"});

	/** the methods that XMLEncoder writes for maps, lists and public fields */
	private static final List METHODS = Arrays.asList(new String[] {"put", "add", "getField", "get", "set"});

	/**
	 * the classes of the attribute values and of the settings' plot, besides the models, the
	 * parameters and the settings
	 */
	private static final List CLASSES = Arrays.asList(new String[] {"java.lang.String", "java.util.Hashtable",
		"java.util.ArrayList", "java.awt.Color", "java.awt.Font", "java.awt.Point", "java.awt.Dimension",
		"java.awt.geom.Point2D$Double", "java.awt.geom.Rectangle2D$Double",
		"org.jgraph.graph.AttributeMap$SerializablePoint2D", "org.jgraph.graph.AttributeMap$SerializableRectangle2D",
		"org.galvomex.graphics.DoublePoint", "org.galvomex.plugin.BehaviourPlugInAdapter",
		"org.galvomex.plugin.FunctionPlotPlugIn"});

	/**
	 * Whether the element and all below it are XMLEncoder statements on the classes of a diagram,
	 * with no method but those of METHODS and no class property.
	 */
	private static boolean isEncodedValue(Element element) {
		// A method attribute must be in METHODS, and property="class" is always refused.
		if (!XML_ELEMENTS.contains(element.getTagName())
				|| element.hasAttribute("method") && !METHODS.contains(element.getAttribute("method"))
				|| element.getAttribute("property").equals("class"))
			return false;
		// A class outside CLASSES passes only if it is a ModelParameterInterface or
		// SimulationSettings. Loading with initialize false runs no static initializer of the
		// named class.
		if (element.hasAttribute("class") && !CLASSES.contains(element.getAttribute("class"))) {
			try {
				Class type = Class.forName(element.getAttribute("class"), false,
					EmSimGraphModelFileFormatXML.class.getClassLoader());
				if (!ModelParameterInterface.class.isAssignableFrom(type) && type != SimulationSettings.class)
					return false;
			} catch (ClassNotFoundException e) {
				// A class that cannot be found is refused.
				return false;
			}
		}
		// Checks every element below as well; text nodes are skipped.
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element && !isEncodedValue((Element) node))
				return false;
		return true;
	}

	private Object decode(File buffer) throws Exception {
		XMLDecoder decoder = new XMLDecoder(new FileInputStream(buffer));
		try {
			// Reads only the first object of the buffer.
			return decoder.readObject();
		} finally {
			decoder.close();
		}
	}

	private static File toFile(URL url) {
		try {
			// new File(URI) throws IllegalArgumentException for a URI that is not a hierarchical
			// file URI.
			return new File(url.toURI());
		} catch (URISyntaxException e) {
			// a URL made from a file name with spaces is not escaped
			return new File(url.getPath());
		} catch (IllegalArgumentException e) {
			// Falls back to the path as written, so spaces stay as they are.
			return new File(url.getPath());
		}
	}

	private static String escape(String text) {
		// & is replaced first; done last, "a<b" would become "a&amp;lt;b" instead of "a&lt;b".
		// Quotes are escaped because values sit in double-quoted attributes.
		return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
			.replaceAll("\"", "&quot;");
	}
}
