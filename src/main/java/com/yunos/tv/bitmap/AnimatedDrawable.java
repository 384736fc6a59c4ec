package com.yunos.tv.bitmap;

import android.graphics.drawable.Animatable;

/**
 * A drawable that plays frames (a GIF or WebP animation).
 */
public interface AnimatedDrawable extends Animatable {
}
