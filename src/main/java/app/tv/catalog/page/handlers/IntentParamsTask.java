package app.tv.catalog.page.handlers;

import android.text.TextUtils;

import com.youku.tv.catalog.activity.CatalogListActivity;
import com.youku.tv.catalog.entity.EIntentParams;

public class IntentParamsTask implements Runnable {

    public final CatalogListActivity activity;
    public final EIntentParams params;

    public IntentParamsTask(CatalogListActivity activity, EIntentParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        // Null params end in the empty state; otherwise the node name becomes the page title and
        // the tabs and the form presenter are set up from the params.
        if (params != null) {
            if (!TextUtils.isEmpty(params.nodeName)) {
                activity.mCatalogName = params.nodeName;
            }
            if (activity.prepareFormPresenter(params)) {
                activity.handleIntentParams(true, params);
            }
        } else {
            activity.handleIntentParams(false, null);
        }
    }
}
