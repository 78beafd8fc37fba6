package org.galvomex.utils.functions;

import org.galvomex.utils.SettingsEditor;
import org.netlib.math.complex.Complex;

/**
 * A function that displays the general settings.
 *
 *
 */
public class settings extends org.galvomex.complex.Zero {
    /**
     * Default constructor - sets the number of arguments this function can
     * take.
     */
    public settings() {
        numberOfArguments = 0;
    }

    /**
     * Displays and lets you change the general settings.
     *
     * @param parameters the parameters - not needed.
     * @return a Complex (not used so far)
     * @throws Exception in case of message
     */
    public Complex invoke(Complex[] parameters) throws Exception {
        Complex ret = new Complex();

        // Opens the settings editor through its main method with no arguments; the returned value
        // is always 0.
        SettingsEditor.main(new String[0]);

        return ret;
    }
}
