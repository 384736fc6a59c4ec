/*
 * Radii can be set once for all corners or per corner, clockwise from top-left.
 */
package com.youku.tv.resource.widget.round;

/**
 * A layout that clips its content to rounded corners.
 */
public interface IRoundLayout {

    void setCornerRadius(int radius);

    void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft);
}
