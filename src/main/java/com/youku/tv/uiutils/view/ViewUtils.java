/*
 * Wrappers for common view calls that do nothing when the view is null, so callers need no null
 * checks of their own.
 */
package com.youku.tv.uiutils.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * View helpers that accept null views.
 */
public class ViewUtils {

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static void setFakeBoldText(TextView textView, boolean isBold) {
        if (textView != null && textView.getPaint() != null) {
            // Changing the paint alone does not redraw the text, so the view is invalidated to
            // show the new weight at once.
            textView.getPaint().setFakeBoldText(isBold);
            textView.invalidate();
        }
    }
}
