/*
 * Lets graphics store errors travel as interpreter parse exceptions.
 */
package org.galvomex.graphics;

import org.galvomex.interpreter.ParseException;

class GraphicsStoreException extends ParseException {

    public GraphicsStoreException(String error) {
        super(error);
    }
}
