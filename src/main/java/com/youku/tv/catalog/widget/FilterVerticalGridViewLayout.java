/*
 * A frame layout that sends downward focus from its children to the filter grid held by its
 * FilterItemLinearLayout parent, but only while that grid is visible. Every other direction,
 * parent type or a missing grid falls back to the default focus search.
 */
package com.youku.tv.catalog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.res.drawable3.ViewIds;

public class FilterVerticalGridViewLayout extends FrameLayout {
    public FilterVerticalGridViewLayout(Context context) {
        super(context);
    }

    public FilterVerticalGridViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterVerticalGridViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (direction != View.FOCUS_DOWN) {
            return super.focusSearch(focused, direction);
        }
        if (getParent() instanceof FilterItemLinearLayout) {
            // The grid is looked up by id under the parent, so it may be a sibling of this layout
            // rather than a child.
            View filterGridView = ((FilterItemLinearLayout) getParent()).findViewById(ViewIds.new_filter_grid_view);
            // An invisible or gone grid does not take focus.
            if ((null != filterGridView) && (View.VISIBLE == filterGridView.getVisibility())) {
                return filterGridView;
            }
        }
        return super.focusSearch(focused, direction);
    }
}
