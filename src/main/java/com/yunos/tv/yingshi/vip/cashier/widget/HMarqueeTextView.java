/*
 * Switches a MarqueeTextView between an endless sideways scroll and an end ellipsis; the public
 * marquee flag records the current mode and also feeds isFocused, so the scroll can run without
 * real focus.
 */
package com.yunos.tv.yingshi.vip.cashier.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.youku.uikit.widget.MarqueeTextView;

/**
 * The cashier's one-line marquee title: it scrolls sideways while it is started, and ends in an
 * ellipsis while it is stopped.
 */
public class HMarqueeTextView extends MarqueeTextView {
    public boolean marquee;

    public HMarqueeTextView(Context context) {
        super(context);
        // Every constructor ends stopped, so a new title shows an ellipsis until startMarquee is
        // called.
        stopMarquee();
    }

    public HMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stopMarquee();
    }

    public HMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        stopMarquee();
    }

    public void startMarquee() {
        marquee = true;
        // -1 makes the scroll repeat without end.
        setMarqueeRepeatLimit(-1);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Selection is what lets the framework animate a marquee; stopMarquee clears it again.
        setSelected(true);
    }

    public void stopMarquee() {
        marquee = false;
        setEllipsize(TextUtils.TruncateAt.END);
        setSelected(false);
    }

    /**
     * A marquee runs only while the view reports focus, so a started one reports it.
     */
    @Override
    public boolean isFocused() {
        return marquee || super.isFocused();
    }
}
