/*
 * Changes visibility only when it differs, which skips redundant calls. hide uses GONE, so the
 * view also gives up its layout space, and a null view throws.
 */
package app.tv.core.ui;

import android.view.View;

/**
 * Shows and hides views, touching them only when the visibility changes.
 */
public class ViewStateHelper {

    public static void show(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }
}
