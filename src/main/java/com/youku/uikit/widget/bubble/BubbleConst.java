/*
 * Enums that BubbleLayout reads when it draws: the side of the body the arrow sticks out from, and
 * whether the tip is centred or at one end of the base.
 */
package com.youku.uikit.widget.bubble;

/**
 * Where the arrow of a bubble points, and its shape.
 */
public class BubbleConst {

    public enum ArrowDirection {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    public enum ArrowShape {
        /** isosceles triangle */
        TRIANGLE,
        /** the half of the triangle before its tip */
        LEFT_HALF,
        /** the half of the triangle after its tip */
        RIGHT_HALF
    }
}
