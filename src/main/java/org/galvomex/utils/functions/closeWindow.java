package org.galvomex.utils.functions;

import org.galvomex.graphics.GraphicsPanel;
import org.galvomex.graphics.GraphicsStore;
import org.galvomex.graphics.PrincFrame;
import org.galvomex.io.GalvomexIO;
import org.galvomex.symbtable.SymbTable;
import org.galvomex.utils.UtilsException;
import org.netlib.math.complex.Complex;

/**
 * A function that closes a window by it's number.
 *
 */
public class closeWindow extends org.galvomex.complex.Zero {
    /**
     * constructor that sets the number of parameters
     */
    public closeWindow() {
        // Any number of window numbers may be given.
        numberOfArguments = -1;
    }

    /**
     * Invokes the function
     *
     * @param parameters the parameter; the window number(s)
     * @return number of windows closed
     * @throws UtilsException in case of message
     */
    public Complex invoke(Complex[] parameters) throws UtilsException {
        // ret.re counts only the windows actually closed; numbers with no window add nothing.
        Complex ret = new Complex();

        int n = 0;

        if (parameters == null) {
            return ret;
        }

        for (int i = 0; i < parameters.length; i++) {
            GraphicsPanel graphics = null;

            // A failed lookup is swallowed so one unknown number does not stop the remaining ones.
            try {
                // The real part is truncated, e.g. 2.7 selects window 2; the imaginary part is
                // ignored.
                graphics = GraphicsStore.getAt((int) parameters[i].re);
            } catch (Exception e) {
                //ignore this, not a problem
            }

            // Hide and dispose the enclosing frame, remove the panel from the store, then detach
            // it from the table's change listeners.
            if (graphics != null) {
                //got it - close it
                //close the window
                ((PrincFrame) graphics.getOwner().getOwner()).setVisible(false);
                ((PrincFrame) graphics.getOwner().getOwner()).dispose();

                //remove the graphics panel from the table
                GraphicsStore.remove(Integer.valueOf((int) parameters[i].re));

                //try to remove it from change listeners
                try {
                    GalvomexIO.info.println("Listeners removed:" + //$NON-NLS-1$
                                         SymbTable.Factory.getTheTable()
                                                          .removeChangeListener(graphics)
                        );
                } catch (Exception e) {
                    //ignore this one
                }

                //and increment number of windows closed/killed
                ret.re++;
            }
        }

        //return the number of windows closed
        return ret;
    }
}
