/*
 * Adds nothing to TextView; text and style are set by its user. The constructors serve code and
 * XML inflation.
 */
package com.youku.gaiax.provider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The view that the template engine creates for the text of a template node.
 */
public class YKTextView extends TextView {

    public YKTextView(Context context) {
        super(context);
    }

    public YKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
