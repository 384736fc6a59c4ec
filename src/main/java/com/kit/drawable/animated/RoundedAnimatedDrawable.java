/*
 * Thin subclass of RoundAnimatedDrawable: it wraps the given drawable through the super
 * constructor and adds setRadius, which passes the array unchanged to setCornerRadius.
 */
package com.kit.drawable.animated;

import android.graphics.drawable.Drawable;

import image.drawable.animated.round.RoundAnimatedDrawable;

/**
 * The rounded animated drawable of the image kit (the Glide loader): the same drawable as
 * RoundAnimatedDrawable, with the radii set through setRadius.
 */
public class RoundedAnimatedDrawable extends RoundAnimatedDrawable {

    public RoundedAnimatedDrawable(Drawable drawable) {
        super(drawable);
    }

    /**
     * Sets the corner radii: 4 values (one per corner) or 8 (x and y per corner).
     */
    public void setRadius(float[] radius) {
        setCornerRadius(radius);
    }
}
