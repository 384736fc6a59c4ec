/*
 * Marquee text with only a Context constructor, so it is created in code rather than inflated from
 * layout XML.
 */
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

}
