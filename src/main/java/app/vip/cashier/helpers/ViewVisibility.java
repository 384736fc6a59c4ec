/*
 * Shows or hides a view through ViewStateHelper only when isShown says the call would change its
 * state; setVisible applies this to a child found by id.
 */
package app.vip.cashier.helpers;

import android.view.View;

import app.tv.core.ui.ViewStateHelper;

public class ViewVisibility {
    public static final void show(View view) {
        // isShown is also false when an ancestor is hidden, so show can run on a view that is
        // itself already visible.
        if ((view != null) && (!view.isShown())) {
            ViewStateHelper.show(view);
        }
    }

    public static final void hide(View view) {
        // Calls through only when the view is non-null and isShown() is true.
        if ((view != null) && (view.isShown())) {
            ViewStateHelper.hide(view);
        }
    }

    public static final void setVisible(View parent, int viewId, boolean shown) {
        if (parent == null) {
            return;
        }

        // A missing id yields null, which show and hide ignore.
        View view = parent.findViewById(viewId);
        if (shown) {
            show(view);
        } else {
            hide(view);
        }
    }
}
