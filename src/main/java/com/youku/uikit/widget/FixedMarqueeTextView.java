package com.youku.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 用在固定宽度按钮上的跑马灯文本，宽度由布局参数决定，滚动方式同MarqueeTextView。
 */
public class FixedMarqueeTextView extends MarqueeTextView {

    public FixedMarqueeTextView(Context context) {
        super(context);
    }

    public FixedMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
