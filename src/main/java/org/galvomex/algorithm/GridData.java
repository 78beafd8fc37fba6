package org.galvomex.algorithm;

import org.galvomex.graphics.DoublePoint;

/**
 * This class is just a small container
 * for the some data that is needed
 * in the thread that draws the grid
 */

public class GridData {

	public DoublePoint upperLeft;
	public DoublePoint bottomRight;

	/**
	 * Keeps the two corner objects as given. They are not copied.
	 */
	public GridData(DoublePoint p1, DoublePoint p2) {
		upperLeft = p1;
		bottomRight = p2;
	}

}
