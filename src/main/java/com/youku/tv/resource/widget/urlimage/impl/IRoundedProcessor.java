/*
 * The bind forms differ only in their placeholder: none, a resource id or a drawable. setRadius
 * takes the corners clockwise from top-left.
 */
package com.youku.tv.resource.widget.urlimage.impl;

import android.graphics.drawable.Drawable;

/**
 * Loads an image url into an image view with rounded corners.
 */
public interface IRoundedProcessor {

    void bind(String url);

    void bind(String url, int placeholder);

    void bind(String url, Drawable placeholder);

    void unbind();

    void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft);

    void setEnableFixWidthHeight(boolean fix);
}
