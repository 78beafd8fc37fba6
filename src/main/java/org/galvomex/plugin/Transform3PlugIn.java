package org.galvomex.plugin;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.galvomex.algorithm.Transform3Thread;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.graphics.Model3D;
import org.galvomex.io.GalvomexIO;

/**
 * Plug-in of the 3-D transform plot: Step (or the S key) applies the transforms once more to the
 * model, Clear (or the C key) brings back the model as it was loaded, m_initialModel.
 */
public class Transform3PlugIn extends Plot3DPlugIn {

    public Transform3PlugIn() {
        steps = 0;
        replaceLast = false;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public boolean isReplaceLast() {
        return replaceLast;
    }

    public void setReplaceLast(boolean replaceLast) {
        this.replaceLast = replaceLast;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setGraphicsPanel(GraphicsUser panel) throws PlugInException {
        if(panel == null)
            throw new PlugInException("attempt to initalize a plugin with GraphicsUser=null");
        super.setGraphicsPanel(panel);
        m_painterThread = new Transform3Thread(panel, this);
    }

    public void completePopupMenu(JPopupMenu menu) {
        // With a null menu, nothing is added, not even the items of Plot3DPlugIn.
        if(menu == null)
            return;
        super.completePopupMenu(menu);
        menu.addSeparator();
        JMenuItem menuItem = new JMenuItem("Step");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem("Clear");
        menuItem.addActionListener(this);
        menu.add(menuItem);
    }

    /** Without a model, changed settings have nothing to make again. */
    public boolean doObjectChanged() {
        // The && means super.doObjectChanged is not called at all while there is no model.
        return m_initialModel != null && super.doObjectChanged();
    }

    /** Without a model, Step and Clear do nothing. Both draw again when done. */
    public boolean doActionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if(m_initialModel != null && ("Step".equals(command) || "VK_S".equals(command))) {
            try {
                // steps is counted before step() runs, so a step that throws still counts. Its
                // exception is only printed to err.
                ++steps;
                ((Transform3Thread)m_painterThread).step();
            }
            catch(Exception ex) {
                GalvomexIO.err.println(ex);
            }
            return true;
        }
        if(m_initialModel != null && ("Clear".equals(command) || "VK_C".equals(command))) {
            ((Transform3Thread)m_painterThread).cleanUp();
            return true;
        }
        // Other commands, and Step or Clear without a model, go to Plot3DPlugIn.
        return super.doActionPerformed(e);
    }

    public int steps;
    public boolean replaceLast;
    /**
     * transient: Java serialization leaves the model out, so a deserialized plug-in starts with
     * null, and there Step and Clear do nothing.
     */
    public transient Model3D m_initialModel = null;
}
