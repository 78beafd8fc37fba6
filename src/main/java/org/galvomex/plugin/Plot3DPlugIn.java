/*
 * Holds the settings of a 3D plot (color map, coordinate-system flag, name printing and two view
 * angles) along with a loaded Model3D and a drag anchor. Two popup items load a model from a
 * chosen file, telling the thread, or save the current model. A left drag turns pixel movement
 * into angle changes sent to the Plot3DThread. The inherited m_gridCrossPoints is replaced by a
 * FakeGridVector, so list edits made on the grid points switch the coordinate system on or off.
 * Mouse, menu and grid actions all cast m_painterThread, so setGraphicsPanel must run first.
 */
package org.galvomex.plugin;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.galvomex.algorithm.Plot3DThread;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.graphics.Model3D;
import org.galvomex.io.GalvomexIO;
import org.galvomex.utils.ColorMap;
import org.galvomex.utils.GeneralSettings;

public class Plot3DPlugIn extends BehaviourPlugInAdapter {

    public Plot3DPlugIn() {
        plotColors = new ColorMap();
        printFunctionNames = false;
        plotCoordSystem = true;
        draggingPoint = new Point();
        // The FakeGridVector keeps a reference to this plugin; its add casts the thread, so it
        // fails if called before setGraphicsPanel.
        m_gridCrossPoints = new FakeGridVector(this);
        // Default view: 3π/8 for the xy angle and π/3 for the xz angle.
        xyAngleInRad = 3 * Math.PI / 8;
        xzAngleInRad = Math.PI / 3;
    }

    public ColorMap getPlotColors() {
        return plotColors;
    }

    public void setPlotColors(ColorMap plotColors) {
        this.plotColors = plotColors;
    }

    public boolean isPlotCoordSystem() {
        return plotCoordSystem;
    }

    public void setPlotCoordSystem(boolean plotCoordSystem) {
        this.plotCoordSystem = plotCoordSystem;
    }

    public boolean isPrintFunctionNames() {
        return printFunctionNames;
    }

    public void setPrintFunctionNames(boolean printFunctionNames) {
        this.printFunctionNames = printFunctionNames;
    }

    public double getXyAngleInRad() {
        return xyAngleInRad;
    }

    public void setXyAngleInRad(double xyAngleInRad) {
        this.xyAngleInRad = xyAngleInRad;
    }

    public double getXzAngleInRad() {
        return xzAngleInRad;
    }

    public void setXzAngleInRad(double xzAngleInRad) {
        this.xzAngleInRad = xzAngleInRad;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setGraphicsPanel(GraphicsUser panel) throws PlugInException {
        if(panel == null)
            throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
        super.setGraphicsPanel(panel);
        m_painterThread = new Plot3DThread(panel, this);
    }

    public void completePopupMenu(JPopupMenu menu) {
        if(menu == null)
            return;
        super.completePopupMenu(menu);
        menu.addSeparator();
        JMenuItem menuItem = new JMenuItem("Load file...");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Save as 3D...");
        menuItem.addActionListener(this);
        menu.add(menuItem);
    }

    public boolean doActionPerformed(ActionEvent e) {
        // r is true only once a model has been read; it is later combined with the superclass
        // result.
        boolean r = false;
        if("Load file...".equals(e.getActionCommand())) {
            JFileChooser fileChooser = new JFileChooser();
            try {
                fileChooser.setCurrentDirectory(new File(GeneralSettings.getGalvomexPath()));
                if(fileChooser.showOpenDialog(m_panel) == JFileChooser.APPROVE_OPTION) {
                    FileInputStream fis = new FileInputStream(fileChooser.getSelectedFile());
                    // The new model replaces m_model before the thread is told, so modelChanged
                    // runs after the switch.
                    m_model = Model3D.readFromStream(fis);
                    ((Plot3DThread)m_painterThread).modelChanged();
                    r = true;
                }
            }
            catch(Exception ioe) {
                GalvomexIO.err.println(ioe);
                return r;
            }
        }
        if("Save as 3D...".equals(e.getActionCommand())) {
            JFileChooser fileChooser = new JFileChooser();
            try {
                // Throwing here sends a missing model to the catch below, so it ends as a printed
                // message and no dialog opens.
                if(m_model == null)
                    throw new PlugInException("No model to save");
                fileChooser.setCurrentDirectory(new File(GeneralSettings.getGalvomexPath()));
                if(fileChooser.showSaveDialog(m_panel) == JFileChooser.APPROVE_OPTION) {
                    FileOutputStream fos = new FileOutputStream(fileChooser.getSelectedFile());
                    m_model.saveToStream(fos);
                }
            }
            catch(Exception ioe) {
                GalvomexIO.err.println(ioe);
                return r;
            }
        }
        // Reached for every other command too, so the superclass still handles its own menu items.
        return super.doActionPerformed(e) || r;
    }

    // Settings may change what the model is made of or how it is seen: it is made again
    public boolean doObjectChanged() {
        super.doObjectChanged();
        // After the superclass runs, the thread is told its subject changed; false is returned.
        m_painterThread.subjectChanged();
        return false;
    }

    public boolean doMousePressed(MouseEvent e) {
        if((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0) {
            // Records the anchor that the next drag measures from.
            draggingPoint.x = e.getPoint().x;
            draggingPoint.y = e.getPoint().y;
        }
        return false;
    }

    public boolean doMouseDragged(MouseEvent e) {
        if((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0) {
            // A drag across the full image width is one full turn: on a 400-pixel-wide image, 100
            // pixels right gives 100 / 400 × 2π = π/2.
            double xyAngle = ((double)e.getPoint().x - draggingPoint.x) / m_panel.getImageSize().width * 2 * Math.PI;
            double xzAngle = ((double)e.getPoint().y - draggingPoint.y) / m_panel.getImageSize().height * 2 * Math.PI;
            ((Plot3DThread)m_painterThread).changeViewAngles(xyAngle, -xzAngle);
            // Moving the anchor makes each drag event send only the change since the previous one,
            // not since the press.
            draggingPoint.x = e.getPoint().x;
            draggingPoint.y = e.getPoint().y;
        }
        return false;
    }

    public ColorMap plotColors;
    public boolean plotCoordSystem;
    public transient Point draggingPoint;
    public boolean printFunctionNames;
    public double xyAngleInRad;
    public double xzAngleInRad;
    public transient Model3D m_model = null;

    // Stands in for the grid cross points: adding or removing toggles the coordinate system
    public static class FakeGridVector extends Vector {

        private final Plot3DPlugIn owner;

        public FakeGridVector(Plot3DPlugIn owner) {
            this.owner = owner;
        }

        /**
         * Reports 1 while the coordinate system is on and 0 while it is off, so the list looks
         * empty exactly when it is hidden.
         */
        public int size() {
            return owner.plotCoordSystem ? 1 : 0;
        }

        /**
         * The object is ignored and nothing is stored; the flag is set and the thread is asked to
         * draw grid lines with null.
         */
        public boolean add(Object obj) {
            owner.plotCoordSystem = true;
            ((Plot3DThread)owner.m_painterThread).drawGridLines(null);
            return true;
        }

        /**
         * The index is ignored and null is returned instead of a removed element.
         */
        public Object remove(int index) {
            owner.plotCoordSystem = false;
            owner.m_panel.setCoordinates();
            return null;
        }

        public void removeAllElements() {
            owner.plotCoordSystem = false;
            owner.m_panel.setCoordinates();
        }
    }

}
