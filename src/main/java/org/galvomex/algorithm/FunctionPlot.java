/*
 * Lets a plot thread collect ComplexFunctions and hand back the collected list.
 */
package org.galvomex.algorithm;

import java.util.Vector;

import org.galvomex.complex.ComplexFunction;

public interface FunctionPlot {

    void setFunction(ComplexFunction function);

    Vector getFunctions();

}
