/*
 * Makes a text box that is focusable and clickable on a TV remote, and hands its clicks to a
 * SearchViewClickListener built around this view.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.tv.widget.internal.SearchViewClickListener;

/**
 * The search entry of a page: a focusable box that opens the search page when clicked.
 */
public class SearchView extends TextView {

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without focusability, remote navigation could not reach the box.
        setFocusable(true);
        setClickable(true);
        setOnClickListener(new SearchViewClickListener(this));
    }
}
