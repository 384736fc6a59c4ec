/*
 * Blocks key input to the whole header through one flag checked in dispatchKeyEvent. The caller
 * must set the flag before a load and clear it afterwards, or keys stay blocked.
 */
package com.youku.tv.catalog.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Root of the filter header in the catalog grid. While a filter page is being loaded, key presses
 * other than Back are swallowed, so a new pick cannot start before the previous load has ended.
 */
public class FilterItemLinearLayout extends LinearLayout {
    public boolean mIsGettingFilterData = false;

    public FilterItemLinearLayout(Context context) {
        super(context);
    }

    public FilterItemLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterItemLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsGettingFilterData(boolean gettingData) {
        this.mIsGettingFilterData = gettingData;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes both the down and the up event, so no child sees them. Back
        // still passes through so the page can be left in the middle of a load.
        if (mIsGettingFilterData && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
