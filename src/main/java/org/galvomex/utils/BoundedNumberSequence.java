/*
 * Holds a zero-filled double array of the given length plus lower and upper bound fields, which
 * the constructor only initialises.
 */
package org.galvomex.utils;

public class BoundedNumberSequence {
    public double[] m_sequence;
    public double m_lowerBound;
    public double m_upperBound;

    public BoundedNumberSequence (final int iLength) {
        m_lowerBound = Double.MAX_VALUE;
        m_upperBound = Double.MIN_VALUE;
        m_sequence = new double [iLength];
    }
}
