/*
 * Shows one key's characters in five TextViews found after inflation and hands the chosen one to
 * an OnKeyInputListener. setParams must run before the popup is used: it stores the PopupWindow
 * and the listener in fields, fills the five places from the key's fields and focuses the center.
 * The clicks and side focus changes go to ImeSuggestionClickListener and
 * ImeSuggestionFocusListener, built with this view. hidePopWindow dismisses only a popup that is
 * showing, and hidePopup posts ImeCenterFocusRunnable to the view's queue.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import BaseCore.ResourceIds;
import app.tv.widget.internal.ImeCenterFocusRunnable;
import app.tv.widget.internal.ImeSuggestionClickListener;
import app.tv.widget.internal.ImeSuggestionFocusListener;

import com.youku.child.tv.app.activity.ChildSearchActivity;

/**
 * The popup of an expandable key of the search keyboard: the key's main letter in the center and
 * its other characters around it. Clicking the center, or moving to one of the others, types that
 * character and closes the popup.
 */
public class ImeExpandView extends FrameLayout {

    /** Receives the character chosen in the popup. */
    public interface OnKeyInputListener {
        void onKeyInput(String text);
    }

    public OnKeyInputListener mListener;
    public PopupWindow mPopupWindow;
    public TextView center;
    public TextView left;
    public TextView top;
    public TextView right;
    public TextView bottom;

    public ImeExpandView(Context context) {
        this(context, null);
    }

    public ImeExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImeExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain all five ids. A missing one leaves a null here, and setting the
        // listeners below throws.
        center = (TextView) findViewById(ResourceIds.ime_py_center);
        left = (TextView) findViewById(ResourceIds.ime_py_left);
        top = (TextView) findViewById(ResourceIds.ime_py_top);
        right = (TextView) findViewById(ResourceIds.ime_py_right);
        bottom = (TextView) findViewById(ResourceIds.ime_py_bottom);
        View.OnClickListener clickListener = new ImeSuggestionClickListener(this);
        View.OnFocusChangeListener focusListener = new ImeSuggestionFocusListener(this);
        // The center has no focus listener, so the focus it gets in setParams types nothing. The
        // four sides get both listeners.
        center.setOnClickListener(clickListener);
        for (TextView side : new TextView[]{left, top, right, bottom}) {
            side.setOnClickListener(clickListener);
            side.setOnFocusChangeListener(focusListener);
        }
    }

    /** Fills the popup from the key; a character the key lacks leaves its place empty. */
    public void setParams(PopupWindow popupWindow, ChildSearchActivity.ImeKey key, OnKeyInputListener listener) {
        mPopupWindow = popupWindow;
        mListener = listener;
        // The key's text goes to the center, shiftText to the left, tag to the top, subText to the
        // right and extraText to the bottom.
        setText(center, key.text);
        setText(left, key.shiftText);
        setText(top, key.tag);
        setText(right, key.subText);
        setText(bottom, key.extraText);
        center.requestFocus();
    }

    public final void setText(TextView view, String text) {
        view.setText(text);
        // INVISIBLE rather than GONE keeps the other places where they are. An empty place is not
        // focusable, so D-pad moves cannot land on it.
        view.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        view.setFocusable(!TextUtils.isEmpty(text));
    }

    /** Focus goes back to the center first, so the next popup opens there. */
    public void hidePopup() {
        // Posted, so it runs after the current event has been handled.
        post(new ImeCenterFocusRunnable(this));
    }

    public void hidePopWindow() {
        // Does nothing when no popup was set or it is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
