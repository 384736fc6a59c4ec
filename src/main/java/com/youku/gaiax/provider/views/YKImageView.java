/*
 * Adds nothing to ImageView; the image is set by its user. The constructors serve creation in code
 * and XML inflation.
 */
package com.youku.gaiax.provider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The view that the template engine creates for the image of a template node.
 */
public class YKImageView extends ImageView {

    public YKImageView(Context context) {
        super(context);
    }

    public YKImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
