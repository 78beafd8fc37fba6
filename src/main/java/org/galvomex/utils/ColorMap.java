/*
 * Serializable data holder pairing an integer type with two color arrays, seed colors and map
 * colors. The no-argument constructor sets type 0 and gives each field its own blue, green, red
 * array. The other constructor, the getters and the setters pass arrays by reference, so later
 * changes to them show through.
 */
package org.galvomex.utils;

import java.awt.Color;
import java.io.Serializable;

public class ColorMap implements Serializable, Cloneable {
    public int m_type;
    public Color[] m_seedColors;
    public Color[] m_mapColors;


    public ColorMap() {
        m_type = 0;
        m_seedColors = new Color[]{Color.BLUE, Color.GREEN, Color.RED};
        m_mapColors = new Color[]{Color.BLUE, Color.GREEN, Color.RED};
    }


    public Color[] getM_seedColors() {
        return m_seedColors;
    }

    public void setM_seedColors(Color[] m_seedColors) {
        this.m_seedColors = m_seedColors;
    }

    public Color[] getM_mapColors() {
        return m_mapColors;
    }

    public void setM_mapColors(Color[] m_mapColors) {
        this.m_mapColors = m_mapColors;
    }

    public int getM_type() {
        return m_type;
    }

    public void setM_type(int m_type) {
        this.m_type = m_type;
    }

    public ColorMap(int paramType, Color[] paramSeeds, Color[] paramMap) {
        m_type = paramType;
        m_seedColors = paramSeeds;
        m_mapColors = paramMap;
    }

}
