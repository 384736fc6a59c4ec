/*
 * Click handler that clears the activity's tab selection for any click. The clicked view itself is
 * ignored.
 */
package app.tv.catalog.page.handlers;

import android.view.View;

import com.youku.tv.catalog.activity.CatalogListActivity;

public class ActivityClickListener implements View.OnClickListener {

    public final CatalogListActivity activity;

    public ActivityClickListener(CatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetTabSelection();
    }
}
