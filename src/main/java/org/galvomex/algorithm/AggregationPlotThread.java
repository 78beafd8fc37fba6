/*
 * Grows a random aggregate in an int pixel buffer. applyAlgorithm clears the view to the
 * background color, plots a seed at the plug-in's start point, and then releases walkers one at a
 * time from random border pixels. Each walker steps one pixel in a random one of eight directions,
 * clamped to the view, until one of its eight neighbours is not background, and sticks there in
 * the plot color. Growth ends on interruption, or when a walker's launch pixel is already part of
 * the aggregate. The plug-in's m_isDrawing is true while this loop runs, and drawPixel can add
 * points to the same buffer.
 */
package org.galvomex.algorithm;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.graphics.GraphicsUser;
import org.galvomex.plugin.AggregationPlotPlugIn;
import org.galvomex.utils.Utils;

public class AggregationPlotThread extends MemImSrcPntAlgThrd implements FunctionPlot {
    Vector m_functions = new Vector();
    AggregationPlotPlugIn m_plugIn;

    public AggregationPlotThread(GraphicsUser owner, AggregationPlotPlugIn plugIn) {
        super(owner, plugIn);
        m_plugIn = plugIn;
    }

    /**
     * Pixels are indexed as x + y * screenWidth, so every write below depends on x staying in
     * 0..screenWidth-1 and y in 0..screenHeight-1.
     */
    public void applyAlgorithm() {
        for (int i = 0; i < screenWidth; i++) {
            for (int j = 0; j < screenHeight; j++) {
                pixels[i + (j * screenWidth)] = m_plugIn.backgroundColor.getRGB();
            }
        }
        // Without a start point there is no seed, so the view is left blank and m_isDrawing is
        // never set.
        if (m_plugIn.startPoint == null)
            return;

        m_plugIn.m_isDrawing = true;
        Point next = new Point();

        Utils.planeToScreen(new Dimension(screenWidth, screenHeight), m_plugIn.upperLeft, m_plugIn.bottomRight, m_plugIn.startPoint, next);
        // A start point on the right or bottom edge of the view lies one pixel out.
        next = checkPlanePointIfOut(next);

        pixels[next.x + (next.y * screenWidth)] = m_plugIn.plotColor.getRGB();
        while (true) {
            if (isInterrupted())
                break;
            Point current = new Point();
            // Picks the launch border. A double in [0, 10000) taken modulo 4 and truncated gives 0
            // to 3, for the left, top, right and bottom edges; for example, 5737.9 gives 1.9,
            // which truncates to 1, the top edge.
            switch ((int) ((Math.random() * 10000) % 4)) {
                case 0: {
                    current.x = 0;
                    current.y = (int) (Math.random() * 10000) % screenHeight;
                    break;
                }
                case 1: {
                    current.x = (int) (Math.random() * 10000) % screenWidth;
                    current.y = 0;
                    break;
                }
                case 2: {
                    current.x = screenWidth - 1;
                    current.y = (int) (Math.random() * 10000) % screenHeight;
                    break;
                }
                case 3: {
                    current.x = (int) (Math.random() * 10000) % screenWidth;
                    current.y = screenHeight - 1;
                    break;
                }
            }
            // kreslime
            if (pixels[current.x + (current.y * screenWidth)] == m_plugIn.backgroundColor.getRGB()) {
                // Each pass takes one random step before testing for contact, so a walker always
                // moves at least once before it can stick.
                while (true) {
                    if (isInterrupted())
                        break;
                    boolean neighbourFound = false;
                    // Uses the same modulo trick with 8: cases 0 to 7 run clockwise from up-left
                    // through up, up-right, right, down-right, down and down-left to left.
                    switch ((int) ((Math.random() * 10000) % 8)) {
                        case 0: {
                            current.x--;
                            current.y--;
                            break;
                        }
                        case 1: {
                            current.y--;
                            break;
                        }
                        case 2: {
                            current.x++;
                            current.y--;
                            break;
                        }
                        case 3: {
                            current.x++;
                            break;
                        }
                        case 4: {
                            current.x++;
                            current.y++;
                            break;
                        }
                        case 5: {
                            current.y++;
                            break;
                        }
                        case 6: {
                            current.x--;
                            current.y++;
                            break;
                        }
                        case 7: {
                            current.x--;
                            break;
                        }
                    }
                    // A step off the view is pulled back to the edge, so a walker at x = 0 that
                    // steps left stays at x = 0.
                    current = checkPlanePointIfOut(current);


                    // Neighbour positions are clamped as well, so on an edge the missing
                    // neighbours fold back inside. For example, at x = 0 the three left neighbours
                    // become pixels at x = 0, including the walker's own background pixel.
                    if (pixels[checkPixelsPointIfOut(current.x - 1, current.y - 1)] != m_plugIn.backgroundColor.getRGB() || pixels[checkPixelsPointIfOut(current.x - 1, current.y)] != m_plugIn.backgroundColor.getRGB() || pixels[checkPixelsPointIfOut(current.x - 1, current.y + 1)] != m_plugIn.backgroundColor.getRGB() || pixels[checkPixelsPointIfOut(current.x, current.y - 1)] != m_plugIn.backgroundColor.getRGB() || pixels[checkPixelsPointIfOut(current.x, current.y + 1)] != m_plugIn.backgroundColor.getRGB() || pixels[checkPixelsPointIfOut(current.x + 1, current.y - 1)] != m_plugIn.backgroundColor.getRGB() || pixels[checkPixelsPointIfOut(current.x + 1, current.y)] != m_plugIn.backgroundColor.getRGB() || pixels[checkPixelsPointIfOut(current.x + 1, current.y + 1)] != m_plugIn.backgroundColor.getRGB()) {
                        neighbourFound = true;
                    }
                    if (neighbourFound) {
                        // The walker is painted where it stands, touching the aggregate, and the
                        // inner loop ends so that a new walker is launched.
                        pixels[current.x + (current.y * screenWidth)] = m_plugIn.plotColor.getRGB();
                        break;
                    }

                }

            } else {
                // the aggregate has reached the border
                break;
            }
        }
        m_plugIn.m_isDrawing = false;
    }

    /**
     * Clamps the point in place and returns the same object. Only -1 and screenWidth or
     * screenHeight are corrected, which covers every single-pixel step from inside the view.
     */
    private Point checkPlanePointIfOut(Point current) {
        if (current.x < 0)
            current.x = 0;
        if (current.x == screenWidth)
            current.x = screenWidth - 1;
        if (current.y < 0)
            current.y = 0;
        if (current.y == screenHeight)
            current.y = screenHeight - 1;
        return current;
    }

    /**
     * Applies the same clamping to a neighbour position, but returns the flat index into pixels.
     */
    private int checkPixelsPointIfOut(int x, int y) {

        if (x < 0)
            x = 0;
        if (x == screenWidth)
            x = screenWidth - 1;
        if (y < 0)
            y = 0;
        if (y == screenHeight)
            y = screenHeight - 1;

        return x + (y * screenWidth);
    }

    public void setFunction(ComplexFunction function) {
        m_functions.add(function);
    }

    public Vector getFunctions() {
        return m_functions;
    }

    /**
     * Writes one plot-colored pixel and pushes the whole buffer to the owner. It does nothing
     * until a buffer exists and applies no clamping, so location must already lie inside the view.
     */
    public void drawPixel(Point location) {
        if (pixels != null) {
            pixels[location.x + (location.y * screenWidth)] = m_plugIn.plotColor.getRGB();
            owner.setOffscreenImage(pixels);
        }
    }
}
