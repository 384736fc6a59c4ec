/*
 * A YKTextView whose reported focus can be forced on and whose marquee is switched by changing the
 * ellipsize mode. mForceFocus comes from the force_focus XML attribute or setForceFocus, and makes
 * isFocused return true whatever the real focus is. isNeedMarquee tells whether the first line is
 * cut off.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.youku.tv.resource.R;
import com.youku.tv.resource.widget.YKTextView;

/**
 * 加了forceFocus和强制滚动的TextView实现
 */
public class UnifiedMarqueeTextView extends YKTextView {
    public boolean mForceFocus = false;

    public UnifiedMarqueeTextView(Context context) {
        super(context);
    }

    public UnifiedMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnifiedMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UnifiedMarqueeTextView);
            mForceFocus = a.getBoolean(R.styleable.UnifiedMarqueeTextView_force_focus, false);
            setFontType(a.getInt(R.styleable.UnifiedMarqueeTextView_font_style, 0));
            // The TypedArray is recycled once both values are read.
            a.recycle();
        }
        //由于设置includeFontPadding为true,上下左右会有一些间隙
        setIncludeFontPadding(false);
        setFocusable(true);
        setFocusableInTouchMode(false);
    }

    @Override
    public boolean isFocused() {
        // Every caller of isFocused, the framework included, sees true while the flag is set.
        if (mForceFocus) {
            return true;
        }
        return super.isFocused();
    }

    public void setForceFocus(boolean mForceFocus) {
        this.mForceFocus = mForceFocus;
    }

    @Override
    public void startMarquee() {
        // Switching ellipsize between MARQUEE and END is the whole start/stop mechanism. Neither
        // override calls super.
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @Override
    public void stopMarquee() {
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 是否需要滚动
     *
     * @return true-需要滚动，false-不需要滚动
     */
    public boolean isNeedMarquee() {
        return getLayout() != null && getLayout().getEllipsisCount(0) > 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Re-applied after every draw, so horizontal fading edges stay off even if something turns
        // them on between draws.
        setHorizontalFadingEdgeEnabled(false);
    }

    @Override
    public void setMarqueeRepeatLimit(int count) {
        super.setMarqueeRepeatLimit(count);
    }
}
