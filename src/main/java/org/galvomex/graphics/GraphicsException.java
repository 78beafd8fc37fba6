package org.galvomex.graphics;

/**
 * Thrown when a plot is given values it can't use, such as limits in the wrong order.
 */
public class GraphicsException extends Exception {

	/**
	 * The reason becomes the exception's message.
	 */
	public GraphicsException(String reason) {
		super(reason);
	}
}
