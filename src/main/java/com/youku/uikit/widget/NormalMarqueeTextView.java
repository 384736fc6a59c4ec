/*
 * MarqueeTextView with the full set of constructors, so it can be inflated from layout XML; all
 * marquee behaviour is inherited.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 普通跑马灯文本，由布局文件声明，滚动方式同MarqueeTextView。
 */
public class NormalMarqueeTextView extends MarqueeTextView {

    public NormalMarqueeTextView(Context context) {
        super(context);
    }

    public NormalMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
