package org.galvomex.graphics;

/**
 * Integer codes naming the reason a graphics panel repaints; the values must stay distinct because
 * toString switches on them.
 */
public class PaintMode {

    public static final int firstTime  =     0;     ///< first start
    public static final int normal     =     1;     ///< normal painting
    public static final int zoomIn     =     2;     ///< a region to enlarge is being marked
    public static final int zoomOut    =     3;     ///< a region to shrink into is being marked
    public static final int scroll     =     4;     ///< scrollbar moved
    public static final int resize     =     5;     ///< graphic panel resizes
    public static final int history    =     6;     ///< paint history actions
    public static final int skipResize =     7;     ///< paint actions which occurs after resize
    /**
     * get string representation of paint mode
     * @param mode paint mode
     * @return string representation
     */
    public static String toString(int mode) {
        // Stays null for any code outside 0..7, so an unknown mode yields null rather than a
        // string.
        String ret = null;

        // Adding a mode needs a new case here, or its name comes back null.
        switch(mode) {
                case firstTime :
                    ret = "firstTime";
                    break;
                case normal:
                    ret = "normal";
                    break;
                case zoomIn:
                    ret = "zoomIn";
                    break;
                case zoomOut:
                    ret = "zoomOut";
                    break;
                case scroll:
                    ret = "scroll";
                    break;
                case resize:
                    ret = "resize";
                    break;
                case history:
                    ret = "history";
                    break;
                case skipResize:
                    ret = "skipResize";
                    break;

        }

        return ret;

    }
}
