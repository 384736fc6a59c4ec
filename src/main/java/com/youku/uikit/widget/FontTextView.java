/*
 * Text view whose constructors only pass through to YKTextView, so all its font and text behaviour
 * is inherited.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.tv.resource.widget.YKTextView;

/**
 * Text in one of the app's fonts, chosen with setFontType (0 system, 1 custom, 2 Akrobat).
 */
public class FontTextView extends YKTextView {

    public FontTextView(Context context) {
        super(context);
    }

    /**
     * The two- and three-argument forms let the view be inflated from layout XML.
     */
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
