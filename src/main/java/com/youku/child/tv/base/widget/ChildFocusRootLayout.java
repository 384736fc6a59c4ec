/*
 * Lets an optional FocusSearchCallback wrap the inherited focus search. beforeFocusSearch runs
 * first, and if it returns a view, that view is used and the normal search is skipped. Otherwise
 * the normal result is handed to afterFocusSearch, whose return value, possibly null, becomes the
 * final answer. With no callback set, the inherited search runs unchanged.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import app.focus.selector.FocusSearchCallback;

import com.youku.raptor.framework.focus.FocusRootLayout;

public class ChildFocusRootLayout extends FocusRootLayout {

    public FocusSearchCallback mFocusSearchInterceptor;

    public ChildFocusRootLayout(@NonNull Context context) {
        super(context);
    }

    public ChildFocusRootLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildFocusRootLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (mFocusSearchInterceptor != null) {
            View viewBefore = mFocusSearchInterceptor.beforeFocusSearch(focused, direction);
            if (viewBefore != null) {
                return viewBefore;
            }
        }

        View superView = super.focusSearch(focused, direction);
        if (mFocusSearchInterceptor != null) {
            return mFocusSearchInterceptor.afterFocusSearch(focused, superView, direction);
        }

        return superView;
    }

    /**
     * Passing null restores the plain inherited search.
     */
    public void setFocusSearchInterceptor(FocusSearchCallback focusSearchInterceptor) {
        mFocusSearchInterceptor = focusSearchInterceptor;
    }
}
