package org.galvomex.utils.functions;

import org.galvomex.complex.ComplexHelper;
import org.galvomex.io.GalvomexIO;
import org.galvomex.utils.Utils;
import org.netlib.math.complex.Complex;

/**
 * load the contents of a file
 * <p>
 * opens a file with the given name and evaluates every line
 */
public class load extends org.galvomex.complex.Zero {
    /**
     * Default constructor - sets the number of arguments this function can
     * take.
     */
    public load() {
        numberOfArguments = -1;
    }

    /**
     * Evaluates the paramter
     *
     * @param parameters the arguments, the names of the files to load
     * @return a Complex holding the number of files loaded successfully
     * @throws Exception in case of argument error
     */
    public Complex invoke(Complex[] parameters) throws Exception {
        Complex ret = new Complex();
        int fileNumber = 0;

        if ((parameters != null) && (parameters.length != 0)) {
            for (int i = 0; i < parameters.length; i++) {
                // A failing file is reported on the error stream and skipped, so later files still
                // load and only successes are counted.
                try {
                    String fileName = ComplexHelper.ensureString(parameters[i]);

                    Utils.loadFile(fileName);
                    fileNumber++;
                } catch (Exception e) {
                    GalvomexIO.err.println(e);
                }
            }

            // E.g. three names with one failure give 2; no arguments give 0.
            ret.re = fileNumber;
        }

        return ret;
    }
}
