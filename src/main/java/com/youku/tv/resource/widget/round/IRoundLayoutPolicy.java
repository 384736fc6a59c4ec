/*
 * The radius setters mirror IRoundLayout: one value for all corners, or four clockwise from
 * top-left. onRoundLayout receives the view's new edges.
 */
package com.youku.tv.resource.widget.round;

import android.graphics.Canvas;

/**
 * How a round layout clips its content: around its drawing, and after each layout pass.
 */
public interface IRoundLayoutPolicy {

    void beforeDraw(Canvas canvas);

    void afterDraw(Canvas canvas);

    void onRoundLayout(int left, int top, int right, int bottom);

    void setCornerRadius(int radius);

    void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft);
}
