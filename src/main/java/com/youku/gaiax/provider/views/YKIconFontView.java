/*
 * Adds nothing to TextView, so the icon font and glyph must be set by whoever builds it; the
 * constructors serve code and XML inflation.
 */
package com.youku.gaiax.provider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The view that the template engine creates for an icon of a template node, drawn as a glyph of an icon font.
 */
public class YKIconFontView extends TextView {

    public YKIconFontView(Context context) {
        super(context);
    }

    public YKIconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
