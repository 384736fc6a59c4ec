/*
 * Reserves a slot in a parent without drawing or taking space, then swaps itself for the inflated
 * layout when inflate is called. T only types the returned view and the cast is unchecked, so a
 * layout whose root is not a T fails with a cast error where the caller uses the result.
 */
package com.youku.rensaro.player.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An empty, zero-sized stand-in for a layout in its parent: inflate builds the layout and puts it
 * in the placeholder's place (same index), like a ViewStub.
 */
public class ViewPlaceholder<T extends View> extends View {
    private int mLayoutResourceId;

    public ViewPlaceholder(Context context, int layoutResourceId) {
        super(context);
        mLayoutResourceId = layoutResourceId;
        // There is never anything to draw, so this lets the framework skip drawing the view.
        setWillNotDraw(true);
    }

    public void setLayoutResourceId(int layoutResourceId) {
        mLayoutResourceId = layoutResourceId;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Inflates the layout; without a parent the view is built but not attached. Returns null when
     * no layout is set.
     */
    @SuppressWarnings("unchecked")
    public T inflate() {
        // An id of 0 or below means no layout, so nothing is inflated or removed.
        if (mLayoutResourceId <= 0) {
            return null;
        }
        ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        T view;
        if (parent != null) {
            view = (T) inflater.inflate(mLayoutResourceId, parent, false);
            // The index is read before removal, so the new view takes exactly the placeholder's
            // slot. After this call the placeholder has no parent, so a second inflate builds a
            // detached view.
            int index = parent.indexOfChild(this);
            parent.removeViewInLayout(this);
            // The layout's own params win over those the placeholder was given.
            ViewGroup.LayoutParams lp = view.getLayoutParams() != null ? view.getLayoutParams() : getLayoutParams();
            if (lp != null) {
                parent.addView(view, index, lp);
            } else {
                parent.addView(view, index);
            }
        } else {
            view = (T) inflater.inflate(mLayoutResourceId, null, false);
        }
        return view;
    }
}
