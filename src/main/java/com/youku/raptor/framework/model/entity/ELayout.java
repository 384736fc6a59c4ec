/*
 * Plain holder of a node's box (margins, size and a floating location), with a copy constructor
 * and a validity test on the size alone.
 */
package com.youku.raptor.framework.model.entity;

/**
 * Where a node sits in its parent, in design pixels.
 */
public class ELayout extends BaseEntity {
    public static final long serialVersionUID = 2000000000000000005L;

    public int marginLeft;
    public int marginTop;
    public int width;
    public int height;
    /**
     * Where a floating node (a dialog item) is placed on the screen.
     */
    public int location;

    public ELayout() {
    }

    public ELayout(int marginLeft, int marginTop, int width, int height) {
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.width = width;
        this.height = height;
    }

    /**
     * A copy of the given layout.
     */
    public ELayout(ELayout other) {
        // All five fields are copied into a new object, so later changes to the copy leave the
        // original untouched.
        this(other.marginLeft, other.marginTop, other.width, other.height);
        this.location = other.location;
    }

    @Override
    public boolean isValid() {
        // Margins may be zero or negative; only a positive width and height count, so a 0 x 100
        // layout is invalid.
        return width > 0 && height > 0;
    }

    @Override
    public String toString() {
        return "[x: " + marginLeft + ", y: " + marginTop + ", w: " + width + ", h: " + height + ", location: " + location + "]";
    }
}
