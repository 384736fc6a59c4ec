/*
 * A frame layout that remembers which view last started a focus search inside it and turns a left
 * move into a focus request on the attached ProgramTabListForm. With no form attached, every
 * direction behaves normally.
 */
package com.youku.tv.catalog.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import catalog.form.ProgramTabListForm;

public class RecyclerViewFrameLayout extends FrameLayout {
    public View mFocusView = null;
    public ProgramTabListForm mProgramTabListForm;

    public void setProgramTablistForm(ProgramTabListForm form) {
        this.mProgramTabListForm = form;
    }

    public View getLastFocusView() {
        return mFocusView;
    }

    public void clearFocusView() {
        mFocusView = null;
    }

    public RecyclerViewFrameLayout(Context context) {
        super(context);
    }

    public RecyclerViewFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Recorded before any direction check, so getLastFocusView returns the view that last
        // tried to move focus in any direction.
        mFocusView = focused;

        if (direction == View.FOCUS_LEFT && null != mProgramTabListForm) {
            mProgramTabListForm.requestFocus();
            // Returning null tells the framework that no target was found, so the default left
            // move does not happen and focus stays with what the form's requestFocus chose.
            return null;
        }
        return super.focusSearch(focused, direction);
    }
}
