/*
 * Holds four public ints for the picture's horizontal and vertical position and size, all 0 by
 * default. toString prints them for logs.
 */
package com.yunos.settings.lib;

/**
 * Picture position / size adjustment of the display (DisplayApi.displayAdjust). The field order
 * matches the settings service's own Position type, into which it is copied field by field.
 */
public class Position {
    public int hPosition;
    public int vPosition;
    public int hSize;
    public int vSize;

    @Override
    public String toString() {
        return "Position{h=" + hPosition + ", v=" + vPosition + ", hSize=" + hSize + ", vSize=" + vSize + "}";
    }
}
