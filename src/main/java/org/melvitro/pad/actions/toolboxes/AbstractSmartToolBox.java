/*
 * Base toolbar action that drops a model-backed graph cell with a fixed set of ports onto the
 * current graph. Subclasses supply the cell type, model type, port coordinate arrays, optional
 * port names and a toggle button. addCellnPorts builds the cell's view attributes, asks the model
 * created from getModelType to fill and adapt the cell's properties, then adds one port per X
 * coordinate and inserts the cell and its ports with one call. update and getToolComponent keep
 * the subclass button in step with this action's enabled state.
 */
package org.melvitro.pad.actions.toolboxes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jgraph.GPGraphpad;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.pad.GPBarFactory;
import org.jgraph.pad.GPUserObject;
import org.jgraph.pad.actions.AbstractActionDefault;
import org.jgraph.pad.resources.Translator;
import org.melvitro.models.EmSimAbstractModel;
import org.melvitro.models.ModelConstants;
import org.melvitro.models.ModelFactory;
import org.melvitro.pad.EmSimCellFactory;

public abstract class AbstractSmartToolBox extends AbstractActionDefault implements CellCreatorBeanInterface {


    /**
     * By default there are no ports: with an empty X list the port loop in addCellnPorts runs zero
     * times and only the cell is inserted.
     */
    public double[] getXPortsList() {
    return new double[0];
}


    public double[] getYPortsList() {
        return new double[0];
    }


    /**
     * Builds a port id from its index, so repeated names still give distinct ids; e.g. name "out"
     * at index 2 gives "outn2". With no names array every id is "common_port_n" plus the index. A
     * non-null names array needs an entry for each index the port loop reaches, or the array
     * access throws.
     */
    public String getPortName(int n){
        String[] tab = getPortNames();
        if(tab == null)
        return "common_port_n"+n ;
        else
            return tab[n]+"n"+n;
    }

    public String[] getPortNames() {
        return null;
    }

    public boolean isFlottingPort() {
        return false;
    }

    /**
     * Leaves the inherited graphpad field unset until setGraphpad is called; addCellnPorts takes
     * its graphpad as a parameter instead.
     */
    protected AbstractSmartToolBox(){}

    protected AbstractSmartToolBox(GPGraphpad graphpad) {
        super();
        this.graphpad = graphpad;
    }

    public void setGraphpad(GPGraphpad a_graphpad) {
     graphpad = a_graphpad;
   }

    /** Action interface (not used - see update() to determine status).
     * @param actionevent : ignored.
     * @see #update()
     */
    public void actionPerformed(ActionEvent actionevent) {
    }

    /** Update method to define enabled status.
    */
    public void update() {
      super.update();
      // Each subclass keeps its button in a static field, so all instances of one subclass enable
      // the same button.
      getButton().setEnabled(isEnabled());
    }

    /** Return the component (button) to be used on the toolbar.
    * @param tooltip : tooltip on the toolbar.
    */
    public Component getToolComponent(String tooltip) {
      GPBarFactory.fillToolbarButton(getButton(),
					getName(), tooltip);
      return getButton();
    }

    public void addCellnPorts(Object userObject,
		   Rectangle2D bounds,
		   GPGraphpad graphpad) {

        Map attributes = new Hashtable();
        AttributeMap map = new AttributeMap();
        // reSize may change the passed rectangle in place, so the caller's bounds object also ends
        // up with the adjusted size.
        GraphConstants.setBounds(map, reSize(bounds));
        GraphConstants.setBorderColor(map, Color.black);

        String font_name= Translator.getString("FontName");
        int font_size, font_style;

        // Font size and style come from translated strings. If either does not parse as an
        // integer, the exception is swallowed and no font is set, but the bounds and border color
        // stay.
        try {
          font_size= Integer.parseInt(Translator.getString("FontSize"));
          font_style= Integer.parseInt(Translator.getString("FontStyle"));
          GraphConstants.setFont(map,
            new Font(font_name, font_style, font_size));

        } catch(Exception e){}

        List list = new LinkedList();
        String textString = userObject != null ? userObject.toString() : "";

        EmSimAbstractModel model = ModelFactory.createModel(getModelType());

        // Model-specific default properties. This same map goes into the first user object and is
        // later passed to adaptPropertiesToContext once the cell exists.
        Map attributeHashtable = model.adaptPropertiesToModel(ModelConstants.createMap());

        DefaultGraphCell cell = EmSimCellFactory.createCell(getCellType(), new GPUserObject(textString,attributeHashtable));
        attributes.put(cell, model.adaptViewToModel(cell,map,graphpad));
        list.add(cell);

        Map actionPropertiesHashtable = model.adaptPropertiesToContext(cell,graphpad,attributeHashtable);
        // Replaces the first user object so the cell carries the properties adapted to this cell
        // and graphpad, with the same label text.
        cell.setUserObject(new GPUserObject(textString,actionPropertiesHashtable));

         DefaultPort port;
         AttributeMap portMap ;

        // Port offsets are relative coordinates scaled to the graph's 0..1000 range
        int scale = 1000;

        // One port per X coordinate. The Y list, and the names list when present, are read with
        // the same index, so they must be at least as long. Example: X 0.75 and Y 0.5 give offset
        // (750, 500); the int cast truncates any fraction.
        for (int i = 0; i < getXPortsList().length; i++) {

          portMap = new AttributeMap();
          GraphConstants.setOffset(portMap,
                             new Point((int) (getXPortsList()[i] * scale),
                                       (int) (getYPortsList()[i] * scale)));

          port = new DefaultPort(getPortName(i));
          cell.add(port);
          attributes.put(port, portMap);
        //Add the port to the list to insert.
          list.add(port);
        }

        // The cell and all its ports go into the model in one insert call, each with its own
        // attribute map.
        graphpad.getCurrentGraph().getModel().insert(list.toArray(), attributes, null, null, null);
    }


  /**
   * Turns the bounds into a square whose side is the mean of width and height, at the same
   * top-left corner; e.g. 100 by 60 becomes 80 by 80.
   */
  protected Rectangle2D reSize(Rectangle2D rectangle2d){
        double size = (rectangle2d.getWidth()+rectangle2d.getHeight())/2;
        rectangle2d.setRect(rectangle2d.getX(),rectangle2d.getY(),size,size);
      return rectangle2d;
 }

}
