/*
 * Base class for plot threads that draw into a BufferedImage. allocateNewImage sizes an RGB image
 * to the current screen dimensions, subclasses paint into it through its Graphics, and
 * drawGridLines adds labelled axis lines.
 */
package org.galvomex.algorithm;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.galvomex.graphics.DoublePoint;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.plugin.BehaviourPlugInAdapter;
import org.galvomex.utils.Utils;

public abstract class BufImPntAlgThrd extends PaintAlgorithmThread {


    protected BufferedImage pixels = null;


    public BufImPntAlgThrd(GraphicsUser owner, BehaviourPlugInAdapter plugIn) {
        super(owner, plugIn);
    }

    public BufferedImage getPixels() {
        return pixels;
    }

    protected void allocateNewImage() {
        pixels = new BufferedImage(screenWidth, screenHeight, BufferedImage.TYPE_INT_RGB);
    }

    public BufferedImage createImage() {
        return pixels;
    }

    /**
     * Draws a full-height vertical line and a full-width horizontal line through the screen
     * position of a plane point. The x value is labelled near the bottom edge and the y value at
     * the left edge. Font size grows with height, so 600 pixels gives 10 + 6 = 16. Nothing happens
     * before an image exists.
     */
    public void drawGridLines(DoublePoint gridCrossPoint) {
        if (pixels == null)
            return;
        Point gridPoint = new Point();
        Utils.planeToScreen(new Dimension(screenWidth, screenHeight), m_plugIn.upperLeft, m_plugIn.bottomRight, gridCrossPoint, gridPoint);
        Graphics2D gr = (Graphics2D) pixels.getGraphics();
        gr.setFont(new Font(gr.getFont().getName(), gr.getFont().getStyle(), 10+(screenHeight / 100)));
        gr.setColor(m_plugIn.gridColor);
        gr.drawLine(gridPoint.x, 0, gridPoint.x, screenHeight);
        gr.drawString(Utils.trimDouble(String.valueOf(gridCrossPoint.x), m_plugIn.numberGridMarkerDigitsX), gridPoint.x + 5, screenHeight - 5);
        gr.drawLine(0, gridPoint.y, screenWidth, gridPoint.y);
        gr.drawString(Utils.trimDouble(String.valueOf(gridCrossPoint.y), m_plugIn.numberGridMarkerDigitsY), 5, gridPoint.y - 5);
        gr.dispose();

    }

}
