/*
 * When the listened view gains focus, passes focus into the activity's right area. It goes to the
 * last focused view if one is recorded, otherwise to the area's first child. Losing focus does
 * nothing.
 */
package app.tv.catalog.page.handlers;

import android.view.View;

import com.youku.tv.catalog.activity.CatalogListActivity;

/**
 * 焦点切回
 */
public class FocusRestoreListener implements View.OnFocusChangeListener {

    public final CatalogListActivity activity;

    public FocusRestoreListener(CatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            View lastFocusView = activity.rightArea.getLastFocusView();
            if (lastFocusView != null) {
                lastFocusView.requestFocus();
            } else {
                activity.rightArea.getChildAt(0).requestFocus();
            }
        }
    }
}
