/*
 * Holds a mutable 2D float vector whose operations overwrite its own fields and return it for
 * chaining.
 */
package com.youku.child.tv.base.widget.dampedspring;

import c.o.e.a.d.B.dampedspring.Vector;

/**
 * A two-dimensional vector whose operations change it in place and return it for chaining.
 */
public class Vector2 implements Vector<Vector2> {

    /** Read only: the origin. */
    public static final Vector2 ZERO = new Vector2(0, 0);

    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    @Override
    public Vector2 set(Vector2 other) {
        // The chaining operations all go through set(float, float), so each one changes this
        // vector and never makes a new one.
        return set(other.x, other.y);
    }

    @Override
    public Vector2 sub(Vector2 other) {
        // The subtraction is this minus other, with the result kept in this vector.
        return set(x - other.x, y - other.y);
    }

    @Override
    public Vector2 add(Vector2 other) {
        return set(x + other.x, y + other.y);
    }

    @Override
    public Vector2 scl(float scalar) {
        return set(x * scalar, y * scalar);
    }

    @Override
    public float dst(Vector2 other) {
        // Returns the Euclidean distance without changing either vector; for example, (0,0) to
        // (3,4) gives 5.
        float dx = other.x - x;
        float dy = other.y - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
