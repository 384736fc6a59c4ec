/*
 * Pager view whose key handling is switched off, so only code that drives it directly changes
 * pages.
 */
package com.youku.tv.common.pageSwitch.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.youku.tv.resource.widget.viewpager.ViewPager;

public class FormPager extends ViewPager {

    public FormPager(Context context) {
        super(context);
    }

    public FormPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent keyEvent){
        // Returns false for every key event instead of running the inherited key handling.
        return false;
    }

}
