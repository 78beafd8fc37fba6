package org.galvomex.algorithm;

/**
 * How far an algorithm thread has come: the columns done out of the screen width.
 */
public class ProgressStatistics {
	public int progress;
	public int total;

	/**
	 * Nothing checks that progress lies within 0..total.
	 */
	public ProgressStatistics(int progress, int total) {
		this.progress = progress;
		this.total = total;
	}
}
