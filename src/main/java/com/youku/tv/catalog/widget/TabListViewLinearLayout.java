/*
 * Overrides focusSearch to steer a rightward move out of the tab list. Both collaborators come in
 * through the setters, and until both are set every search takes the default path.
 */
package com.youku.tv.catalog.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.youku.uikit.widget.TabListVerticalView;

/**
 * Left column of the catalog page holding the tab list. Moving right out of the tab list returns
 * focus to the view of the right area that focus last left from, when that view is still shown.
 */
public class TabListViewLinearLayout extends LinearLayout {
    public RecyclerViewFrameLayout mRecyclerViewFrameLayout;
    public TabListVerticalView mTabRecyclerView;

    public TabListViewLinearLayout(Context context) {
        super(context);
    }

    public TabListViewLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabListViewLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRecyclerViewFrameLayout(RecyclerViewFrameLayout layout) {
        this.mRecyclerViewFrameLayout = layout;
    }

    public void setTabRecyclerView(TabListVerticalView tabList) {
        this.mTabRecyclerView = tabList;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Only a right move counts, and only while focus is inside the tab list, so moves within
        // the right area are left alone.
        if (direction == View.FOCUS_RIGHT && mRecyclerViewFrameLayout != null
                && mTabRecyclerView != null && mTabRecyclerView.hasFocus()) {
            View last = mRecyclerViewFrameLayout.getLastFocusView();
            // A remembered view that is gone, hidden or no longer focusable is passed over, and
            // the normal search picks the target.
            if (last != null && last.isShown() && last.isFocusable()) {
                // clearFocusView runs before the view is returned, so a later right move from the
                // tabs asks the frame layout again.
                mRecyclerViewFrameLayout.clearFocusView();
                return last;
            }
        }
        return super.focusSearch(focused, direction);
    }
}
