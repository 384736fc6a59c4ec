/*
 * Holds one static helper. A null view is ignored, and setting VISIBLE on a view that is already
 * VISIBLE makes no call at all.
 */
package app.pelmevio;

import android.view.View;

/**
 * Sets a view's visibility when it has one and it differs, so that an unchanged view is not laid
 * out again.
 */
public class VisibilityUtils {

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
