package org.galvomex.utils;

import org.galvomex.graphics.DoublePoint;

/**
 * Implemented by algorithms that can turn a point of the plane into a sequence of numbers, for
 * example the orbit that starts there.
 */
public interface NumberSequenceProducer {

    /**
     * @param size the length of the sequence
     * @param skip the number of leading elements left out
     * @param startPoint the point the sequence starts from
     * @return the sequence with its bounds, or null if it can't be computed
     */
    BoundedNumberSequence getSequence(int size, int skip, DoublePoint startPoint);
}
