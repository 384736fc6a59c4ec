/*
 * Adds no behaviour of its own; both constructors pass straight to the support pager, and the one
 * with attributes is the form used when inflating from XML.
 */
package com.youku.tv.resource.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the TV widgets: the support ViewPager (pages by keys through executeKeyEvent and by
 * swipes), which the page pagers extend to change its key handling.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
