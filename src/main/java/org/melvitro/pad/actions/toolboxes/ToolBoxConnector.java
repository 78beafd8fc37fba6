package org.melvitro.pad.actions.toolboxes;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JToggleButton;

import org.jgraph.GPGraphpad;
import org.jgraph.pad.GPBarFactory;
import org.jgraph.pad.actions.AbstractActionDefault;
import org.melvitro.pad.EmSimMarqueeHandler;

/**
 * Toolbar action for the marquee handler's line button rather than a cell-placing toolbox.
 */
public class ToolBoxConnector extends AbstractActionDefault{

    public ToolBoxConnector(GPGraphpad a_graphpad) {
       super(a_graphpad);
     }
     /** Action interface (not used - see update() to determine status).
     * @param actionevent : ignored.
     * @see #update()
     */
     public void actionPerformed(ActionEvent actionevent){

     }

     /** Return the component (button) to be used on the toolbar.
     * @param s : tooltip on the toolbar.
     */
    protected Component getToolComponent(String s) {
       // Assumes the graphpad's marquee handler is an EmSimMarqueeHandler; any other handler fails
       // this cast.
       JToggleButton button = ((EmSimMarqueeHandler)graphpad.getMarqueeHandler()).getButtonLine();
       GPBarFactory.fillToolbarButton(button,getName(),s);
       return button;
    }

     /** Enables or disables the marquee handler's line button
      * according to this action's enabled status.
     */
     public void update() {
       super.update();
        // Enables the handler's line button, not a button of its own, so both stay in step.
        JToggleButton button = ((EmSimMarqueeHandler)graphpad.getMarqueeHandler()).getButtonLine();
        button.setEnabled(isEnabled());

     }

}
