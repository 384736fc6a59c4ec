/*
 * Single-line text that relies on TextView's built-in marquee. The constructors run initMarquee,
 * and setTextGravity and setMaxMarqueeCount wrap the matching TextView calls. isNeedMarquee checks
 * whether the text is wider than the room it has.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;

import com.youku.tv.resource.widget.YKTextView;

/**
 * 单行跑马灯文本: startMarquee开始滚动，stopMarquee停止并以省略号结尾，
 * 滚动由TextView自身的marquee完成。
 */
public class MarqueeTextView extends YKTextView {

    public MarqueeTextView(Context context) {
        super(context);
        initMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMarquee();
    }

    public void initMarquee() {
        // TextView's marquee needs single-line mode; the fading edge is turned off so the text
        // ends sharply.
        setSingleLine(true);
        setHorizontalFadingEdgeEnabled(false);
    }

    /**
     * 是否退化为Android原生的TextView滚动，此实现总是使用原生滚动
     */
    public boolean isDegradeToAndroid() {
        return true;
    }

    /**
     * 设置文字的水平对齐方式，保留原有的垂直对齐
     */
    public void setTextGravity(int gravity) {
        // For example, CENTER_HORIZONTAL on a view that is LEFT|CENTER_VERTICAL gives
        // CENTER_HORIZONTAL|CENTER_VERTICAL.
        setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | (getGravity() & Gravity.VERTICAL_GRAVITY_MASK));
    }

    /**
     * 设置最多滚动的次数，-1为一直滚动
     */
    public void setMaxMarqueeCount(int count) {
        setMarqueeRepeatLimit(count);
    }

    /**
     * 是否需要滚动: 文字宽度超过可显示的宽度
     */
    public boolean isNeedMarquee() {
        Layout layout = getLayout();
        // If the layout has already ellipsized the first line, the text does not fit.
        if (layout != null && layout.getLineCount() > 0 && layout.getEllipsisCount(0) > 0) {
            return true;
        }
        CharSequence text = getText();
        // Otherwise the whole text is measured against the width between the compound paddings.
        // For example, width 200 with 10 px on each side leaves 180, so text measuring 220 needs a
        // marquee. Before layout the width is 0, so the result is false.
        int availableWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        return text != null && availableWidth > 0 && getPaint().measureText(text.toString()) > availableWidth;
    }
}
